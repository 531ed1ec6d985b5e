/*
 * Lets the user pick one product from a paged, searchable store list and returns it to the caller
 * as the activity result. onCreate loads the first page with an empty search word, then builds the
 * adapter and attaches the listeners. initData sends each request through NetworkUtils3 with a
 * one-off Handler, which forwards the reply to the shared handler only if the request still
 * belongs to the current generation. The shared handler merges each page into list using
 * startIndex and pageSize, and changeData redraws the list. The selected row index lives in
 * adapter.p, and the confirm button reads it.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.welleno.xiewen.ui.adapter.storedetail.AddProductAdapter;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.EmptyView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddProductActivity extends BaseActivity {
    private TextView title,ok;
    private RecyclerView recyclerView;
    private MaterialRefreshLayout materialRefreshLayout;
    private String type,storeId;
    /**
     * Offset of the page being requested. It is reset to 0 on a refresh or a new search and grows
     * by pageSize - 1 on each load-more.
     */
    private int startIndex = 0;
    /**
     * One more row than is shown per page. The extra row only signals that another page exists, so
     * pages advance by 10.
     */
    private int pageSize = 11;
    /**
     * True while the last full page suggests more rows exist. Load-more checks it before sending a
     * request.
     */
    public boolean isRequestData = true;
    private List<StoreGoodInfo> list = new ArrayList<>();
    private AddProductAdapter adapter;
    private EmptyView emptyView;
    private EditText searchWord;
    @Override
    protected void findViewByIDS() {
        title=findViewsById(R.id.top_tv_title);
        ok=findViewsById(R.id.top_tv_right);
        ok.setVisibility(View.VISIBLE);
        ok.setText("确定");
        title.setText("添加产品");
        type=getIntent().getStringExtra("type");
        storeId=getIntent().getStringExtra("storeId");
        ok.setTextColor(getResources().getColor(R.color.colorRed));
        searchWord=findViewsById(R.id.et_search);
        emptyView=new EmptyView(this);
        materialRefreshLayout=findViewsById(R.id.materialRefreshLayout);
        recyclerView=findViewsById(R.id.recyclerView);
    }
    private final int STORE_LIST_SUCCESS=888;
    /**
     * Runs on the looper of the thread that builds the activity. It turns a reply into list rows
     * and decides whether more pages remain.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STORE_LIST_SUCCESS:
                    String result2 = msg.getData().getString("result");
                    JSONObject jsonObject2 = JSON.parseObject(result2);
                    Log.e("添加产品", result2);
                    List<StoreGoodInfo> infoList = JSONArray.parseArray(jsonObject2.getString("list"), StoreGoodInfo.class);
                    // startIndex is read when the reply is handled. A reply for offset 0 replaces
                    // the list, and any other reply appends to it.
                    if (startIndex == 0) {
                        list.clear();
                    }
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                    } else if(infoList.size() < pageSize){
                        list.addAll(infoList);
                        isRequestData=false;
                    }else{
                        // A full page of 11 rows keeps the first 10 and drops the probe row. The
                        // next load then starts at startIndex + 10, which is exactly where that
                        // dropped row sits.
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
        setContentView(R.layout.activity_add_product);
        initData("");
        setRecycler();
        bind();
    }

    private void setRecycler() {
        adapter=new AddProductAdapter(this,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());//动画
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Single selection, where -1 means nothing is chosen. Both the old and the new row
                // are redrawn so only one shows as selected.
                int pre = adapter.p;
                adapter.p = position;
                if (pre != -1) {
                    adapter.notifyItemChanged(pre);
                }
                adapter.notifyItemChanged(position);
            }
        });
    }


    private void bind() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter.p indexes list, so the result is the product at the selected position.
                if(adapter.p!=-1){
                    // Reuses the starting intent, so type and storeId go back with goods under
                    // result code 1. The cast requires StoreGoodInfo to implement Serializable.
                    Intent intent = getIntent();
                    intent.putExtra("goods", (Serializable) list.get(adapter.p));
                    setResult(1, intent);
                    finish();
                }else{
                    ToastUtils.shortToast(AddProductActivity.this,"请至少选择一个商品");
                }
            }
        });
        searchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard search action starts a query. Other actions return false and
                // keep their default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String charSequence = searchWord.getText().toString();
                    // a new search starts from the first page
                    startIndex = 0;
                    initData(charSequence);
                    return true;
                }
                return false;
            }
        });
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //刷新时执行的代码
                startIndex = 0;
                // A pull-to-refresh reloads from offset 0 with the current search word, so an
                // active filter is kept.
                initData(searchWord.getText().toString());
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //加载更多时执行的代码
                if (isRequestData) {
                    // Example: after the first page, startIndex moves from 0 to 10, because only
                    // 10 of the 11 rows were shown.
                    startIndex = startIndex+(pageSize - 1);
                    initData(searchWord.getText().toString());
                } else {
                    // With nothing left to load, the spinner still has to be stopped. It is closed
                    // after one second with no request.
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
    /**
     * Counts requests that start from offset 0. A reply is applied only while its captured value
     * equals this counter.
     */
    private int requestGen = 0;
    private void initData(String text2) {
        // storeId and type come from the starting intent; text2 is the search word, empty on the
        // first load.
        // A request from offset 0 starts a new generation; replies of older generations are ignored.
        if (startIndex == 0) {
            // Example: a search for "a" runs as generation 1 and a search for "ab" as generation
            // 2. A late reply for "a" then fails the check and is dropped, while load-more
            // requests share the current generation.
            requestGen++;
        }
        final int gen = requestGen;
        Handler reply = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (gen == requestGen) {
                    handler.handleMessage(msg);
                }
            }
        };
        // Offset and page size are sent as strings. STORE_LIST_SUCCESS is the what code the shared
        // handler switches on.
        NetworkUtils3.product_list(AddProductActivity.this, loginuser.getId(), loginuser.getToken(), storeId, "", "0",text2, startIndex + "", pageSize + "",type, STORE_LIST_SUCCESS, reply);
    }

    private void changeData() {
        if (list.size() == 0) {
            emptyView.setNotify("暂无商品");
        } else {
            emptyView.setEmptyViewGone();
        }
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        // Both spinners are finished because either a refresh or a load-more may have started this
        // reply.
        materialRefreshLayout.finishRefreshLoadMore();
        materialRefreshLayout.finishRefresh();
    }
}
