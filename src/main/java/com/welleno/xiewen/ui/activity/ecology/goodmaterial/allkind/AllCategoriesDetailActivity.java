/*
 * Shows a two-column grid of products for one product type and opens a product's detail screen
 * when an item is tapped; the type id and the title come from the launching intent. getData sends
 * the type id, startIndex and pageSize through NetworkUtils2, with the handler as the callback.
 * handleMessage parses the JSON "list", updates cashSaleInfoList and refreshes the adapter.
 * Pull-to-refresh resets startIndex to 0, so the next reply replaces the list. Scrolling to the
 * last item while idle fetches the next page, gated by isRequestData.
 */
package com.welleno.xiewen.ui.activity.ecology.goodmaterial.allkind;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.ecology.CashSaleInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.ui.adapter.ecology.CashSaleAdapter;
import com.welleno.xiewen.utils.Ch;

import java.util.ArrayList;
import java.util.List;

//全部分类下面的商品列表
public class AllCategoriesDetailActivity extends BaseActivity {
    private SwipeRefreshLayout swipe_refresh_layout;
    private RecyclerView recyclerView;
    private TextView top_tv_title;
    private CashSaleAdapter cashSaleAdapter;
    /**
     * The adapter is built on this same list and is handed it again after each reply, so click
     * positions index straight into it.
     */
    private List<CashSaleInfo> cashSaleInfoList = new ArrayList<>();
    private int lastVisibleItemPosition; //最后一个条目的位置
    private String productTypeId ="";
    private String name="";
    /**
     * Advances by pageSize - 1 per page, because one item of each full page is held back as a
     * probe.
     */
    private int startIndex = 0; //起始序号
    private int pageSize = 10; //每一页的信息条数
    /**
     * Set false while a scroll load is in flight and after a short or empty page. Only a
     * successful reply sets it back to true.
     */
    private boolean isRequestData = true; //第一次默认设置为true

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories_detail);
        getData();
    }

    @Override
    protected void findViewByIDS() {
        swipe_refresh_layout = (SwipeRefreshLayout) findViewsById(R.id.swipe_refresh_layout15);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        // Both extras can be null if the launcher omits them; productTypeId is sent unchanged with
        // every request.
        productTypeId = getIntent().getStringExtra("productTypeId");
        name = getIntent().getStringExtra("name");
        top_tv_title = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_title.setText(name);
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        cashSaleAdapter = new CashSaleAdapter(this, cashSaleInfoList);
        // GridLayoutManager is a subclass of LinearLayoutManager, so the cast in onScrolled works.
        GridLayoutManager fullyGridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(fullyGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(cashSaleAdapter);
        cashSaleAdapter.setOnItemClickListener(new CashSaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                Log.e("devlog","***22"+ cashSaleInfoList.get(position).getId());
                // The tapped product's id is passed to the detail screen under the key "id".
                bundle.putString("id", cashSaleInfoList.get(position).getId());
                startActivity(GoodsDetailActivity1.class, bundle);
            }
        });

        //********************设置刷新
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh_layout.setRefreshing(true);
                // Resetting to 0 makes handleMessage clear the list before adding the new reply,
                // so refreshed data replaces the old rows instead of appending.
                startIndex = 0;
                getData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动时判断当前状态,如果是空闲状态 并且最后一个可见的item的位置等于itemCount - 1
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount(); //可见条目
                int totalItemCount = layoutManager.getItemCount(); //总共的条目
                // Fires only when the list is non-empty, scrolling has stopped and the last
                // visible row is the final adapter item, e.g. position 8 of 9 items.
                if (isRequestData && visibleItemCount > 0
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition == totalItemCount - 1) {
                    // First page: 10 items arrive and 9 are shown, so startIndex goes 0 → 9 and
                    // matches the count already displayed.
                    startIndex += (pageSize - 1);
                    isRequestData = false;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Cached here because onScrollStateChanged receives no position; it reads this
                // value when scrolling goes idle.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //获取最后一个可见view的位置
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        });
    }

    private void getData() {
        Log.i("test","list_product id:"+productTypeId);
        NetworkUtils2.list_product(this,productTypeId,startIndex+"",pageSize+"", Ch.toStatusCode("某个类别下的商品列表"), handler);
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies with no "result" are ignored completely, so the refresh spinner is left
            // running.
            String result = msg.getData().getString("result");
            if (result != null) {
                Log.i("test", result);
                JSONObject jsonObject = JSON.parseObject(result);
                // The status code sent in getData identifies this reply; other message codes are
                // skipped.
                if (msg.what == Ch.toStatusCode("某个类别下的商品列表")) {
                    if (jsonObject.getBoolean("success")) {
                        Log.i("test", "成功");
                        ArrayList<CashSaleInfo> info = (ArrayList<CashSaleInfo>) JSONArray.parseArray(jsonObject.getString("list"), CashSaleInfo.class);
                        // A startIndex of 0 means a first load or a refresh, so earlier rows are
                        // dropped.
                        if (startIndex == 0) {
                            //初始化数据。到第二次就不会删除了
                            cashSaleInfoList.clear();
                        }
                        if (info != null && info.size() != 0) {
                            // A page shorter than pageSize is taken as the last page, so further
                            // scroll loading stops.
                            if (info.size() < pageSize) {
                                cashSaleInfoList.addAll(info);
                                isRequestData = false;//之后不可请求数据
                            } else {
                                // With a full page, the last item is dropped: its presence only
                                // shows that more data exists, and it is fetched again as the
                                // first item of the next page.
                                info.remove(info.size() - 1);
                                cashSaleInfoList.addAll(info);
                                isRequestData = true; //第一次默认是可以获取数据的，也就是一直是true
                            }
                        } else {
                            //如果是空的，也就不需要再添加,也不可继续请求数据
                            isRequestData = false;
                        }
                        // If "success" is false, nothing is added and isRequestData stays as the
                        // scroll listener left it (false), so paging resumes only after a
                        // successful refresh.
                        cashSaleAdapter.setCashSaleInfoList(cashSaleInfoList);
                        cashSaleAdapter.notifyDataSetChanged();
                    }
                    // The spinner is hidden one second later whether or not the request succeeded,
                    // so it stays visible briefly even on fast replies.
                    swipe_refresh_layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }, 1000);
                }
            }
        }
    };
}
