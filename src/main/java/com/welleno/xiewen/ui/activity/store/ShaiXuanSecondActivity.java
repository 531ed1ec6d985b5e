/*
 * Shows the sub-categories of one top-level category picked on the previous screen and returns the
 * tapped sub-category's id. initData reads the full category list and the parent's index from the
 * intent before bind builds the adapter over them, so nothing is fetched here. A tap sets result
 * code 123 with the id and finishes.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.Classify;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.ui.adapter.storedetail.ShaixuanAdapter;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.List;

public class ShaiXuanSecondActivity extends BaseActivity {

    private List<Classify> list;
    private RecyclerView recyclerView;
    private ShaixuanAdapter adapter;
    private TextView title;
    /**
     * Index of the parent in list, not a category id; it defaults to 0 when the position extra is
     * missing.
     */
    private int parentID=0;

    @Override
    protected void findViewByIDS() {
        title = (TextView) findViewsById(R.id.top_tv_title);
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shai_xuan);
        initData();
        bind();
    }

    private void bind() {
        // The adapter gets the whole list plus mode 2 and the parent index, and the click listener
        // reads row positions from that parent's second-level list.
        adapter = new ShaixuanAdapter(this,list,2,parentID);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent();
                // Example: with parent 3, tapping row 1 returns
                // list.get(3).getSecondList().get(1).getId(); ShaiXuanActivity does not check
                // result code 123 and only needs non-null data.
                intent.putExtra("id",list.get(parentID).getSecondList().get(position).getId());
                setResult(123,intent);
                finish();
            }
        });
    }

    private void initData() {
        parentID=getIntent().getIntExtra("position",0);
        // list stays null if the extra is absent, and bind reads it right after, so the previous
        // screen must send it.
        list=(List<Classify>)getIntent().getSerializableExtra("list");
    }

    private void changeData(){
        adapter.setList(list);
        adapter.notifyDataSetChanged();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = "";
            JSONObject jsonObject = null;
            switch (msg.what) {
                case 1:
                    result = msg.getData().getString("result");
                    jsonObject = JSON.parseObject(result);
                    Log.e("分类列表", result);
                    if (jsonObject.getBoolean("success")){
                        List<Classify> classifies = JSONArray.parseArray(jsonObject.getString("list"), Classify.class);
                        if (classifies == null) {
                            isRequestData = false;
                        } else {
                            list.addAll(classifies);
                            isRequestData = true;
                        }
                        changeData();
                    }else {
                        ToastUtils.shortToast(ShaiXuanSecondActivity.this,jsonObject.getString("info"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
