/*
 * Lists the user's after-sales orders page by page, with pull-to-refresh and load-on-scroll.
 * getDataList requests a page from startIndex with pageSize through
 * NetworkUtils.getAfterServiceOrderList. handler merges the reply into replenishOrderInfoList and
 * sets isRequestData to say whether more pages exist. changeData then pushes the list to the
 * adapter and stops the refresh spinner. Refresh and onResume reset startIndex to 0, so the next
 * reply replaces the list, and the scroll listener advances startIndex to fetch the next page.
 */
package com.welleno.xiewen.ui.activity.order;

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
import com.welleno.xiewen.bean.CustomerServiceInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.adapter.order.MyCustomerServiceOrderAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class MyCustomerServiceOrderActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private MyCustomerServiceOrderAdapter adapter;
    private TextView tv_title;
    /**
     * Updated on every scroll event and read when scrolling stops, to decide whether the bottom
     * was reached.
     */
    private int lastVisibleItemPosition;
    private EmptyView emptyView;
    private SwipeRefreshLayout swipe_refresh_layout;
    private List<CustomerServiceInfo> replenishOrderInfoList = new ArrayList<>();
    private int startIndex = 0;
    /**
     * One more row is asked for than is shown per page, so a full reply of 11 shows that a further
     * page exists.
     */
    private int pageSize = 11;
    /**
     * True while another page may exist. It is also cleared while a load-more request is in
     * flight, so one scroll stop sends one request.
     */
    private boolean isRequestData = true;
    @Override
    protected void findViewByIDS() {
        tv_title=(TextView)findViewsById(R.id.top_tv_title);
        tv_title.setText("我的售后单");

        swipe_refresh_layout=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout1);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        recyclerView=(RecyclerView)findViewsById(R.id.customerServiceOrder_rv);
        adapter=new MyCustomerServiceOrderAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this, 1);
        dividerItemDecoration.setDivider(R.drawable.divider_shape);
        recyclerView.addItemDecoration(dividerItemDecoration);
        emptyView=new EmptyView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_customer_service_order);

        // On first launch this request and the one in onResume both go out for page 0.
        getDataList();
                    bindEven();

    }

    Handler handler= new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 666:
                    Bundle bundle = msg.getData();
                    String result = bundle.getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("我的售后单列表",result);
                    List<CustomerServiceInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), CustomerServiceInfo.class);

                    // A reply for page 0 replaces the list, so refresh and onResume don't
                    // duplicate rows.
                    if (startIndex == 0) {
                        replenishOrderInfoList.clear();
                    }
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                       }else{
                        // With 7 rows back this is the last page, so all 7 are kept. With 11 rows
                        // back more exist, so the 11th is dropped and 10 are shown; that row then
                        // comes back as the first row of the next page.
                        if (infoList.size() < pageSize) {
                            replenishOrderInfoList.addAll(infoList);
                            isRequestData = false;
                        } else {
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


    private void getDataList() {
        NetworkUtils.getAfterServiceOrderList(this, loginuser, startIndex, pageSize, 666, handler);
    }


    /*
   设置事件的地方
    */
    private void bindEven(){
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(true);

                startIndex=0;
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

                // Loads more only when scrolling has stopped, at least one row is laid out, more
                // data is expected and the last row is visible.
                if (isRequestData && visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1) {
                    // Advances by the 10 rows actually kept, so startIndex goes 0, 10, 20, and the
                    // dropped 11th row starts the next page.
                    startIndex = startIndex + (pageSize - 1);
                    isRequestData = false;
                    getDataList();

                }



            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast relies on the LinearLayoutManager set in findViewByIDS.
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

            }
        });

    }

    private void changeData() {
        // An empty list after a reply shows the notice text; otherwise the empty view is hidden.
        if (replenishOrderInfoList.size() == 0) {
            emptyView.setNotify("暂无我的售后单");
        } else {
            emptyView.setEmptyViewGone();
        }

        adapter.addList(replenishOrderInfoList);
        adapter.notifyDataSetChanged();
        // The spinner is turned off one second after the data is applied, whether or not a refresh
        // was running.
        swipe_refresh_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
            }
        }, 1000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to 0 makes the reply replace the whole list, so returning to this screen
        // reloads from the first page.
        startIndex = 0;
        //请求所有数据
        getDataList();
    }
}
