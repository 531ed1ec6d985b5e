/*
 * Shows one author's articles in a pull-to-refresh list that loads more pages as the user scrolls.
 * newInstance stores the author id in the arguments, and onCreate reads it back. When the view is
 * built, the list and its listeners are set up and the first page is requested through
 * NetworkUtils.getAuthorInfo. The reply arrives as a message with what 666 on handler, which
 * merges the page into replenishOrderInfoList and refreshes the adapter through changeData. Paging
 * rests on startIndex and isRequestData, which the scroll listener, the refresh listener and the
 * handler all share.
 */
package com.welleno.xiewen.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.MainArticleInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionDetailActivity;
import com.welleno.xiewen.ui.activity.store.SellerStateDetailActivity;
import com.welleno.xiewen.ui.adapter.main.AuthorArticleAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class AuthorArticleFragment extends BaseFragment {
    private View view;
    private SwipeRefreshLayout mSwipeRefreshLayout;//刷新控件
    private RecyclerView recyclerView;//列表
    private AuthorArticleAdapter adapter;
    private EmptyView emptyView;//空视图
    /**
     * Accumulates every loaded page; it is cleared only when a reply arrives while startIndex is
     * 0.
     */
    private List<MainArticleInfo> replenishOrderInfoList = new ArrayList<>();//列表数据
    /**
     * Written by onScrolled on each scroll step and read when scrolling stops, to tell whether the
     * bottom row is showing.
     */
    private int lastVisibleItemPosition;//列表最后一个可见Item的position值
    private int startIndex = 0;//开始序号
    /**
     * Each request asks for 11 items but keeps at most 10, so the extra item only signals that
     * another page exists.
     */
    private int pageSize = 11;//请求数量
    /**
     * True only after a full page arrived; cleared while a scroll-triggered load is in flight so
     * the bottom check cannot fire it twice.
     */
    private boolean isRequestData = true;//是否加载
    private UserInfo userInfo;
    private String authorId;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_author_article, container, false);
        initView(view);
        // Listeners are bound inside initView before this call, so the first reply can already use
        // them.
        getDataList();
        return view;
    }

    public static AuthorArticleFragment newInstance(String authorId) {
        Bundle args = new Bundle();
        args.putString("authorId", authorId);
        AuthorArticleFragment fragment = new AuthorArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authorId = getArguments().getString("authorId");
    }

    private void initView(View view) {
        emptyView = new EmptyView(view);
        // Read before getDataList runs, because every request sends it.
        userInfo = MyApplication.getInstance().readLoginUser();
        mSwipeRefreshLayout = (SwipeRefreshLayout) Utils.findViewsById(view, R.id.fragment_author_article_mrl);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorRed));
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.fragment_author_article_rv);
        adapter = new AuthorArticleAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));  //设置线性
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        dividerItemDecoration.setDivider(R.drawable.divider_shape);
        recyclerView.addItemDecoration(dividerItemDecoration);
        bindEven();
    }

    private void getDataList() {
        // 666 is the message code that handler switches on, and the parsed reply is delivered
        // there.
        NetworkUtils.getAuthorInfo(getActivity(), userInfo, authorId, 0, startIndex, pageSize, 666, handler);
    }


    /**
     * 单层列表跳转
     */
    private void classifyList(List<MainArticleInfo> list, int position) {
        // The caller passes a position one higher than the tapped row, so position - 1 is the
        // row's real index. Types "0" and "1" both open an article page, "2" opens the seller
        // state page, and any other type does nothing.
        switch (list.get(position - 1).getType()) {
            case "0":
                showArticalShowType(list, position);
                break;
            case "1":
                showArticalShowType(list, position);
                break;
            case "2":
                showSellerState(list, position);
                break;
            default:
                break;
        }
    }

    private void showSellerState(List<MainArticleInfo> list, int position) {
        Intent intent = new Intent(getActivity(), SellerStateDetailActivity.class);
        intent.putExtra("id", list.get(position - 1).getId());
        intent.putExtra("sectionId", 0);
        startActivity(intent);
    }

    private void showArticalShowType(List<MainArticleInfo> list, int position) {
        Intent intent = null;
        // ShowTypes "0" and "2" open SubscriptionDetailActivity and "1" opens
        // ArticalDetailActivity; any other value leaves intent null, so no activity starts.
        switch (list.get(position - 1).getShowType()) {
            case "0":
                intent = new Intent(getActivity(), SubscriptionDetailActivity.class);
                break;
            case "1":
                intent = new Intent(getActivity(), ArticalDetailActivity.class);
                break;
            case "2":
                intent = new Intent(getActivity(), SubscriptionDetailActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            intent.putExtra("id", list.get(position - 1).getId());
            intent.putExtra("sectionId", 0);
            startActivity(intent);
        }
    }

    private void bindEven() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter reports a zero-based row; adding one here offsets the position - 1
                // in classifyList, so the tapped item itself is read.
                classifyList(replenishOrderInfoList, position + 1);
            }
        });


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                // With startIndex back at 0 the handler clears the old list before adding the
                // reply, so a refresh replaces the data instead of appending to it.
                startIndex = 0;
                getDataList();
            }
        });
        //设置滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Loads the next page only if the last page was full, rows are on screen,
                // scrolling has stopped and the last visible row is the final item, e.g.
                // lastVisibleItemPosition 9 with 10 items loaded.
                if (isRequestData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1) {
                    // Advances by 10, not 11, because only 10 items of each full page are kept:
                    // startIndex goes 0, 10, 20, so the dropped 11th item comes back as the first
                    // of the next page.
                    startIndex += pageSize - 1;
                    isRequestData = false;
                    getDataList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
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
                    Log.e("热点列表", result);
                    // A missing or empty "list" is caught by the null and size check below, which
                    // stops further paging.
                    List<MainArticleInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), MainArticleInfo.class);
                    if (startIndex == 0) {
                        replenishOrderInfoList.clear();
                    }
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                    } else if (infoList.size() < pageSize) {
                        replenishOrderInfoList.addAll(infoList);
                        isRequestData = false;
                    } else {
                        // A full 11-item page means more data exists; the 11th item is removed
                        // because the next request, at startIndex + 10, returns it again.
                        infoList.remove(infoList.size() - 1);
                        replenishOrderInfoList.addAll(infoList);
                        isRequestData = true;
                    }
                    changeData();
                    break;
            }
        }
    };

    private void changeData() {
        // The empty notice shows only when nothing has been loaded at all, for example after a
        // refresh returned no items.
        if (replenishOrderInfoList.size() == 0) {
            emptyView.setNotify("暂无数据");
        } else {
            emptyView.setEmptyViewGone();
        }
        // The whole accumulated list is handed over on every reply, not just the new page.
        adapter.addList(replenishOrderInfoList);
        adapter.notifyDataSetChanged();
        // Runs on every reply, so the spinner is cleared one second later even after scroll loads,
        // when it was not showing.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
