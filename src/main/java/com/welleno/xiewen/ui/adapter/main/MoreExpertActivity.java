/*
 * Shows a paged list of expert accounts, with pull-to-refresh and loading of more entries on
 * scroll. Each request asks the server for pageSize entries starting at startIndex. The handler
 * merges the reply into replenishOrderInfoList, which is handed to MoreExpertAdapter by reference.
 * A tap on a row opens AuthorActivity with that entry's id. startIndex and isRequestData are
 * shared by the scroll listener, the refresh listener and the handler: the listeners move the
 * offset and fire a request, and each reply decides whether another page may be loaded.
 */
package com.welleno.xiewen.ui.adapter.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.ExpertInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.activity.main.AuthorActivity;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MoreExpertActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MoreExpertAdapter adapter;
    /**
     * Updated by onScrolled on every scroll and read when scrolling stops, to tell whether the
     * last row is showing.
     */
    private int lastVisibleItemPosition;
    private List<ExpertInfo> replenishOrderInfoList = new ArrayList<>();
    private int startIndex = 0;
    /**
     * One more than the rows kept per page; the extra entry only signals that another page exists
     * and is dropped in the handler.
     */
    private int pageSize = 11;
    /**
     * Gate for loading more; it is cleared while a request is in flight and set again from the
     * size of each reply.
     */
    private boolean isRequestData = true;

    @Override
    protected void findViewByIDS() {
        TextView tv_title = (TextView) findViewById(R.id.top_tv_title);
        tv_title.setText("鞋问行家号");

        swipeRefreshLayout = (SwipeRefreshLayout) Utils.findViewsById(this,R.id.moreExpert_mrl);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorRed));
        recyclerView = (RecyclerView) Utils.findViewsById(this,R.id.moreExpert_rv);
        adapter = new MoreExpertAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        bindEven();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_expert);

        // Loads the first page as soon as the activity is created, with startIndex still 0.
        getDataList();
    }

    private void getDataList(){
        // The 1 passed here matches case 1 in handler, which is where the reply is parsed.
        NetworkUtils.getExpertList(this,loginuser,startIndex,pageSize,1,handler);
    }

    private void bindEven() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳到作者详情页面
                Intent intent = new Intent(MoreExpertActivity.this, AuthorActivity.class);
                // position indexes replenishOrderInfoList directly, which works because the
                // adapter shows this same list object.
                intent.putExtra("id",replenishOrderInfoList.get(position).getId());
                startActivity(intent);
            }
        });

        //刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // Resetting to 0 makes the handler clear the list before adding the reply, so the
                // first page replaces the list rather than being appended.
                startIndex = 0;
                getDataList();
            }
        });

        //recyclerView滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                // Loads more only when scrolling has stopped, the last row is visible and the
                // previous reply said another page exists.
                if (isRequestData && visibleItemCount > 0
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition == totalItemCount - 1
                        ) {
                    // Advances by the 10 rows actually kept, not 11. From offset 0, the first
                    // reply's 11th entry (index 10) was dropped, so the next request starts at 10
                    // and fetches that entry again as its first row.
                    startIndex = startIndex + (pageSize - 1);
                    // Cleared before the request, so further idle events at the bottom cannot
                    // start a second load before the reply arrives.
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

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("行家号列表",""+ result);
                    List<ExpertInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), ExpertInfo.class);
                    // A reply for offset 0 (the first load or a refresh) replaces the list; later
                    // pages append to it.
                    if (startIndex == 0)
                        replenishOrderInfoList.clear();
                    if (infoList != null && infoList.size() != 0) {
                        // Fewer than pageSize entries, for example 7 of 11, means this is the last
                        // page, so all of them are kept and loading more stops.
                        if (infoList.size() < pageSize) {
                            replenishOrderInfoList.addAll(infoList);
                            isRequestData = false;
                        } else {
                            // A full page of 11 keeps 10 and drops the probe entry, which the next
                            // request then starts from.
                            infoList.remove(infoList.size() - 1);
                            replenishOrderInfoList.addAll(infoList);
                            isRequestData = true;
                        }
                    } else {
                        // An empty or missing list also ends paging.
                        isRequestData = false;
                    }
                    changeData();
                    break;
            }
        }
    };

    private void changeData() {
        adapter.addList(replenishOrderInfoList);
        // Stops the refresh spinner after a one-second delay, whether or not the refresh listener
        // started it.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
