/*
 * Shows the products of one category in a two-column grid with pull-to-refresh and load-more
 * paging, and opens GoodsDetailActivity1 for a tapped product. initData reads type, id and the
 * title name from the starting intent and fires the first request. bind then builds the adapter
 * and listeners. Replies reach the shared handler directly, which merges pages with the extra-row
 * rule, and changeData redraws the list.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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
import com.welleno.xiewen.bean.StoreGoodInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.storedetail.StoreGoodsAdapter;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyActivity extends BaseActivity {
    private TextView title;
    private String type,id;
    private MaterialRefreshLayout materialRefreshLayout;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    /**
     * True while the last reply was a full page. Load-more only sends a request while this holds.
     */
    public boolean isRequestData = true;
    private List<StoreGoodInfo> list = new ArrayList<>();
    private StoreGoodsAdapter adapter;
    @Override
    protected void findViewByIDS() {
        title=findViewsById(R.id.top_tv_title);
        recyclerView=findViewsById(R.id.recyclerView);
        emptyView=new EmptyView(this);
        materialRefreshLayout=findViewsById(R.id.materialRefreshLayout);
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Matches the what code 1 that getData passes with each request.
                case 1:
                    String result2 = msg.getData().getString("result");
                    JSONObject jsonObject2 = JSON.parseObject(result2);
                    Log.e("全部商品", result2);
                    List<StoreGoodInfo> infoList = JSONArray.parseArray(jsonObject2.getString("list"), StoreGoodInfo.class);
                    // startIndex is read when the reply arrives, and a reply for offset 0 replaces
                    // the list.
                    if (startIndex == 0) {
                        list.clear();
                    }
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                    } else if(infoList.size() < pageSize){
                        list.addAll(infoList);
                        isRequestData=false;
                    }else{
                        // Of a full page of 11 rows, only the first 10 are shown. The 11th only
                        // signals that more exist.
                        infoList.remove(infoList.size()-1);
                        list.addAll(infoList);
                        isRequestData=true;
                    }
                    changeData();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        initData();
        bind();
    }

    private void bind() {
        adapter = new StoreGoodsAdapter(ClassifyActivity.this, list);
        //设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ClassifyActivity.this, GoodsDetailActivity1.class);
                // Only the product id is passed to the detail screen.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //刷新时执行的代码
                startIndex = 0;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //加载更多时执行的代码
                if (isRequestData) {
                    // Example: offsets go 0, 10, 20, matching the 10 rows shown per full page.
                    startIndex += (pageSize - 1);
                    getData();
                } else {
                    // No more pages, so the load-more spinner is just closed after one second.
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

    private void initData() {
        type = getIntent().getStringExtra("type");
        id=getIntent().getStringExtra("id");
        // The screen title is the "name" extra, and it stays blank if that extra is absent.
        title.setText(getIntent().getStringExtra("name"));
        getData();
    }

    private void getData() {
        // No search word is sent, so the whole category is listed. Each reply goes to the shared
        // handler directly, with no filter for stale requests.
        NetworkUtils3.product_list(ClassifyActivity.this, loginuser.getId(), loginuser.getToken(), id, type, "0","", startIndex + "", pageSize + "","0", 1, handler);
    }

    private void changeData() {
        if (list.size() == 0) {
            emptyView.setNotify("暂无商品");
        } else {
            emptyView.setEmptyViewGone();
        }
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        materialRefreshLayout.finishRefreshLoadMore();
        // Both spinners are finished, since either gesture may have led to this reply.
        materialRefreshLayout.finishRefresh();
    }
}
