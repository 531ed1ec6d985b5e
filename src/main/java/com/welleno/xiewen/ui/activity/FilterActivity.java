/*
 * Shows a category tree one level at a time in a list, letting the user go from level "1" down to
 * level "3" and mark one leaf per level. onCreate asks NetworkUtils2.index for the root list, and
 * each tap on a non-leaf asks NetworkUtils2.list_type for that node's children. Every reply lands
 * in handler, which replaces the shared static list, pushes it with the title onto the static
 * history lists and rebinds the adapter. The right title button pops that history to step back a
 * level. The back button returns the selected leaf and keeps the adapter's selection array in the
 * static click field, so a later launch with an "id" extra can restore it.
 */
package com.welleno.xiewen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.welleno.xiewen.ui.adapter.FilterAdapter;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds "1", "2" or "3"; it is both a switch key and, through Integer.parseInt, the index into
     * filterAdapter.click, which keeps one selected position per level, with -1 for none.
     */
    String level = "1";
    String productTypeId = "";
    String name = "";
    private RelativeLayout top_rl_left;
    private RelativeLayout top_rl_right;
    FilterAdapter filterAdapter;
    RecyclerView recyclerView;

    /**
     * 列表目录
     */
    public static List<AllCategoriesChildInfo> allCategoriesChildInfoList = new ArrayList<>();


    @Override
    protected void findViewByIDS() {
        //获取传递参数
        String levelString = getIntent().getStringExtra("level");
        // A missing or empty extra keeps the default level "1".
        if (levelString != null && !levelString.equals("")) {
            level = levelString;
        }
        productTypeId = getIntent().getStringExtra("productTypeId");
        name = getIntent().getStringExtra("name");

        top_tv_titile = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_titile.setText(name);
        top_tv_right = (TextView) findViewsById(R.id.top_tv_right);
        top_tv_right.setText("上一页");
        top_tv_right.setVisibility(View.VISIBLE);
        top_rl_right = (RelativeLayout) findViewsById(R.id.top_rl_right);
        top_rl_right.setOnClickListener(this);
        top_rl_left = (RelativeLayout) findViewsById(R.id.top_rl_back);
        top_rl_left.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the static list; because the field is later reassigned to new
        // lists, setRecyclerView must hand each new reference over again.
        filterAdapter = new FilterAdapter(this, allCategoriesChildInfoList);
        recyclerView.setAdapter(filterAdapter);
        // Every change of level below is copied to the adapter right away, so both always agree.
        filterAdapter.level = level;

        filterAdapter.setOnItemClickListener(new FilterAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position, String isLeaf) {

                // A leaf tap toggles the selection in the current level's slot; for example with
                // click[2] = 3, tapping row 3 sets -1 and redraws row 3, while tapping row 5
                // stores 5 and redraws rows 3 and 5.
                if (isLeaf.equals("0")) {
                    //叶子
                    int ab = filterAdapter.click[Integer.parseInt(level)];

                    if (ab == position) {
                        filterAdapter.click[Integer.parseInt(level)] = -1;
                        filterAdapter.notifyItemChanged(ab);
                    } else {
                        filterAdapter.click[Integer.parseInt(level)] = position;
                        filterAdapter.notifyItemChanged(ab);
                        filterAdapter.notifyItemChanged(position);
                    }

                } else {
                    //非叶子
                    switch (level) {
                        case "1":
                            filterAdapter.click[Integer.parseInt(level)] = -1;
                            level = "2";
                            filterAdapter.level = level;
                            break;
                        case "2":
                            filterAdapter.click[Integer.parseInt(level)] = -1;
                            level = "3";
                            filterAdapter.level = level;
                            break;
                    }

                    // The tapped node's name becomes the title once handler receives its children;
                    // message code 1 makes handler read the reply as a category list.
                    name = filterAdapter.getAllCategoriesChildInfoList().get(position).getName();
                    Log.i("test","点击了"+position);
                    NetworkUtils2.list_type(getApplicationContext(), allCategoriesChildInfoList.get(position).getId(), 1, handler);


                }

            }
        });

        // When launched with an "id" extra, the selection array saved by an earlier back press and
        // the static list left from that visit are put back into the adapter.
        if(getIntent().getStringExtra("id")!=null && !getIntent().getStringExtra("id").equals("")){
            filterAdapter.click=click;
            filterAdapter.setAllCategoriesChildInfoList(allCategoriesChildInfoList);
            filterAdapter.notifyDataSetChanged();
        }

    }
    /**
     * 标题内容
     */
    private TextView top_tv_titile;
    private TextView top_tv_right;

    public void setTitle() {
        top_tv_titile.setText(name);
    }

    public void setRecyclerView() {
        filterAdapter.setAllCategoriesChildInfoList(allCategoriesChildInfoList);
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        getData();

    }

    /**
     * 获取数据
     */
    void getData() {
        // Only level "1" fetches anything here; the old history is cleared so the back stack
        // starts at the root page.
        switch (level) {
            case "1":
                // The first page is loaded anew, so the pages of an earlier visit go.
                historyName.clear();
                historyList.clear();
                NetworkUtils2.index(getApplicationContext(), "0", "0", "9999", 1, handler);
                break;
        }

    }

    //历史
    public static List<String> historyName = new ArrayList<>();
    public static List<List<AllCategoriesChildInfo>> historyList = new ArrayList<>();

    /**
     * 添加历史记录
     */
    void addHistory() {
        // Title and list are pushed together, so historyName and historyList keep the same length,
        // and the right button pops them in pairs.
        historyName.add(name);
        historyList.add(allCategoriesChildInfoList);
    }

    public static Integer[] click;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_rl_back:
                Intent intent = new Intent();
                click = filterAdapter.click;
                // -1 means no leaf is selected on the current level; the result intent then
                // carries no extras.
                if (filterAdapter.click[Integer.parseInt(level)] != -1) {
                    intent.putExtra("level", level);
                    intent.putExtra("id", filterAdapter.getAllCategoriesChildInfoList().get(filterAdapter.click[Integer.parseInt(level)]).getId());
                }
                setResult(9989, intent);
                finish();
                break;
            case R.id.top_rl_right:
                // The top entry is the page on screen, so at least two are needed to go back; for
                // example with [root, A, B] at level 3, B is dropped, A is shown and the level
                // becomes "2".
                if (historyList.size() > 1) {
                    historyList.remove(historyList.size() - 1);
                    historyName.remove(historyName.size() - 1);
                    name = historyName.get(historyName.size() - 1);
                    allCategoriesChildInfoList = historyList.get(historyList.size() - 1);
                    setTitle();
                    setRecyclerView();
                    switch (level) {
                        case "2":
                            filterAdapter.click[Integer.parseInt(level)] = -1;
                            level = "1";
                            filterAdapter.level = level;
                            break;
                        case "3":
                            filterAdapter.click[Integer.parseInt(level)] = -1;
                            level = "2";
                            filterAdapter.level = level;
                            break;
                    }
                } else {
                    ToastUtils.shortToast(getApplicationContext(), "已经是第一页了");
                }
                break;

        }
    }


    /**
     * Each reply, whether successful, failed or empty, updates the title and list and pushes one
     * history entry, so the right button's pops stay in step with the pages shown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String j = msg.getData().getString("result");
            if (j != null) {
                JSONObject jsonObject = JSON.parseObject(j);
                boolean isJson = jsonObject.getBoolean("success");
                if (isJson) {
                    // Only message code 1 replaces the list; any other code redraws and records
                    // the current list.
                    switch (msg.what) {
                        case 1:
                            //分类列表
                            allCategoriesChildInfoList = JSONArray.parseArray(jsonObject.getString("list"), AllCategoriesChildInfo.class);
                            break;
                    }
                    setTitle();
                    addHistory();
                    setRecyclerView();
                } else {
                    // A reply whose "success" is false shows an empty page.
                    allCategoriesChildInfoList = new ArrayList<>();
                    setTitle();
                    addHistory();
                    setRecyclerView();
                }
            } else {
                // A message without a "result" string empties the current list in place.
                allCategoriesChildInfoList.clear();
                setTitle();
                addHistory();
                setRecyclerView();
            }

        }
    };

}
