/*
 * Displays product-description HTML in a WebView inside a ScrollView, with the HTML pushed in by
 * the host through changeData rather than fetched here. While binding views it casts its activity
 * to GoodsDetailActivity1 and reports through setScrollViewSlip whether the inner ScrollView sits
 * at its top. It reports true once at creation and then again on every drag, through onTouch. The
 * host must therefore be a GoodsDetailActivity1, and changeData may only be called after
 * onCreateViews has bound the views.
 */
package com.welleno.xiewen.ui.fragment.goodsdetails.child;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;

public class GoodInfoFragment1 extends BaseFragment implements View.OnTouchListener {
    private Activity mActivity;
    /*****************************************
     * 控件
     * *********************************************************************************************/
    private EmptyView emptyView;
    private ScrollView proDetailScro;
    private WebView tv_contentsss;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_good_info, container, false);
        findViewsByIds(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*****************************************
     * 更新UI
     * *********************************************************************************************/
    @SuppressLint("WrongConstant")
    public void changeData(String goodDetailInfo) {

        // Null or empty HTML shows the 暂无数据 notice; otherwise backslashes become forward slashes,
        // e.g. img\a.jpg to img/a.jpg, before the text is wrapped and loaded.
        if (TextUtils.isEmpty(goodDetailInfo)) {
            emptyView.setNotify("暂无数据");
        } else {
            emptyView.setEmptyViewGone();
            String contentpic=goodDetailInfo.replace("\\","/");
            tv_contentsss.loadDataWithBaseURL(null, getHtmlData(contentpic), "text/html", "utf-8", null);
        }
    }
    /*****************************************
     * 绑定控件
     * *********************************************************************************************/
    private void findViewsByIds(View view) {
        emptyView = new EmptyView(view);
        mActivity = getActivity();
        proDetailScro = (ScrollView) view.findViewById(R.id.proDetailScro);
        // Starting at the top makes the true passed to setScrollViewSlip just below match the
        // actual scroll position.
        proDetailScro.smoothScrollTo(0, 0);
        proDetailScro.setOnTouchListener(GoodInfoFragment1.this);
        ((GoodsDetailActivity1) mActivity).setScrollViewSlip(true);
        tv_contentsss = (WebView) Utils.findViewsById(view,R.id.tv_contentsss);
    }
    //webview 内容加载
    private String getHtmlData(String bodyHTML) {
        // Images are capped at the WebView width, with their height kept in proportion.
        String head = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.proDetailScro:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // During a drag the activity gets true only while the ScrollView is at its
                        // very top (scrollY 0), and false once it has moved down by any amount.
                        int scrollY = v.getScrollY();
                        if (scrollY == 0) {
                            ((GoodsDetailActivity1) mActivity).setScrollViewSlip(true);
                        } else {
                            ((GoodsDetailActivity1) mActivity).setScrollViewSlip(false);
                        }
                        break;
                    default:
                        break;
                }
        }
        // Returning false leaves the event unconsumed, so the ScrollView still scrolls normally.
        return false;
    }
}
