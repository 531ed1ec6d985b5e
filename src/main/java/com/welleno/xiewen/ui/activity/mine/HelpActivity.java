/*
 * Shows the help and consultation screen: a pull-to-refresh list of questions loaded page by page,
 * a support number that opens the dialer, and a button that opens FeedbackActivity. initData sends
 * one page request for startIndex and pageSize. The handler parses the reply, merges it into list
 * and calls changeData to redraw the adapter and stop the spinner. The scroll listener, the
 * refresh listener and the handler share isLoading, isRefreshPending, isRequestData and startIndex
 * on the main thread. These flags keep at most one page request in flight.
 */
package com.welleno.xiewen.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.FeedbackActivity;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.QuestionInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.mine.HelpAdapter;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity implements OnItemClickListener {
    private List<QuestionInfo> list = new ArrayList<>();
    private ImageView img, img_phone, img_question;
    private TextView title, tv_phone;
    private HelpAdapter adapter;
    private EmptyView emptyView;
    private String phone;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_refresh_layout;
    private int lastVisibleItemPosition;
    /**
     * Offset of the next page request. It advances by pageSize - 1 because the last row of a full
     * page is only a probe, and it resets to 0 on refresh.
     */
    private int startIndex = 0;
    /**
     * Eleven rows are requested, but at most ten are shown per page; the eleventh only tells
     * whether another page exists.
     */
    private int pageSize = 11;
    private final int HELP_LIST_SUCCESS = 1;
    /**
     * Whether more pages may exist. It is cleared once a reply has fewer than pageSize rows or
     * none, which stops loading from scrolling.
     */
    private boolean isRequestData = true;
    /** True while a page request is waiting for its response. */
    private boolean isLoading = false;
    /** A refresh asked for while a request was still pending. */
    private boolean isRefreshPending = false;

    @Override
    protected void findViewByIDS() {
        emptyView = new EmptyView(this);
        img_phone = (ImageView) findViewById(R.id.img_phone);
        img_question = (ImageView) findViewById(R.id.img_question);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewsById(R.id.swipe_refresh_layout19);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        img_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HelpActivity.this, FeedbackActivity.class);
                startActivity(i);
            }
        });

        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        tv_phone = (TextView) findViewsById(R.id.tv_phone);

        title = (TextView) findViewsById(R.id.top_tv_title);
        title.setText("帮助与咨询");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Starts the first page before bind() creates the adapter. A reply delivered through
        // handler's queue runs on the main thread only after onCreate returns.
        initData();
        bind();
    }

    private void bind() {
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phone is filled in from the list reply. ACTION_DIAL only opens the dialer with
                // the number; the user still places the call.
                String phon = "tel:" + phone;
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                phoneIntent.setData(Uri.parse(phon));
                startActivity(phoneIntent);
            }
        });

        adapter = new HelpAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(true);
                startIndex = 0;
                // A request is already in flight, so the refresh is deferred. The handler then
                // drops that reply and reloads page 0, keeping one request at a time.
                if (isLoading) {
                    isRefreshPending = true;
                } else {
                    initData();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                if (isRequestData && !isLoading && visibleItemCount > 0) {
                    // Fires when scrolling stops with the last row visible. For example, after a
                    // first page of 10 rows, lastVisibleItemPosition 9 equals totalItemCount - 1.
                    // startIndex becomes 0 + 10, and the next request covers rows 10 to 20.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1) {
                        startIndex = startIndex + (pageSize - 1);
                        initData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast relies on bind() having set a LinearLayoutManager; onScrollStateChanged
                // reads the position stored here.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //获取最后一个可见view的位置
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

            }
        });
    }

    private void initData() {
        // Marks a request as in flight until the handler receives any message, successful or not.
        isLoading = true;
        NetworkUtils3.question_list(this, startIndex + "", pageSize + "", "", HELP_LIST_SUCCESS, handler);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isLoading = false;
            // Checked before msg.what, so a deferred refresh always wins over the reply that was
            // pending.
            if (isRefreshPending) {
                // A refresh came in while this response was pending; drop it and load the first page.
                isRefreshPending = false;
                initData();
                return;
            }
            switch (msg.what) {
                case HELP_LIST_SUCCESS:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("帮助与咨询", result);
                    phone = jsonObject.getString("phone");
                    List<QuestionInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), QuestionInfo.class);
                    // startIndex is 0 for the first load and after a refresh, so old rows are
                    // dropped before the new page is added.
                    if (startIndex == 0) {
                        list.clear();
                    }
                    if (infoList != null && infoList.size() != 0) {
                        // Fewer than pageSize rows means the last page, so all of them are kept. A
                        // full page of 11 loses its last row, leaving 10, and that dropped row is
                        // where the next request starts.
                        if (infoList.size() < pageSize) {
                            list.addAll(infoList);
                            isRequestData = false;
                        } else {
                            infoList.remove(infoList.size() - 1);
                            list.addAll(infoList);
                            isRequestData = true;
                        }
                    } else {
                        isRequestData = false;
                    }
                    changeData();
                    break;
            }
        }
    };

    private void changeData() {
        if (list.size() == 0) {
            emptyView.setNotify("暂无数据");
        } else {
            emptyView.setEmptyViewGone();
        }
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        // Runs after every successful reply, including later pages, so it also clears the spinner
        // turned on by onRefresh.
        swipe_refresh_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);// 停止刷新动画
            }
        }, 100);
    }

    @Override
    public void onItemClick(int position) {

    }
}
