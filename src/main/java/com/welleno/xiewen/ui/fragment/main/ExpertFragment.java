/*
 * Shows a paged list of experts for one section and loads more as the user reaches the bottom.
 * newInstance stores the section id and name, onCreate reads them back, and onCreateViews builds
 * the list and asks for the first page. Every response arrives in the Handler as what 666, is
 * merged into replenishOrderInfoList, and is passed to the adapter. Pull-to-refresh restarts at
 * offset 0. A scroll listener asks for the next page when the last row is visible and the previous
 * response showed more data.
 */
package com.welleno.xiewen.ui.fragment.main;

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
import com.welleno.xiewen.bean.ExpertInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.adapter.main.ExpertAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExpertFragment extends BaseFragment {
    private String sectionId;
    private String sectionName;

    private View view;

    private ExpertAdapter adapter;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private UserInfo userInfo;
    private int lastVisibleItemPosition;


    /**
     * pageSize 11 requests one item beyond the 10 kept per page; startIndex advances by pageSize -
     * 1.
     */
    private int startIndex = 0;
    private int pageSize = 11;
    private boolean isRequestData = true;
    private List<ExpertInfo> replenishOrderInfoList = new ArrayList<>();

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_expert, container, false);
        initView(view);
        getDataList();
        return view;
    }

    /**
     * onCreate reads both values from this bundle, so the fragment should be created here.
     */
    public static ExpertFragment newInstance(String sectionId, String sectionName) {

        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        args.putString("sectionName", sectionName);
        ExpertFragment fragment = new ExpertFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sectionId = getArguments().getString("sectionId");
        sectionName = getArguments().getString("sectionName");
    }

    private void initView(View view) {
        userInfo = MyApplication.getInstance().readLoginUser();
        swipeRefreshLayout = (SwipeRefreshLayout) Utils.findViewsById(view, R.id.fragment_expert_mrl);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorRed));
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.fragment_expert_rv);
        adapter = new ExpertAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        dividerItemDecoration.setDivider(R.drawable.divide_shape_1);
        recyclerView.addItemDecoration(dividerItemDecoration);
        bindEven();
    }

    private void getDataList() {
        // Uses the section from the arguments, and the Handler matches the reply by what 666.
        NetworkUtils.getArticleList(getActivity(), loginuser, 1, "", sectionId, sectionName, startIndex, pageSize, 666, handler);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only 666 is handled; any other message code is ignored.
            switch (msg.what) {
                case 666:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("行家号列表", result);
                    List<ExpertInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), ExpertInfo.class);
                    // A reply at offset 0, after a refresh or the first load, starts the list
                    // anew.
                    if (startIndex == 0) {
                        replenishOrderInfoList.clear();

                    }
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                    } else {
                        if (infoList.size() < pageSize) {
                            replenishOrderInfoList.addAll(infoList);
                            isRequestData = false;
                        } else {
                            // A full page of 11 drops the look-ahead item and keeps 10, e.g. items
                            // 0 to 9, while item 10 is fetched again as the first item of the next
                            // page.
                            infoList.remove(infoList.size() - 1);
                            replenishOrderInfoList.addAll(infoList);
                            isRequestData = true;
                        }
                    }
                    changeData();
                    break;

            }
        }
    };

    private void bindEven() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                startIndex = 0;
                getDataList();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // load the next page only while the last response reported more data
                if (visibleItemCount > 0 && newState == recyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItemPosition == totalItemCount - 1 && isRequestData) {
                    // Example: from 0 to 10, which matches the 10 items kept per page.
                    startIndex = startIndex + (pageSize - 1);
                    // Cleared before the request so further idle events cannot send duplicate
                    // requests; the reply sets it again.
                    isRequestData = false;
                    getDataList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Saved here because onScrollStateChanged compares it with the last adapter
                // position.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

            }
        });

    }

    private void changeData() {
        // The whole accumulated list is passed in on every page, and the spinner stops one second
        // later.
        adapter.addList(replenishOrderInfoList);
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
