/*
 * Shows a store's goods in a two-column grid that pages in more results as the user scrolls to the
 * end, and opens a goods detail screen when an item is tapped. The setType factory stores type,
 * storeId and keyword as arguments, which onCreateViews reads before the first httpGetOrder call.
 * Every request, whether the first load, a pull-to-refresh or a scroll to the end, goes through
 * httpGetOrder, and its answer comes back to the handler as message 1. The fields startIndex and
 * isRequestData are shared between the scroll listener and the handler and decide which page is
 * asked for next and whether another may be asked for.
 */
package com.welleno.xiewen.ui.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.welleno.xiewen.ui.adapter.storedetail.CheckMoreAdapter;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CheckMoreFragment extends BaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private List<StoreGoodInfo> list = new ArrayList<>();
    private CheckMoreAdapter checkMoreAdapter;
    private int type;
    private String storeId;
    /**
     * Search keyword sent with each request, read from the arguments in onCreateViews.
     */
    public String keyword;
    private int lastVisibleItemPosition;
    /**
     * Offset of the next page to request; 0 means the first page, which replaces the list instead
     * of appending to it.
     */
    public int startIndex = 0;
    /**
     * One more than the number of items shown per page: the extra item only signals that a further
     * page exists.
     */
    private int pageSize = 11;
    /**
     * Whether another page may be loaded; it is cleared while a request is in flight and set again
     * only when a full page arrives.
     */
    private boolean isRequestData = true;

    public CheckMoreFragment() {
    }

    /**
     * Builds the fragment with its arguments in a Bundle, so the values are read back from
     * getArguments() when the view is created.
     */
    public static CheckMoreFragment setType(int type, String storeId, String keyword) {
        CheckMoreFragment fragment = new CheckMoreFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("storeId", storeId);
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_my_order_list1, container, false);
        // init must run before bindEven, because bindEven attaches listeners to the views that
        // init looks up.
        init(view);
        type = getArguments().getInt("type");
        storeId = getArguments().getString("storeId");
        keyword = getArguments().getString("keyword");
        Log.e("huang", "type==" + type + "==storeId==" + storeId);
        bindEven();
        httpGetOrder(type, storeId);
        return view;
    }

    public void httpGetOrder(int type, String storeId) {
        Log.e("huang", "type==" + type + "==storeId==" + storeId);
        // The result is posted to handler with what = 1, which is the only case handleMessage
        // handles.
        NetworkUtils3.product_list1(getActivity(), loginuser.getId(), loginuser.getToken(), storeId, "", type + "", keyword, startIndex, pageSize, 1, handler);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.getData().getString("result");
            Log.e("huang", "**" + result);
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case 1:
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        List<StoreGoodInfo> orderInfos = JSONArray.parseArray(jsonObject.getString("list"), StoreGoodInfo.class);
                        // A first-page result, from the initial load or a refresh, drops the old
                        // items so they are not shown twice.
                        if(startIndex == 0){
                            list.clear();
                        }
                        if (orderInfos == null || orderInfos.size() == 0) {
                            isRequestData = false;
                        } else {
                            // Fewer than pageSize items means this is the last page, so all of
                            // them are kept and paging stops.
                            if (orderInfos.size() < pageSize) {
                                list.addAll(orderInfos);
                                isRequestData = false;
                            } else {
                                // A full page of 11 means more exist; the 11th item is dropped and
                                // shown as the first item of the next page, which starts 10
                                // further on.
                                orderInfos.remove(orderInfos.size() - 1);  //移除最后一个商品
                                list.addAll(orderInfos);
                                isRequestData = true;
                            }
                        }
                        checkMoreAdapter.addList(list);
                        // The refresh spinner is hidden after a one-second delay rather than at
                        // once.
                        swipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    } else {
                        ToastUtils.shortToast(getActivity(), "请检查网络");
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    break;
            }
        }
    };

    private void bindEven() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // A pull-to-refresh restarts from offset 0, so the handler clears the list before
                // adding the new page.
                startIndex = 0;
                httpGetOrder(type, storeId);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                //当recycleView停止滑动
                if (isRequestData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItemPosition == totalItemCount - 1) {
                    // Advances by pageSize - 1 because each full page keeps only 10 of its 11
                    // items: 0, then 10, then 20.
                    startIndex += (pageSize - 1);
                    // Blocks further loads until the handler has seen this page, so repeated idle
                    // states at the bottom do not send duplicate requests.
                    isRequestData = false;
                    httpGetOrder(type, storeId);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //最后可见位置
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

            }
        });
    }

    private void init(View view) {
        swipeRefreshLayout = Utils.findViewsById(view, R.id.abill_refresh);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        recyclerView = view.findViewById(R.id.orderList_rv_list);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);   //第二个参数为列数
        recyclerView.setLayoutManager(gridLayoutManager2);
        checkMoreAdapter = new CheckMoreAdapter(getActivity(), list);
        recyclerView.setAdapter(checkMoreAdapter);
        checkMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity1.class);
                // position indexes the same list the adapter was built with, so it matches the
                // tapped item.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
    }
}
