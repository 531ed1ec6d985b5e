/*
 * Shows every evaluation for the id passed in the starting intent, paged with pull-to-refresh and
 * load-more. findViewByIDS builds the adapter, fires the first request and attaches the refresh
 * listener. It uses view ids from the layout that onCreate sets. Replies go straight to the shared
 * handler, which merges pages into list with the same extra-row paging rule as the product lists,
 * and then changeData redraws the list.
 */
package com.welleno.xiewen.ui.activity.store;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.GoodDetailCommentInfo;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.storedetail.GoodDetailCommentAdapter;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class AllCommentActivity extends BaseActivity {
    private RecyclerView listView;
    private EmptyView emptyView;
    private MaterialRefreshLayout materialRefreshLayout;
    private GoodDetailCommentAdapter adapter;
    private final int EVALUATION_LIST_SUCCESS = 1;
    private List<GoodDetailCommentInfo> list = new ArrayList<>();
    private int startIndex = 0;
    /**
     * One row beyond the visible page, used only to detect that another page exists.
     */
    private int pageSize = 11;
    private boolean isRequestData = true;

    @Override
    protected void findViewByIDS() {
        emptyView=new EmptyView(this);
        ((TextView) findViewById(R.id.top_tv_title)).setText("全部评价");
        materialRefreshLayout = findViewsById(R.id.materialRefreshLayout);
        listView = findViewsById(R.id.afterSale_listView);
        adapter = new GoodDetailCommentAdapter(this, list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setItemAnimator(new DefaultItemAnimator());//动画
        listView.setAdapter(adapter);
        // The first page is requested before the refresh listener is attached.
        initData();
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //刷新时执行的代码
                startIndex = 0;
                initData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //加载更多时执行的代码
                if (isRequestData) {
                    // Advances by 10, not 11, because the probe row of a full page is never shown.
                    startIndex = startIndex+(pageSize - 1);
                    initData();
                } else {
                    // No further pages exist, so the load-more spinner is simply closed after one
                    // second.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            materialRefreshLayout.finishRefreshLoadMore();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
    }

    private void changeData() {
        if (list.size() == 0) {
            emptyView.setNotify("暂无评价");
        } else {
            emptyView.setEmptyViewGone();
        }
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        materialRefreshLayout.finishRefreshLoadMore();
        materialRefreshLayout.finishRefresh();
    }
    /**
     * No generation check is made, so a reply is placed using whatever startIndex holds when it
     * arrives. When startIndex is 0 the list is cleared first.
     */
    private  Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVALUATION_LIST_SUCCESS:
                    String result2 = msg.getData().getString("result");
                    JSONObject jsonObject2 = JSON.parseObject(result2);
                    Log.e("售后评价", result2);
                    List<GoodDetailCommentInfo> infoList = JSONArray.parseArray(jsonObject2.getString("list"), GoodDetailCommentInfo.class);
                    if (startIndex == 0) {
                        list.clear();
                    }
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                    } else if(infoList.size() < pageSize){
                        list.addAll(infoList);
                        isRequestData=false;
                    }else{
                        // Example: 11 rows arrive, the 11th is dropped, 10 are shown, and
                        // load-more stays enabled.
                        infoList.remove(infoList.size()-1);
                        list.addAll(infoList);
                        isRequestData=true;
                    }
                    changeData();
                    break;
            }
        }
    };
    private void initData() {
        // The id is read from the intent on every request, so refresh and load-more all query the
        // same item.
        String id=getIntent().getStringExtra("id");
        NetworkUtils3.evaluate_list(AllCommentActivity.this, loginuser.getId(), loginuser.getToken(),id,  startIndex + "", pageSize + "",EVALUATION_LIST_SUCCESS, handler);
    }
}
