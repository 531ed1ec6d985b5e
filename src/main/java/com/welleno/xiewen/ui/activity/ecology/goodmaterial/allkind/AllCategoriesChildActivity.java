/*
 * Shows one level of a product category tree and lets the user drill down within the same screen,
 * or step back with the "上一页" button. Every list_type reply, whether it succeeds, fails or has no
 * result, sets allCategoriesChildInfoList, sets the title from name, pushes both onto the
 * historyList and historyName stacks, and refreshes the adapter. Going back pops the top entry and
 * shows the one beneath it, without a new request, so the first reply forms the bottom of the
 * stack.
 */
package com.welleno.xiewen.ui.activity.ecology.goodmaterial.allkind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.ecology.AllCategoriesChildInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.adapter.ecology.AllCategoriesChildAdapter;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*
*
* 生态交易->所有分类->二级分类
*
* */
public class AllCategoriesChildActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as the productTypeId intent extra and is only used for the first request; later
     * levels are fetched by the tapped item's id.
     */
    private String productTypeId;
    /**
     * Starts as the intent extra and is then set to the tapped category's name, before the reply
     * that pushes it onto historyName arrives.
     */
    private String name;//类别名

    private TextView top_tv_titile;

    private TextView top_tv_right;
    private RelativeLayout top_rl_right;

    private AllCategoriesChildAdapter allCategoriesChildAdapter;
    private RecyclerView recyclerView;
    private List<AllCategoriesChildInfo> allCategoriesChildInfoList = new ArrayList<>();

    /**
     * historyList and historyName act as parallel stacks: entry i of each describes the same
     * level, so both are always pushed and popped together.
     */
    private List<List<AllCategoriesChildInfo>> historyList = new ArrayList<>();//用来实现点击上一页
    private List<String> historyName = new ArrayList<>();//存储更新历史标题


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories_child);
        // bind attaches its listener to the adapter that findViewByIDS creates, so findViewByIDS
        // must already have run by this point.
        bind();
        getData();
    }


    @Override
    protected void findViewByIDS() {

        productTypeId = getIntent().getStringExtra("productTypeId");
        name = getIntent().getStringExtra("name");

        ///////////中间标题
        top_tv_titile = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_titile.setText(name);
        top_tv_right = (TextView) findViewsById(R.id.top_tv_right);
        top_tv_right.setText("上一页");
        top_tv_right.setVisibility(View.VISIBLE);
        top_rl_right = (RelativeLayout) findViewsById(R.id.top_rl_right);
        top_rl_right.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        allCategoriesChildAdapter = new AllCategoriesChildAdapter(this, allCategoriesChildInfoList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置增加或删除条目的动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置适配器
        recyclerView.setAdapter(allCategoriesChildAdapter);

    }

    public void bind() {
        allCategoriesChildAdapter.setOnItemClickListener(new AllCategoriesChildAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, String isLeft) {
                // "0" opens the detail screen for that category. Any other value loads that
                // category's children into this screen and pushes a new history level when the
                // reply arrives.
                if (isLeft.equals("0")) {
                    Intent intent = new Intent(AllCategoriesChildActivity.this, AllCategoriesDetailActivity.class);
                    intent.putExtra("productTypeId", allCategoriesChildAdapter.getAllCategoriesInfoList().get(position).getId());
                    intent.putExtra("name", allCategoriesChildAdapter.getAllCategoriesInfoList().get(position).getName());
                    startActivity(intent);
                } else {
                    name = allCategoriesChildAdapter.getAllCategoriesInfoList().get(position).getName();
                    Log.i("test", "点击了" + position);
                    // The id is read from allCategoriesChildInfoList, the same list
                    // setRecyclerView gives the adapter, so position refers to the same item as
                    // the name above.
                    NetworkUtils2.list_type(getApplicationContext(), allCategoriesChildInfoList.get(position).getId(), Ch.fixedCode("二级分类"), handler);
                }
            }
        });
    }

    public void setRecyclerView() {
        // The adapter is given the current list object itself, then redrawn, so restoring a list
        // from history needs no copying.
        allCategoriesChildAdapter.setAllCategoriesInfoList(allCategoriesChildInfoList);
        allCategoriesChildAdapter.notifyDataSetChanged();
    }

    public void setTitle() {
        top_tv_titile.setText(name);
    }

    private void getData() {
        NetworkUtils2.list_type(this, productTypeId, Ch.fixedCode("二级分类"), handler);
    }

    /**
     * desp: 更新UI
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            if (result != null) {
                Log.i("test", result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (msg.what == Ch.fixedCode("二级分类")) {
                    if (jsonObject.getBoolean("success")) {
                        Log.i("test", "成功");
                        allCategoriesChildInfoList = JSONArray.parseArray(jsonObject.getString("list"), AllCategoriesChildInfo.class);
                    } else {
                        allCategoriesChildInfoList = new ArrayList<>();
                    }
                    // Title and history are updated before the adapter; the history entry holds
                    // this same list object.
                    setTitle();
                    addHistory();
                    setRecyclerView();
                }
            } else {
                // A reply with no result counts as an empty level. It is still pushed onto
                // history, so one back step leaves it.
                allCategoriesChildInfoList = new ArrayList<>();
                setTitle();
                addHistory();
                setRecyclerView();
            }
        }

    };

    /**
     * 思路是这样的：
     * 1.记录访问历史，每访问一个新的，将原来的储存起来
     * 2.要往回访问，就将最后一个的两个值修改成最后第二个的两个值，并将最后一个删除
     */
    void addHistory() {
        historyName.add(name);
        historyList.add(allCategoriesChildInfoList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_rl_right:
                // A single entry means only the first level is left, and it is never popped.
                if (historyList.size() <= 1) {
                    ToastUtils.shortToast(getApplicationContext(), "已经是第一页了");
                } else {
                    historyList.remove(historyList.size() - 1);
                    historyName.remove(historyName.size() - 1);
                    // After the pop, the top entries are the previous level's name and list, and
                    // they are shown directly from memory.
                    name = historyName.get(historyName.size() - 1);
                    allCategoriesChildInfoList = historyList.get(historyList.size() - 1);

                    setTitle();
                    setRecyclerView();
                }

                break;
        }
    }
}
