/*
 * Shows a store's goods in a two-column grid for the search tab that sends sort code 1. When the
 * view is created it reads the store id from the arguments and asks NetworkUtils3.product_list for
 * one page. The reply is delivered to the private handler under what 1. The handler parses the
 * "list" array into the list shared with the adapter and sets isRequestData for paging. changeData
 * then toggles the empty notice, redraws the grid and signals the handler set through
 * setStoreHandler. A caller drives later pages through the public startIndex, pageSize,
 * isRequestData and getData.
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
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 销量搜索
 */
public class SalesVolumeFragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;

    private EmptyView emptyView;

    /**
     * Backing list given to the adapter in bind; the handler clears and fills this same instance.
     */
    private List<StoreGoodInfo> list = new ArrayList<>();
    private StoreGoodsAdapter adapter;
    /**
     * Paging window sent as strings with each request; nothing in this class advances startIndex.
     */
    public int startIndex = 0, pageSize = 11;
    /**
     * Stays true only after a full page, meaning another page may exist.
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

        // The request starts before the views and adapter are set up below.
        initData();

        findViewsByIDS(view);

        bind();

        return view;

    }
    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments no store id is read and no request is made.
        if (bundle != null) {
            storeId = bundle.getString("id");
            getData("", "");
        }
    }


    /**
     * Message code given to product_list so the reply lands in the matching case below.
     */
    private final int SALE_LIST_SUCCESS = 1;

    //    0 综合 1销量 3、4价格
    public void getData(String storeCategoryId, String word) {
        // Sends sort code 1 along with the category, the search word and the current window.
        NetworkUtils3.product_list(getActivity(), loginuser.getId(), loginuser.getToken(), storeId, storeCategoryId, "1",
                word, "" + startIndex, "" + pageSize,
                SALE_LIST_SUCCESS, handler);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SALE_LIST_SUCCESS:
                    // The reply text is stored under "result", and its "list" field holds the
                    // goods array.
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("销量", result);
                    List<StoreGoodInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), StoreGoodInfo.class);

                    // Index 0 means a fresh query, so old results are dropped before adding.
                    if (startIndex == 0)
                        list.clear();

                    // A missing or empty list ends paging.
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                    } else {
                        // A short page, say 4 of 11, is kept whole and ends paging.
                        if (infoList.size() < pageSize) {
                            list.addAll(infoList);
                            isRequestData = false;
                        } else {
                            // A full page of 11 loses its last item, leaving 10 shown, and paging
                            // continues.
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
        // The notice depends on the whole list, so an empty later page keeps earlier items on
        // screen.
        if (list.size() == 0) {
            emptyView.setNotify("暂无商品");
        } else {
            emptyView.setEmptyViewGone();
        }
        // The adapter gets the same list it was built on, then redraws.
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        StoreHandler.sendEmptyMessage(345);
    }

    private void bind() {
        adapter = new StoreGoodsAdapter(getActivity(), list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void findViewsByIDS(View view) {
        // EmptyView wraps the inflated root so it can show or hide the notice within it.
        emptyView = new EmptyView(view);

        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.comprehensive_recycler);
    }
}
