/*
 * Shows a pull-to-refresh, load-more list of articles for the "id" extra, fetched from one of two
 * list endpoints depending on the "hang" extra. Each reply reaches handler as READ_LIST_SUCCESS,
 * which merges the page into list, and changeData then pushes list into the adapter and stops the
 * refresh spinner. Every request asks for pageSize (11) items. A full page keeps only 10, using
 * the eleventh as the sign that more exist, and the next request starts 10 further on. Tapping an
 * item opens a detail screen chosen by its show type, or the payment chooser when the item is not
 * marked free.
 */
package com.welleno.xiewen.ui.activity.mine.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.welleno.xiewen.bean.ReadListInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.main.SetActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.ui.adapter.subscription.ReadListAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ReadListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe_refresh_layout;
    private ReadListAdapter adapter;

    private List<ReadListInfo> list = new ArrayList<>();
    private int startIndex = 0;
    private int pageSize = 11;
    /**
     * Allows a load-more request only while the last reply was a full page; it is also cleared as
     * soon as a request is sent.
     */
    private boolean isRequestData = true;
    /**
     * 阅读列表
     */
    private final int READ_LIST_SUCCESS = 888;
    private EmptyView emptyView;
    private TextView title;
    private String id;
    private String tit;
    private int hang = 0;
    /**
     * Static, so the last value from the intent stays readable from other classes.
     */
    public static int ali_type;
    private String payPrice;
    private String imageUrl;
    private TextView set;
    /**
     * Passed on to SetActivity when the settings button is tapped.
     */
    private String referId = "";
    private boolean fapiao;//是否可以选择开票

    @Override
    protected void findViewByIDS() {
        emptyView = new EmptyView(this);
        swipe_refresh_layout = findViewsById(R.id.swipe_refresh_layout4);
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.themeColor));
        recyclerView = findViewsById(R.id.recycler);

        title = findViewsById(R.id.top_tv_title);

        set = findViewsById(R.id.top_tv_right);
        set.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_list);
        initData();
        bind();
    }

    /**
     * 根据文章的展示类型跳转到对应详情页
     */
    private void showArticalShowType(List<ReadListInfo> list, int position) {
        Intent intent = null;
        switch (list.get(position).getShowType()) {
            case "0":
                intent = new Intent(this, SubscriptionDetailActivity.class);
                break;
            case "1":
                intent = new Intent(this, ArticalDetailActivity.class);
                break;
            case "2":
                intent = new Intent(this, SubscriptionDetailActivity.class);
                break;
        }
        if (intent != null) {
            intent.putExtra("id", list.get(position).getId());
            intent.putExtra("sectionId", 0);
            startActivity(intent);
        }
    }

    private void bind() {
        adapter = new ReadListAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration divider = new DividerItemDecoration(this, 1);
        divider.setDivider(R.drawable.divider_shape_gouwuche);//设置分割线
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Items whose isFree is "0" open directly. Any other value goes to payment, which
                // charges for this list's id and price, not for the item's.
                if (list.get(position).getIsFree().equals("0")) {
                    showArticalShowType(list, position);
                } else {
                    Intent intent = new Intent(ReadListActivity.this, PayChooseActivity.class);
                    intent.putExtra("referId", id);
                    intent.putExtra("paymentType", 1);
                    intent.putExtra("payPrice", "" + payPrice);
                    if (fapiao) {
                        //是否可以选择开票
                        intent.putExtra("fapiao", true);
                    }
                    intent.putExtra("ali_type", 2);
                    startActivity(intent);
                }
            }
        });
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting startIndex to 0 makes the handler replace the list instead of
                // appending to it.
                swipe_refresh_layout.setRefreshing(true);
                startIndex = 0;
                getData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManage = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManage.getChildCount();
                int totalItemCount = layoutManage.getItemCount();

                if (isRequestData) {
                    // Loads more only when scrolling has stopped and the last adapter item is
                    // visible.
                    if (visibleItemCount > 0 &&
                            newState == RecyclerView.SCROLL_STATE_IDLE &&
                            lastVisibleItemPosition == (totalItemCount - 1)) {
                        // Moves forward by the 10 items a full page keeps, e.g. 0, 10, 20.
                        startIndex += pageSize - 1;
                        isRequestData = false;
                        getData();
                    }
                }
            }

            // Updated on every scroll; the cast relies on the LinearLayoutManager set above.
            private int lastVisibleItemPosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManage = recyclerView.getLayoutManager();
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManage).findLastVisibleItemPosition();
            }
        });
    }

    private void initData() {
        int ttype = getIntent().getIntExtra("ttype", 0);
        referId = getIntent().getStringExtra("referId");
        // A ttype of 2 shows the red settings button.
        if (2 == ttype) {
            set.setVisibility(View.VISIBLE);
            set.setText("设置");
            set.setTextColor(getResources().getColor(R.color.colorRed));
        }
        id = getIntent().getStringExtra("id");
        tit = getIntent().getStringExtra("title");
        imageUrl = getIntent().getStringExtra("imageUrl");
        hang = getIntent().getIntExtra("hang", 0);
        ali_type = getIntent().getIntExtra("ali_type", 0);
        payPrice = getIntent().getStringExtra("payPrice");
        fapiao = getIntent().getBooleanExtra("fapiao",false);

        title.setText(tit);
        // Without an id no request is made, so the list stays empty.
        if (id != null) {
            getData();
        }
    }

    /**
     * 阅读文章列表
     */
    private void getData() {
        // A hang of 0 uses the article list endpoint; any other value uses the free-article
        // endpoint.
        if (hang == 0) {
            NetworkUtils3.article_list(ReadListActivity.this, loginuser.getId(), loginuser.getToken(),
                    id, "" + startIndex, "" + pageSize, READ_LIST_SUCCESS, handler);
        } else {
            NetworkUtils3.free_article_list(ReadListActivity.this, loginuser.getId(), loginuser.getToken(),
                    id, "" + startIndex, "" + pageSize, READ_LIST_SUCCESS, handler);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case READ_LIST_SUCCESS:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("阅读列表", result);
                    List<ReadListInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), ReadListInfo.class);
                    // A first page, from the initial load or a refresh, replaces earlier content.
                    if (startIndex == 0) {
                        list.clear();
                    }
                    // An empty reply or fewer than 11 items ends paging. With 11 items, the last
                    // one is dropped and 10 are kept, and the next request starting at 10 returns
                    // that dropped item again as its first.
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                    } else if (infoList.size() < pageSize) {
                        list.addAll(infoList);
                        isRequestData = false;
                    } else {
                        //如果页面大小相等，说明还有更多条数据没加载出来，需要最后多减一条
                        infoList.remove(infoList.size() - 1);
                        list.addAll(infoList);
                        isRequestData = true;
                    }
                    changeData();
                    break;
            }
        }
    };

    private void changeData() {
        // Shows the empty notice when nothing has loaded and hides it otherwise.
        if (list.size() == 0) {
            emptyView.setNotify("暂无阅读文章");
        } else {
            emptyView.setEmptyViewGone();
        }
        // The whole accumulated list is handed to the adapter on every reply.
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        // The spinner is cleared after a 1-second delay, whatever the reply held.
        swipe_refresh_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the settings screen for this list with its referId, title and image.
            case R.id.top_tv_right:
                Intent i = new Intent(mContext, SetActivity.class);
                i.putExtra("referId", referId);
                i.putExtra("title", tit);
                i.putExtra("imageUrl", imageUrl);
                startActivity(i);
                break;
        }
    }
}
