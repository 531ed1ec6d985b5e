/*
 * Loads the praise list page by page into a RecyclerView, with pull-to-refresh and load-more on
 * scroll. initData sends a praise_list request, and handler merges the reply into thumbsUPInfos
 * before changeData refreshes the adapter. A load-more clears isRequestData before sending, so no
 * second load-more starts until the reply decides whether more pages exist. Refresh and onResume
 * always restart at index 0, and item clicks do nothing.
 */
package com.welleno.xiewen.ui.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.ThumbsUPInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.message.ThumbsUpAdapter;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ThumbsUpMessageActivity extends BaseActivity implements OnItemClickListener {
    private RecyclerView recyclerView;
    private ThumbsUpAdapter adapter;
    private TextView title;
    /**
     * Passed to the adapter in bind and filled only by handler. Any first-page reply clears it.
     */
    private List<ThumbsUPInfo> thumbsUPInfos = new ArrayList<ThumbsUPInfo>();

    private EmptyView emptyView;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Offset for the next request; onRefresh and onResume reset it to 0.
     */
    private int startIndex = 0;
    /**
     * Eleven items are requested, and ten are kept when the page is full; the eleventh only shows
     * that another page exists.
     */
    private int pageSize = 6 + 5;

    private int lastVisibleItemPosition;
    /**
     * Gate for load-more. It is true after a full page, and false after a short or empty page and
     * while a load-more request is waiting.
     */
    private boolean isRequestData = true;
    /**
     * The what code the handler matches; any other message is ignored.
     */
    private final int THUMB_LIST_SUCCESS = 1;

    @Override
    protected void findViewByIDS() {
        emptyView = new EmptyView(this);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewsById(R.id.swipe_refresh_layout9);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        title = (TextView) findViewsById(R.id.top_tv_title);
        recyclerView = (RecyclerView) findViewsById(R.id.thumbsUp_recycler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbs_up);
        bind();
        initData();
    }

    private void initData() {
        title.setText("点赞");
        //请求点赞列表数据
        NetworkUtils3.praise_list(this, loginuser.getId(), loginuser.getToken(), ""+startIndex, ""+pageSize, THUMB_LIST_SUCCESS, handler);
    }
    /**
     * Shows the empty notice when nothing is loaded, refreshes the adapter and hides the refresh
     * spinner 1000 ms later.
     */
    private void changeData() {
        //是否有数据
        if (thumbsUPInfos.size() == 0) {
            emptyView.setNotify("暂无私聊");
        } else {
            emptyView.setEmptyViewGone();
        }
        adapter.addList(thumbsUPInfos);
        adapter.notifyDataSetChanged();
        swipe_refresh_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
            }
        }, 1000);
    }
    private void bind() {
        adapter=new ThumbsUpAdapter(this,thumbsUPInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //请求数据
                swipe_refresh_layout.setRefreshing(true);
                // Refresh does not check isRequestData. Resetting startIndex to 0 makes the reply
                // replace the list.
                startIndex = 0;
                initData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressWarnings("rawtypes")
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Load-more needs all of these: more pages must exist, scrolling must have stopped
                // with children on screen, and the last visible position must equal the last
                // adapter position.
                if (isRequestData && ((visibleItemCount > 0) && (newState == RecyclerView.SCROLL_STATE_IDLE)
                        && (lastVisibleItemPosition == totalItemCount - 1))) {
                    // Adding pageSize - 1 = 10 steps past the ten kept items, so the next page
                    // begins with the dropped eleventh: 0, then 10, then 20.
                    startIndex = startIndex + (pageSize - 1);
                    // Cleared before the request, so further idle scrolls at the bottom send
                    // nothing until the reply sets it again.
                    isRequestData = false;
                    initData();
                }
            }

            @SuppressWarnings("rawtypes")
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast holds because bind installs a LinearLayoutManager.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

        });
    }

    @Override
    public void onItemClick(int position) {

    }

    //点赞列表消息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case THUMB_LIST_SUCCESS:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("我的评论",result);
                    // Items come from the reply's "list" array; a null or empty result ends
                    // paging.
                    List<ThumbsUPInfo> tempList=JSONArray.parseArray(jsonObject.getString("list"),ThumbsUPInfo.class);
                    if (startIndex == 0) {
                        thumbsUPInfos.clear();
                    }
                    if (tempList == null || tempList.size() == 0) {
                        isRequestData = false;
                    } else {
                        // With pageSize 11, a reply of 4 items is the last page, and all 4 are
                        // kept. A reply of 11 keeps 10 and leaves isRequestData true.
                        if (tempList.size() < pageSize) {
                            thumbsUPInfos.addAll(tempList);
                            isRequestData = false;
                        } else {
                            tempList.remove(tempList.size() - 1);
                            thumbsUPInfos.addAll(tempList);
                            isRequestData = true;
                        }
                    }
                    changeData();
                    break;
            }
        }

    };

    /**
     * onResume also runs right after onCreate, so the first page is requested here as well on
     * launch. Each return to the foreground reloads from index 0, which makes the reply replace
     * the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startIndex=0;
        initData();
    }
}
