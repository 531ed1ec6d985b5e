/*
 * Lists an author's expert services in a pull-to-refresh list that loads more pages on scroll. The
 * AuthorInfo passed to newInstance travels as a Serializable argument and is restored in onCreate.
 * Its id drives the request and the whole object goes to the adapter. Requests go through
 * NetworkUtils.getAuthorInfo with selector 2, and replies come back to handler as what 666. The
 * handler merges each page into replenishOrderInfoList using the same 11-requested, 10-kept paging
 * as the article list. There is no click handling and no empty-state view.
 */
package com.welleno.xiewen.ui.fragment.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.welleno.xiewen.bean.AuthorInfo;
import com.welleno.xiewen.bean.ExpertInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.adapter.main.ExpertServiceAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AuthorExpertFragment extends Fragment {
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;//刷新控件
    private RecyclerView recyclerView;//列表
    private ExpertServiceAdapter adapter;
    /**
     * Holds every loaded page; it is cleared only when a reply arrives while startIndex is 0.
     */
    private List<ExpertInfo> replenishOrderInfoList = new ArrayList<>();//列表数据
    private int lastVisibleItemPosition;//列表最后一个可见Item的position值
    private int startIndex = 0;//开始序号
    /**
     * One more than the 10 items kept per page; the extra item only signals that a further page
     * exists.
     */
    private int pageSize = 11;//请求数量
    private boolean isRequestData = true;//是否加载
    private UserInfo userInfo;
    private AuthorInfo authorInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_author_expert, container, false);
        initView(view);
        getDataList();
        return view;
    }

    public static AuthorExpertFragment newInstance(AuthorInfo authorInfo) {
        Bundle args = new Bundle();
        args.putSerializable("authorInfo", authorInfo);
        AuthorExpertFragment fragment = new AuthorExpertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored here so initView and getDataList can use it; both read it after this point.
        authorInfo = (AuthorInfo) getArguments().getSerializable("authorInfo");
    }

    private void initView(View view) {
        userInfo = MyApplication.getInstance().readLoginUser();
        swipeRefreshLayout = (SwipeRefreshLayout) Utils.findViewsById(view, R.id.fragment_expert_mrl);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorRed));
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.fragment_expert_rv);
        adapter = new ExpertServiceAdapter(getActivity());
        // The adapter receives the author itself as well as the list rows.
        adapter.setAuthorInfo(authorInfo);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));  //设置线性
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        dividerItemDecoration.setDivider(R.drawable.divide_shape_2);
        recyclerView.addItemDecoration(dividerItemDecoration);
        bindEven();
    }

    private void getDataList() {
        // Uses the author's id with selector 2; 666 is the message code handler expects.
        NetworkUtils.getAuthorInfo(getActivity(), userInfo, authorInfo.getId(), 2, startIndex, pageSize, 666, handler);
    }


    private void bindEven() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // Because startIndex is 0 again, the handler clears the old rows before adding the
                // reply, so a refresh replaces the list.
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
                // Fires only when the previous page was full, rows are visible, scrolling has
                // stopped and the last row is showing, e.g. position 19 with 20 items.
                if (isRequestData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1) {
                    // Cleared first so further idle events cannot start a second load before this
                    // reply arrives.
                    isRequestData = false;
                    // Steps by 10 (0, 10, 20) because the 11th item of each full page is dropped
                    // and fetched again as the next page's first item.
                    startIndex += pageSize - 1;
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
                    Log.e("行家号列表", result);
                    List<ExpertInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), ExpertInfo.class);
                    if (startIndex == 0) {
                        replenishOrderInfoList.clear();
                    }
                    // A null or empty page ends paging without touching the rows already loaded.
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                    } else if (infoList.size() < pageSize) {
                        replenishOrderInfoList.addAll(infoList);
                        isRequestData = false;
                    } else {
                        // The 11th item is removed because the next request, 10 further on,
                        // returns it again.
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
        // The full accumulated list is passed on every reply, and the spinner is cleared one
        // second later.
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
