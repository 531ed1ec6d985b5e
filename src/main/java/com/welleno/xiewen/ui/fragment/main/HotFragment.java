/*
 * Shows a paged, pull-to-refresh list of articles and seller-circle posts for one section, whose
 * id and name come in as fragment arguments. Each request asks NetworkUtils for pageSize rows
 * starting at startIndex. The reply arrives on the handler as JSON, is appended to
 * replenishOrderInfoList, and the whole list is handed to the adapter. Pulling down resets
 * startIndex to 0, while stopping the scroll on the last row fetches the next page if the previous
 * reply showed there was more. Tapping a row opens a detail screen chosen by the row's type and
 * showType.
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
import com.umeng.analytics.MobclickAgent;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.AuthorInfo;
import com.welleno.xiewen.bean.MainArticleInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionDetailActivity;
import com.welleno.xiewen.ui.activity.store.SellerStateDetailActivity;
import com.welleno.xiewen.ui.adapter.main.MainHotAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HotFragment extends BaseFragment {
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Set in onScrolled and read in onScrollStateChanged to tell whether the last row is on screen
     * when scrolling stops.
     */
    private int lastVisibleItemPosition;
    private MainHotAdapter adapter;
    /**
     * Holds every row loaded since the last refresh; it is cleared only when a reply for
     * startIndex 0 arrives.
     */
    private List<MainArticleInfo> replenishOrderInfoList = new ArrayList<>();
    private List<AuthorInfo> authorInfoList = new ArrayList<>();
    private int startIndex = 0;
    /**
     * One more row than is shown per page: the extra row only signals that another page exists and
     * is dropped before display.
     */
    private int pageSize = 11;
    /**
     * True while another page may exist; it also acts as a lock, cleared as soon as a load-more
     * request is sent.
     */
    private boolean isRequestData = true;
    private UserInfo userInfo;
    private String sectionId;
    private String sectionName;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_hot, container, false);
        initView(view);
        // Loads the first page as soon as the views exist, with startIndex still 0.
        getDataList();
        return view;
    }

    /**
     * Callers should create the fragment here, since onCreate reads both values from the arguments
     * bundle set below.
     */
    public static HotFragment newInstance(String sectionId, String sectionName) {
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        args.putString("sectionName", sectionName);
        HotFragment fragment = new HotFragment();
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
        swipeRefreshLayout = (SwipeRefreshLayout) Utils.findViewsById(view, R.id.fragment_hot_mrl);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorRed));
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.fragment_hot_rv);
        adapter = new MainHotAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        dividerItemDecoration.setDivider(R.drawable.divider_shape);
        recyclerView.addItemDecoration(dividerItemDecoration);
        bindEven();
    }

    private void getDataList() {
        // The reply is delivered asynchronously to handler, so the list is only updated in
        // handleMessage.
        NetworkUtils.getArticleList(getActivity(), loginuser, 1, "", sectionId, sectionName, startIndex, pageSize, 1, handler);
    }
    /**
     * Created on the thread that builds the fragment, so handleMessage runs there and may touch
     * the views directly; messages with a what other than 1 are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("huang", "热点列表==" + result);
                    List<MainArticleInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), MainArticleInfo.class);
                    // A refresh starts from index 0, so the old rows are dropped before the new
                    // page is added.
                    if (startIndex == 0) {
                        replenishOrderInfoList.clear();
                    }
                    // An empty or missing list ends paging but still falls through to changeData
                    // so the refresh spinner stops.
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                    } else if (infoList.size() < pageSize) {
                        replenishOrderInfoList.addAll(infoList);
                        isRequestData = false;
                    } else {
                        // A full page of 11 rows means more exist; the 11th row is removed so only
                        // 10 are shown, and it becomes the first row of the next page.
                        infoList.remove(infoList.size() - 1);
                        replenishOrderInfoList.addAll(infoList);
                        isRequestData = true;
                    }
                    changeData();
                    break;
            }
        }
    };

    private void classifyList(List<MainArticleInfo> list, int position) {
        // The adapter position arrives already raised by one, so position - 1 is the tapped row;
        // types other than "0", "1" and "2" do nothing.
        switch (list.get(position - 1).getType()) {
            case "0":                                                       //文章
                showArticalShowType(list, position);
                break;
            case "1":                                                       //文章
                showArticalShowType(list, position);
                break;
            case "2":                                                   //商家圈状态
                showSellerState(list,position);
                break;
        }
    }
    private void showSellerState(List<MainArticleInfo> list, int position){
        Intent intent = new Intent(getActivity(), SellerStateDetailActivity.class);
        intent.putExtra("id", list.get(position - 1).getId());
        intent.putExtra("sectionId", 0);
        startActivity(intent);
    }
    private void showArticalShowType(List<MainArticleInfo> list, int position) {
        Intent intent = null;
        // showType "0" and "2" open the subscription detail screen and "1" opens the article
        // detail screen; any other value leaves intent null, so nothing starts and no analytics
        // event is sent.
        switch (list.get(position - 1).getShowType()) {
            case "0":                                                       //公众号文章
                intent = new Intent(getActivity(), SubscriptionDetailActivity.class);
                break;
            case "1":
                intent = new Intent(getActivity(), ArticalDetailActivity.class);
                break;
            case "2":
                intent = new Intent(getActivity(), SubscriptionDetailActivity.class);
                break;

        }
        if (intent != null) {
            intent.putExtra("id", list.get(position - 1).getId());
            intent.putExtra("sectionId", 0);
            startActivity(intent);
            MobclickAgent.onEvent(getActivity(),"sy_wenzhang_click");
        }
    }

    private void bindEven() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The +1 here is undone by the position - 1 in classifyList and its helpers, so
                // both refer to the same list index.
                classifyList(replenishOrderInfoList, (position + 1));
            }
        });

        /**下拉刷新*/
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // Restarting at index 0 makes the handler clear the list before adding the reply.
                startIndex = 0;
                getDataList();
            }
        });
        /**上拉加载*/
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                //如果滚动已停止，并且lastVisiblePosition的值等于itemCount-1，就需要加载更多了
                //RecyclerView.SCROLL_STATE_IDLE 对应的就是状态 newState 时的0
                if (isRequestData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1) {

                    // Advances by the 10 rows that were shown, not by pageSize: with pages at 0,
                    // 10, 20, each request starts at the row that was dropped last time.
                    startIndex = startIndex + (pageSize - 1);
                    // Blocks further loads while this request is pending; the handler sets the
                    // flag again if the reply is a full page.
                    isRequestData = false;
                    getDataList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast matches the LinearLayoutManager set in initView.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        });
    }

    private void changeData() {
        //发出调用这个方法,代表已经刷新完毕
        adapter.addList(replenishOrderInfoList);
        // The spinner is turned off one second later rather than at once.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

}
