/*
 * Shows the first level of a store's product categories and returns the chosen category id to the
 * caller. onCreate binds the layout, requests the category list for the id passed in the intent,
 * and builds the adapter over the shared list field. The handler appends the parsed response to
 * that list and refreshes the adapter. A tap either returns the id at once with result code 1, or
 * opens ShaiXuanSecondActivity with request code 123 when the category has sub-categories. In that
 * case onActivityResult passes the id that screen returns on to this screen's caller.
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
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.storedetail.ShaixuanAdapter;
import com.welleno.xiewen.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShaiXuanActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ShaixuanAdapter adapter;
    /**
     * Shared by the adapter, the handler and the click listener; responses are appended to it, so
     * it only grows while the screen is open.
     */
    private List<Classify> list=new ArrayList<>();
    private TextView title;

    @Override
    protected void findViewByIDS() {
        title = (TextView) findViewsById(R.id.top_tv_title);
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shai_xuan);
        // initData writes to title, so findViewByIDS must have bound the views by this point.
        initData();
        bind();
    }

    private void bind() {
        adapter = new ShaixuanAdapter(this,list,1,0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent();
                // A category with sub-categories opens the second screen with the whole list and
                // the tapped index, so that screen can read list.get(position).getSecondList(); a
                // category without them is returned at once.
                if (list.get(position).getSecondList().size()!=0){
                    intent.setClass(ShaiXuanActivity.this,ShaiXuanSecondActivity.class);
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtra("position",position);
                    startActivityForResult(intent,123);
                }else {
                    intent.putExtra("id",list.get(position).getId());
                    // Result code 1 with the id extra is what the caller reads; here the id is the
                    // tapped top-level category's.
                    setResult(1,intent);
                    finish();
                }
            }
        });
    }

    private void initData() {
        title.setText("筛选");
        String id=getIntent().getStringExtra("id");
        NetworkUtils3.store_category_list(this,loginuser.getId(),loginuser.getToken(),id,1,handler);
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
                        // The list field is appended to, not replaced; a null parse result clears
                        // isRequestData, and the adapter is refreshed either way.
                        List<Classify> classifies = JSONArray.parseArray(jsonObject.getString("list"), Classify.class);
                        if (classifies == null) {
                            isRequestData = false;
                        } else {
                            list.addAll(classifies);
                            isRequestData = true;
                        }
                        changeData();
                    }else {
                        // On failure the server's info text is shown and the list is left as it
                        // was.
                        ToastUtils.shortToast(ShaiXuanActivity.this,jsonObject.getString("info"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 123:
                // Only request 123 is handled, and any non-null data counts as a pick, whatever
                // its result code; null data, as after backing out, leaves this screen open.
                if (data!=null){
                    String id=data.getStringExtra("id");
                    Intent intent=new Intent();
                    intent.putExtra("id",id);
                    // The sub-category id is forwarded under the same extra and with result code
                    // 1, so the caller sees one kind of result from either level.
                    setResult(1,intent);
                    finish();
                }
        }
    }
}
