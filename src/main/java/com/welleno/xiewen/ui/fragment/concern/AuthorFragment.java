/*
 * Shows the signed-in user's followed authors as a paged RecyclerView with pull-to-refresh. Each
 * load goes through initData, which asks NetworkUtils3 for a page starting at startIndex and has
 * the reply delivered to the handler under CONCERN_LIST_SUCCESS. The handler merges the page into
 * concernAuthorInfosList, the list the adapter shares, and changeData then toggles the empty view
 * and redraws. Pull-to-refresh, onResume and a successful follow response reset startIndex to 0,
 * which makes the handler clear the list first. Reaching the last row while scrolling is idle
 * advances startIndex and fetches the next page, gated by isRequestData.
 */
package com.welleno.xiewen.ui.fragment.concern;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.ConcernAuthorInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.main.AuthorActivity;
import com.welleno.xiewen.ui.adapter.concern.AuthorRecycleAdapter;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class AuthorFragment extends BaseFragment{
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private AuthorRecycleAdapter adapter;
    /**
     * Backing list shared with the adapter, which is built on this same instance; item clicks
     * index into it by adapter position.
     */
    private List<ConcernAuthorInfo> concernAuthorInfosList = new ArrayList<>();
    /**
     * Offset of the page being requested; 0 means a fresh load whose reply replaces the list
     * instead of appending to it.
     */
    private int startIndex = 0;
    /**
     * One more than the rows kept per page: a full reply of 11 rows keeps 10 and uses the 11th
     * only as a sign that more rows exist.
     */
    private int pageSize = 11;
    /**
     * Gates load-more in the scroll listener; cleared while a page is in flight and when a reply
     * shows the end of the list.
     */
    private boolean isRequestData = true;
    private int lastVisibleItemPosition;
    private final int CONCERN_LIST_SUCCESS = 1;


    /**
     * Returns no view; this fragment builds its layout in onCreateView instead.
     */
    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Views and the adapter are set up before the first request and before the listeners are
     * bound, since the handler and the listeners use swipeRefreshLayout and the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_author_concern, container, false);
        findViewByIDS(view);
        initData();
        bind();
        return view;
    }

    private void bind() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                startIndex = 0;
                initData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                //获取总条目数
                int totalItemCount = layoutManager.getItemCount();

                if(isRequestData){//判断是否请求数据
                    // 页面第一次进来的时候也会调用一次
                    if (visibleItemCount > 0
                            && newState == RecyclerView.SCROLL_STATE_IDLE
                            && (lastVisibleItemPosition) == totalItemCount - 1) {
                        // Advances by pageSize-1 to match the marker row dropped from a full page,
                        // so starts go 0, 10, 20 and that dropped row comes back first in the next
                        // page.
                        startIndex = startIndex + (pageSize-1);
                        // Blocks further load-more triggers until a reply with a full page sets
                        // the flag again.
                        isRequestData = false;
                        initData();
                    }
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll for the idle check above; the cast holds because
                // findViewByIDS installs a LinearLayoutManager.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //获取最后一个可见的ItemPosition
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
            }
        });
    }

    private void findViewByIDS(View view) {

        emptyView = new EmptyView(view);
        swipeRefreshLayout = (SwipeRefreshLayout) Utils.findViewsById(view,R.id.abill_refresh);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        recyclerView = (RecyclerView) Utils.findViewsById(view,R.id.fragment_author_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AuthorRecycleAdapter(getActivity(),concernAuthorInfosList);
        // The adapter gets this fragment's handler, so it can post messages into handleMessage
        // alongside the network replies.
        adapter.setHandler(handler);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), AuthorActivity.class);//到作者详情页面
                intent.putExtra("id",concernAuthorInfosList.get(position).getReferId());//作者id
                intent.putExtra("type",1);//type=1为已关注状态
                startActivity(intent);
                MobclickAgent.onEvent(getActivity(),"gz_zuozhe_click");//统计
            }
        });

    }

    private void initData() {
        // The fourth argument selects the list kind: this fragment passes "0" where the store list
        // passes "1". Start and size are sent as strings, and the reply comes back with what set
        // to CONCERN_LIST_SUCCESS.
        NetworkUtils3.concern_list(getActivity(),loginuser.getId(),loginuser.getToken(),"0",""+startIndex,""+pageSize,
                CONCERN_LIST_SUCCESS,handler);

    }

    private void changeData() {
        if (concernAuthorInfosList.size()==0){
            emptyView.setNotify("暂无作者关注");
        }else{
            emptyView.setEmptyViewGone();
        }

        // Hands the adapter the list it already holds, then redraws every row.
        adapter.addList(concernAuthorInfosList);
        adapter.notifyDataSetChanged();
    }

    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
           JSONObject jsonObject = JSON.parseObject(result);
            Log.e("huang","关注=****==="+result );
            switch (msg.what){
                case CONCERN_LIST_SUCCESS://用户作者列表
                    // On failure the server's info is toasted and the list is left unchanged; the
                    // refresh spinner is stopped on this path too.
                    if (jsonObject.getBoolean("success")){
                        // The "list" field is parsed into ConcernAuthorInfo objects; a null or
                        // empty result ends paging below.
                        List<ConcernAuthorInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), ConcernAuthorInfo.class);
                        // A start of 0 comes from refresh, resume or a follow response, so the old
                        // rows are dropped before the first page is added.
                        if (startIndex==0){//刷新
                            concernAuthorInfosList.clear();
                        }
                        if (infoList==null||infoList.size()==0){//判断是否需要再加载
                            isRequestData = false;
                        }else {
                            /**
                             * 加载更多的时候如果返回的数据和pagerSize一样多，说明还可以继续加载，直到返回的数据少，说明没数据了，
                             * 但是有一个弊端，因为每一页的数目不多，所以会多加载一次，后台应该在数据库里面多查询一条数据
                             * 返回的数据比较pageSize多一个，就可以传递一个参数过来说明有这一条数据，如果少，就说明没数据了
                             * 暂时是让第一页比num多一个，下一页从num加载数据，这样就可以不多加载了
                             */
                            if (infoList.size()<pageSize){//表示没有新数据了，不需要再请求了
                                concernAuthorInfosList.addAll(infoList);//加入之前集合
                                isRequestData = false;
                            }else {//还需要再加载
                                // Example: with pageSize 11, 11 rows arrive, the 11th is removed
                                // and 10 are kept; it is fetched again at the start of the next
                                // page.
                                infoList.remove(infoList.size()-1);//去除多余的那条数据
                                concernAuthorInfosList.addAll(infoList);//加入之前集合
                                isRequestData = true;
                            }
                        }

                        changeData();
                        // The spinner is hidden one second after the rows are drawn, whether or
                        // not the load came from a pull.
                        swipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {//消失加载动画
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        },1000);

                    }else{
                        ToastUtils.shortToast(getActivity(),jsonObject.getString("info"));
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    break;
                // A successful follow response toasts its info and reloads from the first page; a
                // failed one is ignored.
                case 890://关注响应
                    if (jsonObject.getBoolean("success")){
                        ToastUtils.shortToast(getContext(),jsonObject.getString("info"));
                        startIndex = 0;//重新从0加载
                        initData();
                    }
                    break;

            }
        }
    };

    /**
     * Each resume reloads from the start. Together with the load in onCreateView this sends two
     * requests on first display, and because both start at 0, whichever reply arrives last
     * replaces the rows instead of doubling them.
     */
    @Override
    public void onResume() {
        super.onResume();
        startIndex = 0;//重新从0加载
        initData();

    }

}
