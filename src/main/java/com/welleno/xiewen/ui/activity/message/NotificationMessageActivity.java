/*
 * Loads the user's notifications page by page into a RecyclerView, with pull-to-refresh and
 * load-more on scroll. initData posts a message_list request whose reply reaches handler under
 * NOTIFIC_LIST_SUCCESS. The handler merges the page into list, and changeData pushes it to the
 * adapter. isLoading and isRefreshPending keep at most one request waiting: a refresh during a
 * request is held until that reply arrives, and the reply is then dropped in favour of a new
 * first-page request. Tapping an item opens a detail screen chosen by the notification type.
 */
package com.welleno.xiewen.ui.activity.message;

import android.content.Intent;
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
import com.welleno.xiewen.bean.NotificationInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.need.NeedDetailActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderAfterDetailActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderDetailActivity;
import com.welleno.xiewen.ui.adapter.message.NotificationAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class NotificationMessageActivity extends BaseActivity implements OnItemClickListener {
    private RecyclerView recyclerView;
    private NotificationAdapter adapter;
    private TextView title;
    private List<NotificationInfo> list = new ArrayList<NotificationInfo>();

    private EmptyView emptyView;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Offset sent with each request. A reply that arrives while startIndex is 0 clears list before
     * adding, so that page replaces everything.
     */
    private int startIndex = 0;
    /**
     * Eleven items are requested, but at most ten are kept; the extra one only signals that
     * another page exists.
     */
    private int pageSize = 6 + 5;

    /**
     * Updated on every scroll by onScrolled, and read when scrolling stops to tell whether the
     * last item is on screen.
     */
    private int lastVisibleItemPosition;
    /**
     * Cleared when a reply has fewer than pageSize items, which stops load-more until a reply with
     * a full page arrives.
     */
    private boolean isRequestData = true;
    /** Set while a list request is waiting for its reply. */
    private boolean isLoading = false;
    /** Set when pull-to-refresh happens while a request is waiting; its reply is then dropped. */
    private boolean isRefreshPending = false;
    /**
     * The what code given to the network helper and matched by the handler. A reply with any other
     * code only clears isLoading.
     */
    private final int NOTIFIC_LIST_SUCCESS = 1;



    @Override
    protected void findViewByIDS() {
        emptyView = new EmptyView(this);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewsById(R.id.swipe_refresh_layout5);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        title = (TextView) findViewsById(R.id.top_tv_title);
        recyclerView = (RecyclerView) findViewsById(R.id.notificationMessage_recycler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_message);
        bind();
        initData();
    }

    private void initData() {
        title.setText("通知");
        //请求消息列表数据
        isLoading = true;
        // Offset and size are sent as strings. The reply arrives later through handler, which
        // clears the isLoading flag set just above.
        NetworkUtils3.message_list(this, loginuser.getId(),loginuser.getToken(), ""+startIndex, ""+pageSize,NOTIFIC_LIST_SUCCESS, handler);
    }

    /**
     * Called by the handler after list is updated. It shows the empty notice when list is empty,
     * refreshes the adapter and stops the spinner.
     */
    private void changeData() {
        //是否有数据
        if (list.size() == 0) {
            emptyView.setNotify("暂无通知消息");
        } else {
            emptyView.setEmptyViewGone();
        }
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        // setRefreshing(false) is posted 1000 ms later, so the spinner stays for a second after
        // the list updates.
        swipe_refresh_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
            }
        }, 1000);
    }

    private void bind() {
        adapter = new NotificationAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration=new DividerItemDecoration(this,1);
        decoration.setDivider(R.drawable.divider_shape);
        recyclerView.addItemDecoration(decoration);
        adapter.setOnItemClickListener(this);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //请求数据
                swipe_refresh_layout.setRefreshing(true);
                // A refresh during a waiting request is only recorded. The handler then drops that
                // reply and starts again from index 0.
                if (isLoading) {
                    isRefreshPending = true;
                    return;
                }
                // Resetting the offset makes the reply replace list instead of extending it.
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
                // Load-more fires only when all of these hold: no request is waiting, the last
                // reply was a full page, scrolling has stopped with items on screen, and the last
                // visible item is the last one in the adapter.
                if (!isLoading && isRequestData && ((visibleItemCount > 0) && (newState == RecyclerView.SCROLL_STATE_IDLE)
                        && (lastVisibleItemPosition == totalItemCount - 1))) {
                    // The offset advances by pageSize - 1 because only ten of the eleven items
                    // were kept. It goes 0, 10, 20, so each page starts with the item dropped from
                    // the previous one.
                    startIndex = startIndex + (pageSize - 1);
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
        // Types other than "5", "9" and "10" open MessageDetailActivity with the whole
        // notification. Type "9" opens a need by needId, and "10" opens MyOrderAfterDetailActivity
        // by orderId. Type "5" falls through to the final branch, MyOrderDetailActivity by
        // orderId.
        if(!list.get(position).getType().equals("5")&&!"9".equals(list.get(position).getType())&&!"10".equals(list.get(position).getType())){
            // 点击消息跳转详情
            Bundle bundle = new Bundle();
            bundle.putSerializable("noti", list.get(position));
            startActivity(MessageDetailActivity.class, bundle);
        }else if ("9".equals(list.get(position).getType())){
            //点击跳转需求详情
            Intent intent = new Intent(this,NeedDetailActivity.class);
            intent.putExtra("id", list.get(position).getNeedId());
            startActivity(intent);
        }else if ("10".equals(list.get(position).getType())){
            //点击跳转售后订单详情
            Bundle bundle = new Bundle();
            bundle.putString("orderId", list.get(position).getOrderId());
            startActivity(MyOrderAfterDetailActivity.class, bundle);
        } else{
            Bundle bundle = new Bundle();
            bundle.putString("orderId", list.get(position).getOrderId());
            startActivity(MyOrderDetailActivity.class, bundle);
        }
    }
    /**
     * Every reply first clears isLoading, and a held refresh then takes priority over the reply's
     * content.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isLoading = false;
            // The reply belongs to an older offset, so it is dropped and a first-page request is
            // sent instead.
            if (isRefreshPending) {
                isRefreshPending = false;
                startIndex = 0;
                initData();
                return;
            }
            switch (msg.what) {
                case NOTIFIC_LIST_SUCCESS:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("我的通知消息",result);
                    // The page is read from the "list" array of the JSON reply. A null or empty
                    // result ends paging below.
                    List<NotificationInfo> tempList=JSONArray.parseArray(jsonObject.getString("list"),NotificationInfo.class);
                    // startIndex 0 marks a first-page reply, so the old items are replaced.
                    if (startIndex == 0) {
                        list.clear();
                    }
                    if (tempList == null || tempList.size() == 0) {
                        isRequestData = false;
                    } else {
                        // With pageSize 11, a reply of 7 items is the last page, and all 7 are
                        // kept. A reply of 11 keeps the first 10 and drops the 11th, which the
                        // next request at startIndex + 10 returns again.
                        if (tempList.size() < pageSize) {
                            list.addAll(tempList);
                            isRequestData = false;
                        } else {
                            tempList.remove(tempList.size() - 1);
                            list.addAll(tempList);
                            isRequestData = true;
                        }
                    }
                    // changeData runs even for an empty page, so the empty notice and the spinner
                    // are still updated.
                    changeData();
                    break;
            }
        }

    };
}
