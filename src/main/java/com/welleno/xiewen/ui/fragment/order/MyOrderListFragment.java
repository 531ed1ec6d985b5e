/*
 * Lists the user's orders for one order state in a vertical list with dividers, and opens the
 * order detail screen when an order is tapped. Each load goes through getOrderList, and its result
 * comes back to the handler as message 666. The handler then merges the page into
 * replenishOrderInfoList, and changeData refreshes the adapter and the empty view. Loads restart
 * from offset 0 when the view is created, when the fragment becomes visible, on resume and on
 * pull-to-refresh, and continue from the current offset when the list is scrolled to its end.
 * stateType and userInfo are read from the arguments and the application in setUserVisibleHint.
 */
package com.welleno.xiewen.ui.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.OrderListInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.activity.order.MyOrderDetailActivity;
import com.welleno.xiewen.ui.adapter.order.MyOrderListAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListFragment extends Fragment {
    /**
     * All orders loaded so far, across every page; item clicks index into this list.
     */
    private List<OrderListInfo> replenishOrderInfoList = new ArrayList<>();
    private RecyclerView mListView;
    private MyOrderListAdapter adapter;
    /**
     * Order state sent with each request and passed to the adapter.
     */
    private int stateType;
    /**
     * Only assigned in setUserVisibleHint, so getOrderList sends whatever user that call last
     * read.
     */
    private UserInfo userInfo;
    private EmptyView emptyView;
    private View view;
    private int lastVisibleItemPosition;
    private int startIndex = 0;
    /**
     * A full page holds 11 items, of which only 10 are kept; the extra one only signals that
     * another page exists.
     */
    private int pageSize = 11;
    private boolean isRequestData = true;
    private SwipeRefreshLayout swipe_refresh_layout;

    /**
     * Stores stateType in the arguments so that setUserVisibleHint can read it back.
     */
    public static MyOrderListFragment newInstance(int stateType) {
        MyOrderListFragment f = new MyOrderListFragment();
        Bundle args = new Bundle();
        args.putInt("stateType", stateType);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().isRegistered(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_order_list, container, false);
        initView(view);
        getOrderList();
        bindEven();
        return view;
    }

    private void getOrderList() {
        // Request code 666 is the only message the handler acts on.
        NetworkUtils.orderList(getActivity(), userInfo, "" + stateType, startIndex, pageSize, 666, handler);
    }

    private void initView(View view) {
        emptyView = new EmptyView(view);
        adapter = new MyOrderListAdapter(getActivity(), stateType);
        mListView = Utils.findViewsById(view, R.id.orderList_rv_list);
        swipe_refresh_layout = Utils.findViewsById(view, R.id.swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.setItemAnimator(new DefaultItemAnimator());
        mListView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        dividerItemDecoration.setDivider(R.drawable.divider_shape);
        mListView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the user and state whenever arguments exist, whether or not the fragment is
        // visible.
        if (getArguments() != null) {
            userInfo = MyApplication.getInstance().readLoginUser();
            stateType = getArguments().getInt("stateType");
        }
        if (isVisibleToUser) {
            Log.e("可见", "可见");
            // Each time the fragment becomes visible, it reloads from the first page so that it
            // shows current orders.
            startIndex = 0;
            stateType = getArguments().getInt("stateType");
            getOrderList();
        } else {
            Log.e("不可见", "不可见");

        }
    }

    private void bindEven() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
                // position indexes replenishOrderInfoList, which holds the same items that
                // changeData gave the adapter.
                intent.putExtra("orderId", replenishOrderInfoList.get(position).getId());
                Log.e("orderId", "" + replenishOrderInfoList.get(position).getId());
                startActivity(intent);
            }
        });
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(true);
                // A refresh restarts at offset 0, so the handler clears the list before adding the
                // new page.
                startIndex = 0;
                getOrderList();
            }
        });
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                //当recycleView停止滑动
                if (isRequestData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItemPosition == totalItemCount - 1) {
                    // Moves on by 10 because each full page keeps only 10 of its 11 items: offsets
                    // 0, 10, 20.
                    startIndex += (pageSize - 1);
                    // Blocks further loads until the handler has processed this page.
                    isRequestData = false;
                    getOrderList();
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

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 666:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("退货单列表", result);
                    List<OrderListInfo> orderInfos = JSONArray.parseArray(jsonObject.getString("list"), OrderListInfo.class);
                    // A first-page result replaces the earlier orders so they are not listed
                    // twice.
                    if (startIndex == 0) {
                        replenishOrderInfoList.clear();
                    }
                    if (orderInfos == null || orderInfos.size() == 0) {
                        isRequestData = false;
                    } else {
                        // A short page is the last one, so everything is kept and paging stops;
                        // with 11 items the last is dropped and paging continues.
                        if (orderInfos.size() < pageSize) {
                            replenishOrderInfoList.addAll(orderInfos);
                            isRequestData = false;
                        } else {
                            orderInfos.remove(orderInfos.size() - 1);  //移除最后一个订单
                            replenishOrderInfoList.addAll(orderInfos);
                            isRequestData = true;
                        }
                    }
                    changeData();
                    break;
            }
        }
    };

    private void changeData() {
        // The "no such orders" notice shows only when no page has produced any orders.
        if (replenishOrderInfoList.size() == 0) {
            emptyView.setNotify("暂无该订单");
        } else {
            emptyView.setEmptyViewGone();
        }
        adapter.addList(replenishOrderInfoList);
        adapter.notifyDataSetChanged();
        // The refresh spinner is cleared one second after the data is applied.
        swipe_refresh_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment reloads from the first page, so the list is rebuilt from
        // offset 0.
        startIndex = 0;
        getOrderList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus only when registered, since unregistering an object that is
        // not registered is avoided by this check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
