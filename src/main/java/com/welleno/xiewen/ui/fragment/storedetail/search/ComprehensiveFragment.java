/*
 * Shows a store's goods in a two-column grid for the search tab that sends sort code 0. When the
 * view is created it reads the store id from the arguments and asks NetworkUtils3.product_list for
 * one page. The reply comes back to the private handler under what 1. The handler parses the
 * "list" array into the list the adapter shares, sets isRequestData for paging, and then signals
 * the handler supplied through setStoreHandler. Further pages are driven from outside through the
 * public startIndex, pageSize, isRequestData and getData.
 */
package com.welleno.xiewen.ui.fragment.storedetail.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.StoreGoodInfo;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.storedetail.StoreGoodsAdapter;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合搜索
 */
public class ComprehensiveFragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter in bind; the handler clears and appends to this same
     * instance rather than replacing it.
     */
    private List<StoreGoodInfo> list = new ArrayList<>();
    private StoreGoodsAdapter adapter;
    /**
     * Paging window sent as strings with each request; nothing in this class advances startIndex.
     */
    public int startIndex = 0, pageSize = 11;
    /**
     * Stays true only while replies come back as full pages, meaning another page may exist.
     */
    public boolean isRequestData = true;
    private String storeId;

    private Handler StoreHandler;

    /**
     * Needs to be set before a reply arrives, because changeData sends what 345 to it.
     */
    public void setStoreHandler(Handler StoreHandler) {
        this.StoreHandler = StoreHandler;
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {

        view = inflater.inflate(R.layout.fragment_comprehansive, container, false);

        // initData runs before the views and adapter exist; it only starts the request, and the
        // grid is bound just after.
        initData();

        findViewsByIDS(view);

        bind();

        return view;

    }

    private void bind() {
        adapter = new StoreGoodsAdapter(getActivity(), list);
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }


    private void findViewsByIDS(View view) {
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.comprehensive_recycler);
    }

    /**
     * 初始化参数
     */
    private void initData() {

        Bundle bundle = getArguments();
        // Without arguments no store id is read and no request is made, so the grid stays empty.
        if (bundle != null) {
            storeId = bundle.getString("id");
            getData("", "");
        }
    }


    /**
     * Passed to product_list as the message code, so the reply reaches the matching case in
     * handler.
     */
    private final int COMPRE_LIST_SUCCESS = 1;

    public void getData(String storeCategoryId, String word) {
        // Sends sort code 0; storeCategoryId and word are empty strings on the first load from
        // initData.
        NetworkUtils3.product_list(getActivity(), loginuser.getId(), loginuser.getToken(), storeId, storeCategoryId, "0",
                word, "" + startIndex, "" + pageSize,
                COMPRE_LIST_SUCCESS, handler);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case COMPRE_LIST_SUCCESS:
                    // The reply text is stored under "result", and its "list" field holds the
                    // goods array.
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("综合", result);
                    List<StoreGoodInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), StoreGoodInfo.class);

                    // A first page replaces earlier results, so a new query does not append to old
                    // ones.
                    if (startIndex == 0)
                        list.clear();

                    // A missing or empty list ends paging and adds nothing.
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                    } else {
                        // Fewer than pageSize items marks the last page: with 7 returned, all 7
                        // are kept and paging stops.
                        if (infoList.size() < pageSize) {
                            list.addAll(infoList);
                            isRequestData = false;
                        } else {
                            // A full page of 11 only shows that more may follow; the last item is
                            // dropped, so 10 are shown and isRequestData stays true.
                            infoList.remove(infoList.size() - 1);
                            list.addAll(infoList);
                            isRequestData = true;
                        }
                    }
                    changeData();
                    break;

            }
        }

    };

    private void changeData() {
        // The adapter is given the same list it was built on, then redrawn.
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        StoreHandler.sendEmptyMessage(345);
    }

}
