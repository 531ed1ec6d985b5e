/*
 * Shows the signed-in user's point balances and a paged list of point records, requested through
 * NetworkUtils2 and delivered back to the handler field as a Message. getData asks for one page
 * starting at startIndex. onResume and pull-to-refresh reset startIndex to 0, and the scroll
 * listener advances it once the list has been scrolled to its last row. The handler fills the
 * balance views, replaces or extends pointInfoList depending on whether startIndex is 0, and sets
 * isRequestData to say whether another page may be requested. startIndex, pageSize and loginuser
 * are not declared in this class.
 */
package com.welleno.xiewen.ui.activity.mine.point;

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
import com.welleno.xiewen.bean.PointInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.adapter.wallet.PointAdapter;
import com.welleno.xiewen.utils.Ch;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class MyPointActivity extends BaseActivity implements BaseActivity.GetDataInterFace {

    private SwipeRefreshLayout swipe_refresh_layout;
    private RecyclerView recyclerView;
    private PointAdapter pointAdapter;
    /**
     * Accumulated rows across pages. The same list instance is given to the adapter when it is
     * created and again after each response, and it is cleared only when a response arrives while
     * startIndex is 0.
     */
    private List<PointInfo> pointInfoList = new ArrayList<>();
    private TextView tv_commonIntegral;
    private TextView tv_specialIntegral;
    private TextView tv_top;
    private TextView tv_totalIntegral;
    private TextView tv_price;
    /**
     * Written by onScrolled and read by onScrollStateChanged to tell whether the final row is on
     * screen.
     */
    private int lastVisibleItemPosition;
    /**
     * Gates loading the next page. It is cleared before a load-more request so later idle scroll
     * events cannot start a second one, and the handler sets it back to true only when a full page
     * came back.
     */
    private boolean isRequestData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the screen is shown.
        startIndex = 0;
        getData();
    }

    @Override
    public void getData() {
        // The same Ch.fixedCode key is compared against msg.what in the handler, so both must stay
        // identical.
        NetworkUtils2.integral_item_list(getApplicationContext(),loginuser.getId(), loginuser.getToken(), startIndex + "", pageSize + "", Ch.fixedCode("我的积分收支记录"), handler);
    }


    @Override
    protected void findViewByIDS() {
        swipe_refresh_layout = (SwipeRefreshLayout) findViewsById(R.id.swipe_refresh_layout18);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);

        pointAdapter = new PointAdapter(this,pointInfoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(pointAdapter);

        tv_totalIntegral = (TextView) findViewsById(R.id.point_tv_balance);
        tv_price = (TextView) findViewsById(R.id.point_tv_price);
        tv_commonIntegral = (TextView) findViewsById(R.id.point_tv_commonIntegral);
        tv_specialIntegral = (TextView) findViewsById(R.id.point_tv_specialIntegral);
        tv_top = (TextView) findViewsById(R.id.top_tv_title);
        tv_top.setText("我的积分");
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(true);
                startIndex = 0;
                getData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Loads more only when all of these hold: load-more is allowed, the list shows
                // rows, scrolling has stopped, and the last visible position is the final item.
                // For example, with 20 items lastVisibleItemPosition must be 19.
                if (isRequestData && (visibleItemCount > 0 && newState == recyclerView.SCROLL_STATE_IDLE) && (lastVisibleItemPosition == totalItemCount - 1)) {
                    // Steps by pageSize-1 because the handler drops the last row of a full page.
                    // If pageSize were 10, a full reply keeps 9 rows, and the next request starts
                    // 9 further on, at the position of the dropped row.
                    startIndex += pageSize-1;
                    isRequestData = false;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //通过LayoutManager找到当前显示的最后的item的position
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Receives the network replies. The JSON text travels in the Message bundle under "result",
     * and msg.what tells which request the reply answers.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.getData().getString("result");
            // A message without a "result" string is ignored entirely, including the refresh
            // indicator.
            if (result != null) {
                if (msg.what == Ch.fixedCode("我的积分收支记录")) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONObject jsonObject2 = jsonObject.getJSONObject("integral");
                    String balance = jsonObject2.getString("totalIntegral");
                    String commonIntegral = jsonObject2.getString("commonIntegral");
                    String price = jsonObject2.getString("price");
                    String specialIntegral = jsonObject2.getString("specialIntegral");
                    tv_totalIntegral.setText(balance);
                    tv_price.setText("可抵扣￥"+price);
                    tv_commonIntegral.setText("通用积分:" + commonIntegral);
                    tv_specialIntegral.setText("专用积分:" + specialIntegral);

                    List<PointInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), PointInfo.class);
                    // startIndex 0 means a first load or a refresh, so earlier rows are discarded
                    // before the new ones are appended.
                    if (startIndex == 0) {
                        pointInfoList.clear();
                    }
                    // A null or empty page adds nothing and stops further load-more requests.
                    if (infoList ==null||infoList.size()==0){
                        isRequestData = false;
                    } else  if (infoList.size() < pageSize) {
                        isRequestData = false;
                        pointInfoList.addAll(infoList);
                    } else {
                        isRequestData = true;
                        // A full page carries one row more than is kept. That row is dropped here
                        // and requested again as the first row of the next page, through the
                        // pageSize-1 step in the scroll listener.
                        infoList.remove(infoList.size() - 1);
                        pointInfoList.addAll(infoList);
                    }
                    pointAdapter.addList(pointInfoList);
                    // Hides the pull-to-refresh indicator one second after the data is shown, not
                    // at once.
                    swipe_refresh_layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }, 1000);
                } else if (msg.what == 999) {
                    // A reply with what 999 is only logged, and the list and indicator are left as
                    // they are.
                    Log.i("test", "接收错误");
                }
            }
        }
    };

}
