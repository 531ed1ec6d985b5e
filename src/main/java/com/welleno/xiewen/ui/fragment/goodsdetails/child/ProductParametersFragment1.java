/*
 * Lists a product's specification entries in a vertical RecyclerView; unlike
 * ProductParametersFragment, the request is started by the host rather than from fragment
 * arguments. onCreateViews only binds the views and builds the adapter over
 * productParametersInfos; the host then calls initData with the product id, user id and token. The
 * reply reaches the handler under PARAMETER_SUCCESS, and its "list" array is appended to
 * productParametersInfos. changeData then toggles the empty notice and refreshes the adapter.
 * initData should run only after onCreateViews, because handling the reply uses emptyView and
 * adapter, which are set there.
 */
package com.welleno.xiewen.ui.fragment.goodsdetails.child;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.ProductParametersInfo;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.storedetail.ProductParameterAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ProductParametersFragment1 extends BaseFragment  {
    //返回数据
    private static final int PARAMETER_SUCCESS = 1;

    /*****************************************
     * 控件
     * *********************************************************************************************/
    private EmptyView emptyView;
    private RecyclerView recyclerView;
    /*****************************************
     * 适配器
     * *********************************************************************************************/
    private ProductParameterAdapter adapter;
    /*****************************************
     * 数据集合
     * *********************************************************************************************/
    private List<ProductParametersInfo> productParametersInfos = new ArrayList<>();

    /*****************************************
     * 加载更多数据的相关变量
     * *********************************************************************************************/
    //start
    private int startIndex = 0;
    //size
    private int pageSize = 11;
    //请求数据
    private boolean isRequestData = true;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_product_paramter, container, false);
        findViewByIds(view);
        bind();
        // No request is made here; nothing appears until the host calls initData.
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "ProductParametersFragment");
    }

    /*****************************************
     * 绑定控件
     * *********************************************************************************************/
    private void bind() {
        adapter = new ProductParameterAdapter(getActivity(), productParametersInfos);
        //分割线
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), 1);
        decoration.setDivider(R.drawable.product_parameter_divider_shape);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(decoration);
    }
    public void initData(String id,String loginuserId,String loginuserToken) {
        // A null or empty id sends no request, leaving the list and the notice as they are.
        if (!TextUtils.isEmpty(id)){
            NetworkUtils3.product_figures(getActivity(), loginuserId, loginuserToken, id, PARAMETER_SUCCESS, handler);
        }
    }


    /*****************************************
     * 线程通信
     * *********************************************************************************************/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PARAMETER_SUCCESS:
                    Bundle bundle = msg.getData();
                    String result = bundle.getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);

                    Log.e("产品规格", result);
                    // When parsing the "list" field yields null, nothing is appended, but
                    // changeData still runs and shows 暂无规格 if no entries were gathered earlier.
                    List<ProductParametersInfo> productParametersInfo = JSONArray.parseArray(jsonObject.getString("list"), ProductParametersInfo.class);

                    if (productParametersInfo == null) {
                        isRequestData = false;
                    } else {
                        productParametersInfos.addAll(productParametersInfo);
                        isRequestData = true;
                    }
                    changeData();
                    break;

            }
        }
    };

    /*****************************************
     * 更新UI
     * *********************************************************************************************/
    private void changeData() {
        // An empty gathered list shows 暂无规格; e.g. a first reply with zero entries shows it, while
        // a later empty reply after five entries keeps those five visible.
        if (productParametersInfos.size() == 0) {
            emptyView.setNotify("暂无规格");
        } else {
            emptyView.setEmptyViewGone();
        }
        // The adapter receives the whole gathered list, then notifyDataSetChanged redraws every
        // row.
        adapter.addList(productParametersInfos);
        adapter.notifyDataSetChanged();
    }


    /*****************************************
     * 绑定控件
     * *********************************************************************************************/
    private void findViewByIds(View view) {
        emptyView = new EmptyView(view);
        // Both views are looked up in the inflated fragment_product_paramter layout, so this must
        // run before bind, which configures recyclerView.
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.productParameter_recycler);
    }

}
