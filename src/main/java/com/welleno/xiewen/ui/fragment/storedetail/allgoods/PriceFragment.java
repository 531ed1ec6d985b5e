/*
 * Shows one store's goods sorted by price in a two-column grid, loaded page by page from the
 * product list service. onCreateViews inflates the layout, registers it with the pager at index 3
 * and binds the RecyclerView. initData then reads the store id and sends the first request. Each
 * reply reaches handler, which merges the page into list, and changeData pushes list to the
 * adapter and signals StoreHandler. The scroll listener uses startIndex, pageSize and
 * isRequestData to decide when to fetch the next page.
 */
package com.welleno.xiewen.ui.fragment.storedetail.allgoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.ui.adapter.storedetail.StoreGoodsAdapter;
import com.welleno.xiewen.ui.fragment.storedetail.AllGoodsFragment;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;
import com.welleno.xiewen.views.MyVlewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格
 */
public class PriceFragment extends BaseFragment {
    /**
     * changeData sends message 345 here after every page, so setStoreHandler must be called before
     * the first reply or sendEmptyMessage throws a NullPointerException.
     */
    private Handler StoreHandler;
    private StoreGoodsAdapter adapter;
    /**
     * Backs the adapter; the item click listener also reads the tapped goods' id from it.
     */
    private List<StoreGoodInfo> list = new ArrayList<>();

    private EmptyView emptyView;

    private int lastVisibleItemPosition;

    /**
     * Sort direction for pages loaded by scrolling: true sends sort code "3", false sends "4".
     */
    public boolean state;

    /**
     * Each full page asks for pageSize items but keeps pageSize - 1, so with 5 the pages start at
     * 0, 4, 8.
     */
    public int startIndex = 0;

    public int pageSize = 5;

    /**
     * Cleared as soon as a scroll request is sent, so a second idle event at the bottom cannot
     * request the same page twice; the reply sets it again.
     */
    public boolean isRequestData = true;
    private RecyclerView recyclerView;

    private MyVlewPager myVlewPager;
    private View view;
    private String storeId;

    public void setStoreHandler(Handler StoreHandler) {
        this.StoreHandler = StoreHandler;
    }
    public PriceFragment setViewPager(MyVlewPager viewPager) {
        this.myVlewPager = viewPager;
        return this;
    }
    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {

        view = inflater.inflate(R.layout.fragment_comprehansive, container, false);
        // Without an injected pager, falls back to the static pager held by AllGoodsFragment;
        // either way the view is registered for index 3.
        if (myVlewPager == null) {
            myVlewPager = AllGoodsFragment.vlewPager;
            myVlewPager.setObjectForPosition(view, 3);
        }else{
            myVlewPager.setObjectForPosition(view, 3);
        }
        findViewsByIDS(view);
        bind();
        return view;
    }
    /**
     * Does nothing without arguments; loads from the current startIndex, so it starts at the top
     * only before any scrolling.
     */
    public void initData(boolean price) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            storeId = bundle.getString("id");
            getData(price);
        }
    }
    /**
     * price picks the sort code "3" or "4"; startIndex and pageSize are sent as strings.
     */
    public void getData(boolean price) {
        if(price){
            NetworkUtils3.product_list(getActivity(), loginuser.getId(), loginuser.getToken(), storeId, "", "3", "", startIndex + "", pageSize + "", JIA_LIST_SUCCESS, handler);
        }else{
            NetworkUtils3.product_list(getActivity(), loginuser.getId(), loginuser.getToken(), storeId, "", "4", "", startIndex + "", pageSize + "", JIA_LIST_SUCCESS, handler);
        }

    }
    private final int JIA_LIST_SUCCESS = 1;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case JIA_LIST_SUCCESS:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("价格", result);
                    List<StoreGoodInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"),StoreGoodInfo.class);
                    // Offset 0 means a fresh first page, so earlier results are replaced instead
                    // of extended.
                    if (startIndex == 0) {
                        list.clear();
                    }
                    if (infoList != null && infoList.size() != 0) {
                        // A short page is the last one and is kept whole. A full page means more
                        // may follow: its last item is dropped because the next request, at
                        // startIndex + pageSize - 1, returns it again. Example: 5 items at offset
                        // 0 keeps items 0 to 3, and the next call starts at 4.
                        if (infoList.size() < pageSize) {
                        list.addAll(infoList);
                            isRequestData = false;
                        } else {
                            infoList.remove(infoList.size() - 1);
                            list.addAll(infoList);
                            isRequestData = true;
                        }
                    } else {
                        isRequestData = false;
                    }
                    changeData();
                    break;

            }
        }
    };
    private void changeData() {
        if (list.size() == 0) {
            emptyView.setNotify("暂无商品");
        } else {
            emptyView.setEmptyViewGone();
        }
        adapter.addList(list);
        StoreHandler.sendEmptyMessage(345);
    }
    private void bind() {
        adapter = new StoreGoodsAdapter(getActivity(), list);
        recyclerView.setLayoutManager(new GridLayoutManager( getActivity(),2, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent =new Intent(getActivity(), GoodsDetailActivity1.class);
                intent.putExtra("id",list.get(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Fetches only when scrolling has stopped with the last item visible, items are
                // shown and more data is expected.
                if (isRequestData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1) {
                    // Steps by pageSize - 1 to match the item dropped from each full page.
                    startIndex = startIndex+(pageSize - 1);
                    isRequestData = false;
                    // Uses state, not the flag given to initData, so state must hold the same sort
                    // direction.
                    getData(state);
                }

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //最后一个可见的ITEM
                lastVisibleItemPosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();

            }
        });

    }
    private void findViewsByIDS(View view) {
        emptyView = new EmptyView(view);
        recyclerView= (RecyclerView) Utils.findViewsById(view, R.id.comprehensive_recycler);

        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.requestFocusFromTouch();
    }
}
