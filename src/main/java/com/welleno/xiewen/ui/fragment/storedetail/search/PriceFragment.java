/*
 * Shows a store's goods in a two-column grid for the search tab whose sort code is 3 or 4, chosen
 * by a boolean. initData reads the store id from the arguments and calls getData. getData asks
 * NetworkUtils3.product_list for one page and has the reply delivered to the private handler under
 * what 1. The handler parses the "list" array into the list the adapter shares and sets
 * isRequestData for paging. changeData then shows either the empty notice or the grid and signals
 * the handler given through setStoreHandler. initData and getData are public, so a caller can
 * re-run the query with the other sort code.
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
import com.cjj.MaterialRefreshLayout;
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
 * 价格搜索
 */
public class PriceFragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;
    private EmptyView emptyView;

    /**
     * Backing list shared with the adapter; the handler clears and fills this one instance.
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
        // The first load uses state true, which selects sort code 3.
        initData(true);

        findViewsByIDS(view);

        bind();

        return view;

    }

    /**
     * Reads the store id again and requests with the current startIndex; without arguments nothing
     * is requested.
     */
    public void initData(boolean state) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            storeId = bundle.getString("id");
            getData(state, "", "");
        }
    }


    /**
     * Message code handed to product_list so the reply lands in the matching case below.
     */
    private final int JIA_LIST_SUCCESS = 1;

    public void getData(boolean state, String storeCategoryId, String word) {
        // True sends sort code 3, false sends 4; every other parameter is the same.
        if (state) {
            NetworkUtils3.product_list(getActivity(), loginuser.getId(), loginuser.getToken(), storeId, storeCategoryId, "3", word, "" + startIndex, "" + pageSize,
                    JIA_LIST_SUCCESS, handler);
        } else {
            NetworkUtils3.product_list(getActivity(), loginuser.getId(), loginuser.getToken(), storeId, storeCategoryId, "4", word, "" + startIndex, "" + pageSize,
                    JIA_LIST_SUCCESS, handler);
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case JIA_LIST_SUCCESS:
                    // The reply text is stored under "result", and its "list" field holds the
                    // goods array.
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("价格", result);
                    List<StoreGoodInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), StoreGoodInfo.class);

                    // A request from index 0 replaces old results instead of appending to them.
                    if (startIndex == 0)
                        list.clear();

                    // A missing or empty list stops paging without adding items.
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                    } else {
                        // A short page is the last one: 5 items returned, 5 kept, and paging
                        // stops.
                        if (infoList.size() < pageSize) {
                            list.addAll(infoList);
                            isRequestData = false;
                        } else {
                            // A full page of 11 is cut to 10 shown items, and isRequestData stays
                            // true so a further page may be asked for.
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

        // The notice depends on the whole list, so an empty later page still leaves earlier items
        // visible.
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
        // EmptyView is built over the inflated root so it can show or hide the notice inside this
        // layout.
        emptyView = new EmptyView(view);

        materialRefreshLayout = (MaterialRefreshLayout) Utils.findViewsById(view, R.id.materialRefreshLayout);
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.comprehensive_recycler);
    }

}
