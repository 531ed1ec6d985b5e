/*
 * Lists the user's subscriptions of one type from expert_service_list, paging with startIndex,
 * pageSize and isRequestData, which are inherited from BaseFragment. onCreateViews builds the
 * views, binds refresh and scroll, then loads the first page. A pull resets startIndex to 0, while
 * stopping at the last row moves it on and loads again. Each reply goes through handler, which
 * merges rows into list, sets isRequestData from the page size and redraws through changeData.
 */
package com.welleno.xiewen.ui.fragment.subscription;

import android.os.Handler;
import android.os.Message;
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
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.SubscriptionInfo;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.subscription.SubscriptionHejiAdapter;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 合集订阅: the user's subscriptions of type 0 (collections), in every state, paged by
 * pull-to-refresh and by scrolling to the end.
 */
public class HejiFragment extends BaseFragment {
    /**
     * The page's root. SubscriptionHejiAdapter shows the invoice popup over it.
     */
    public View view;
    /**
     * The expert-service type listed: 0 合集, 1 行家服务. It is also the adapter's select, which
     * picks the row actions of that type.
     */
    protected int type = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private SubscriptionHejiAdapter adapter;
    /**
     * The one list the adapter holds. Replies clear it or add to it and never replace it, so the
     * adapter and this fragment always share the same rows.
     */
    private List<SubscriptionInfo> list = new ArrayList<>();
    /**
     * Updated by onScrolled on each scroll and read when scrolling stops.
     */
    private int lastVisibleItemPosition;
    private static final int LIST_SUCCESS = 1;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_subscription_list, container, false);
        init(view);
        bindEven();
        getData();
        return view;
    }

    private void init(View view) {
        emptyView = new EmptyView(view);
        swipeRefreshLayout = Utils.findViewsById(view, R.id.subscriptionList_refresh);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorRed));
        recyclerView = Utils.findViewsById(view, R.id.subscriptionList_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // type is read here, so a subclass must set it before onCreateViews runs.
        // SellerServiceFragment does this in its constructor.
        adapter = new SubscriptionHejiAdapter(getActivity(), list, type);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Asks for pageSize rows from startIndex; state "" asks for every state.
     */
    private void getData() {
        // Captures the offset this request was sent for, so the wrapper handler can compare it
        // with startIndex when the reply arrives.
        final int requestIndex = startIndex;
        NetworkUtils3.expert_service_list(getActivity(), loginuser.getId(), loginuser.getToken(),
                type + "", "", startIndex + "", pageSize + "", LIST_SUCCESS, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // A reply for an offset that is no longer current is dropped.
                        if (requestIndex == startIndex) {
                            handler.handleMessage(msg);
                        }
                    }
                });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LIST_SUCCESS:
                    String result = msg.getData().getString("result");
                    Log.e("我的订阅", result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.getBoolean("success")) {
                        List<SubscriptionInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), SubscriptionInfo.class);
                        // A reply for offset 0 (first load or refresh) replaces the rows.
                        if (startIndex == 0) {
                            list.clear();
                        }
                        // An empty or missing page stops scroll loading until a reply to a refresh
                        // sets the flag again.
                        if (infoList == null || infoList.size() == 0) {
                            isRequestData = false;
                        } else if (infoList.size() < pageSize) {
                            list.addAll(infoList);
                            isRequestData = false;
                        } else {
                            // A full page: the extra row only says that more exist; the next page
                            // starts at it.
                            infoList.remove(infoList.size() - 1);
                            list.addAll(infoList);
                            isRequestData = true;
                        }
                    } else {
                        // On failure the server's info text is shown and the rows stay unchanged.
                        // changeData still runs, which stops the refresh spinner.
                        ToastUtils.shortToast(getActivity(), jsonObject.getString("info"));
                    }
                    changeData();
                    break;
            }
        }
    };

    /**
     * Shows the empty notice when there are no rows and hides it otherwise, then hands list to the
     * adapter and ends any refresh animation.
     */
    private void changeData() {
        if (list.size() == 0) {
            emptyView.setNotify("暂无订阅");
        } else {
            emptyView.setEmptyViewGone();
        }
        adapter.addList(list);
        swipeRefreshLayout.setRefreshing(false);
    }

    private void bindEven() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from offset 0, so the reply clears the rows before adding the new page.
                startIndex = 0;
                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Loads more only when the last reply said more exist, rows are on screen, the
                // scroll has stopped and the last visible row is the list's last row. For example,
                // with 10 rows, row 9 visible at rest triggers a load.
                if (isRequestData && layoutManager.getChildCount() > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                    // Moves by the 10 rows kept per page: 0, 10, 20.
                    startIndex += pageSize - 1;
                    // Cleared before the request so that another idle stop at the end cannot send
                    // the same page twice. The reply sets the flag again.
                    isRequestData = false;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because init sets a LinearLayoutManager.
                lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }
}
