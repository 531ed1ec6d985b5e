/*
 * Shows the signed-in user's followed stores as a paged RecyclerView with pull-to-refresh, and
 * opens a store's detail screen on tap. initData requests a page from NetworkUtils3 starting at
 * startIndex. The handler merges the reply into concernStoreInfos, the list the adapter shares,
 * and changeData toggles the empty view and redraws. A start of 0, set by refresh, resume or a
 * follow response, makes the handler replace the list, and scrolling to the last row while idle
 * requests the next page. isRequestData says more pages exist, and isLoadingMore stops a second
 * load-more while one is pending.
 */
package com.welleno.xiewen.ui.fragment.concern;

import android.content.Intent;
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
import com.welleno.xiewen.bean.ConcernStoreInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.concern.StoreRecycleAdapter;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own item click listener for the adapter.
 */
public class StoreFragment extends BaseFragment implements OnItemClickListener{
    private View view;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EmptyView emptyView;
    private int lastVisibleItemPosition;
    private StoreRecycleAdapter adapter;
    private List<ConcernStoreInfo> concernStoreInfos = new ArrayList<>();
    private int startIndex = 0;
    /**
     * One more than the rows kept per page: a full reply of 11 rows keeps 10, and the 11th only
     * shows that more rows exist.
     */
    private int pageSize = 11;
    /**
     * Cleared once a reply shows the end of the list or reports failure; set again by a full page.
     */
    private boolean isRequestData = true;
    /**
     * True while a load-more request has not yet been answered.
     */
    private boolean isLoadingMore = false;
    private final int STORE_LIST_SUCCESS = 888;

    /**
     * Inflates the layout, creates the views and adapter, sends the first request, then binds the
     * refresh and scroll listeners.
     */
    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_store_concern, container, false);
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

                // Both flags must allow it: more pages must exist and no load-more may be pending.
                if(isRequestData && !isLoadingMore){//判断是否请求数据
                    /*
                     页面第一次进来的时候也会调用一次
                     */
                    if (visibleItemCount > 0
                            && newState == RecyclerView.SCROLL_STATE_IDLE
                            && (lastVisibleItemPosition) == totalItemCount - 1) {
                        // Advances by pageSize-1 so the marker row dropped from a full page is
                        // fetched again first, giving starts 0, 10, 20.
                        startIndex = startIndex + (pageSize-1);
                        // Set before the request so further idle events at the bottom do nothing
                        // until the reply clears it.
                        isLoadingMore = true;
                        initData();
                    }
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll for the idle check; the cast holds because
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
        recyclerView = (RecyclerView) Utils.findViewsById(view,R.id.fragment_store_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StoreRecycleAdapter(getActivity(),concernStoreInfos);
        // The adapter gets this fragment's handler, so it can post messages into handleMessage
        // alongside the network replies.
        adapter.setHandler(handler);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void initData() {
        // Passes "1" as the list kind where the author list passes "0"; the reply comes back with
        // what set to STORE_LIST_SUCCESS.
        NetworkUtils3.concern_list(getActivity(),loginuser.getId(),loginuser.getToken(),"1",""+startIndex,""+pageSize,
                STORE_LIST_SUCCESS,handler);
    }

    private void changeData() {
        if (concernStoreInfos.size()==0){
            emptyView.setNotify("暂无店铺关注");
        }else{
            emptyView.setEmptyViewGone();
        }

        // Hands the adapter the list it already holds, then redraws every row.
        adapter.addList(concernStoreInfos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {//跳转到商铺详情
        Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
        // position indexes concernStoreInfos, the same list the adapter was built on.
        intent.putExtra("storeId",concernStoreInfos.get(position).getReferId());
        intent.putExtra("type","1");
        startActivity(intent);
        MobclickAgent.onEvent(getActivity(),"gz_dianpu_click");//统计

    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what){
                case STORE_LIST_SUCCESS:
                    // Cleared on every list reply, success or failure, so load-more can fire
                    // again.
                    isLoadingMore = false;
                    Log.e("销售单",result );
                    // getBooleanValue yields false when the key is absent, so a reply without
                    // success also takes this path, which ends paging, stops the spinner and
                    // leaves the list untouched.
                    if (!jsonObject.getBooleanValue("success")){
                        isRequestData = false;
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtils.shortToast(getActivity(),jsonObject.getString("info"));
                        break;
                    }
                    // A null or empty list ends paging.
                    List<ConcernStoreInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"),ConcernStoreInfo.class);//将数据转换成list集合
                    // A start of 0 drops the old rows before the first page is added.
                    if (startIndex==0){//刷新
                        concernStoreInfos.clear();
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
                            concernStoreInfos.addAll(infoList);//加入之前集合
                            isRequestData = false;
                        }else {//还需要再加载
                            // With 11 rows back, the 11th is removed and 10 are kept; it reappears
                            // as the first row of the next page.
                            infoList.remove(infoList.size()-1);//去除多余的那条数据
                            concernStoreInfos.addAll(infoList);//加入之前集合
                            isRequestData = true;
                        }
                    }

                    changeData();
                    // The spinner is hidden one second after the rows are drawn.
                    swipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {//消失加载动画
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    },1000);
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
     * Reloads from the start on every resume and clears isLoadingMore, so a load-more still
     * pending when the fragment paused does not block paging after the reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        startIndex = 0;//重新从0加载
        isLoadingMore = false;
        initData();

    }

}
