/*
 * Shows a product's rich-text description in a WebView, fetching it itself for the product id
 * passed in the fragment arguments. onCreateViews binds the views and then starts the request
 * through NetworkUtils3, handing it the handler and the code GOODDETAIL_LIST_SUCCESS. When a
 * message with that code arrives, handleMessage parses the JSON reply, keeps its "product" object
 * in goodDetailInfo and calls changeData. changeData then either shows the empty notice or loads
 * the content wrapped by getHtmlData. goodDetailInfo is the state shared between the handler and
 * changeData.
 */
package com.welleno.xiewen.ui.fragment.goodsdetails.child;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.GoodDetailInfo;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;

public class GoodInfoFragment extends BaseFragment {
    //商品详情数据
    public GoodDetailInfo goodDetailInfo;
    //请求数据
    private boolean isRequestData = true;
    /*****************************************
     * 请求数据返回值
     * *********************************************************************************************/
    //请求成功
    private final int GOODDETAIL_LIST_SUCCESS = 1;

    /*****************************************
     * 控件
     * *********************************************************************************************/
    private EmptyView emptyView;
    private TextView goodInfo_tv_content;
    private WebView tv_contentsss;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_good_info, container, false);
        // Views are bound before the request starts because the reply path ends in changeData,
        // which uses emptyView and the WebView.
        findViewsByIds(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "GoodInfoFragment");
    }


    private void initData() {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String id = arguments.getString("id");
            // With no arguments no request is made and the view stays as inflated; the user id and
            // token come from loginuser.
            NetworkUtils3.product_detail(getActivity(), loginuser.getId(), loginuser.getToken(), id, GOODDETAIL_LIST_SUCCESS, handler);}
    }

/*****************************************
 * 线程通信
 * *********************************************************************************************/
private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case GOODDETAIL_LIST_SUCCESS:
                Bundle bundle = msg.getData();
                String result = bundle.getString("result");
                JSONObject jsonObject = JSON.parseObject(result);

                Log.e("商品详情", result);

                // A reply whose success flag is false is dropped without touching the view.
                if (jsonObject.getBoolean("success")){
                    GoodDetailInfo goodDetailInfo= jsonObject.getObject("product", GoodDetailInfo.class);
                    if (goodDetailInfo == null) {
                        isRequestData = false;
                    } else {
                        GoodInfoFragment.this.goodDetailInfo=goodDetailInfo;
                        isRequestData = true;
                    }
                    changeData();

                }
                break;

        }
    }
};
    /*****************************************
     * 更新UI
     * *********************************************************************************************/
    @SuppressLint("WrongConstant")
    private void changeData() {
        if (goodDetailInfo!=null){
        }
        // Content is shown only when a product exists, its app picture is non-empty and its
        // content is non-null; failing any one of these shows the 暂无数据 notice instead.
        if (goodDetailInfo == null || TextUtils.isEmpty(goodDetailInfo.getAppPic()) || goodDetailInfo.getContent() == null) {
            emptyView.setNotify("暂无数据");
        } else {
            emptyView.setEmptyViewGone();
            // String.replace works literally here, so every backslash becomes a forward slash,
            // e.g. img\a.jpg becomes img/a.jpg, and the cleaned text is written back into
            // goodDetailInfo.
            String contentpic=goodDetailInfo.getContent().replace("\\","/");
            goodDetailInfo.setContent(contentpic);
            tv_contentsss.getSettings();
            // With a null base URL the page loads against about:blank, so only absolute image and
            // link URLs in the HTML can load.
            tv_contentsss.loadDataWithBaseURL(null, getHtmlData(goodDetailInfo.getContent()), "text/html", "utf-8", null);
        }
    }
    /*****************************************
     * 绑定控件
     * *********************************************************************************************/
    private void findViewsByIds(View view) {
        emptyView = new EmptyView(view);
        goodInfo_tv_content = (TextView) Utils.findViewsById(view,R.id.goodInfo_tv_content);
        tv_contentsss = (WebView) Utils.findViewsById(view, R.id.tv_contentsss);
    }
    //webview 内容加载
    private String getHtmlData(String bodyHTML) {
        // The style caps every image at the WebView width while keeping its aspect ratio: a
        // 1200-pixel-wide picture in a 360-pixel view draws 360 wide with its height scaled to
        // match, and smaller images keep their size.
        String head = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
