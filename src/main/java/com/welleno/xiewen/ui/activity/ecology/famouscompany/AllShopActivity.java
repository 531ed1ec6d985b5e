/*
 * Shows every store in a vertical list that is filled page by page from a network reply. getData
 * sends the paging values with a request code. On a successful reply carrying that same code, the
 * handler parses the reply's list field into AllShopInfo objects and hands them, with the shared
 * list and adapter, to changeData from the base class.
 */
package com.welleno.xiewen.ui.activity.ecology.famouscompany;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.ecology.AllShopInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.adapter.ecology.AllShopAdapter;
import com.welleno.xiewen.utils.Ch;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部店铺
 */
public class AllShopActivity extends BaseActivity implements BaseActivity.GetDataInterFace {

    private TextView                 top_tv_title;//顶部title

    private RecyclerView             recyclerView;
    /**
     * Created when the field is initialised, so it already exists when findViewByIDS builds the
     * adapter over it; the handler passes this same list to changeData.
     */
    private List<AllShopInfo>        allShopInfoList = new ArrayList<>();//全部店铺list
    private AllShopAdapter           allShopAdapter;//全部店铺adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_shop);
        getData();
    }

    @Override
    protected void findViewByIDS() {
        materialRefreshLayout = (MaterialRefreshLayout) findViewsById(R.id.materialRefreshLayout);
        // Hands this activity to the base class as the GetDataInterFace this class implements.
        setGetdata(this);
        top_tv_title = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_title.setText("全部店铺");
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        allShopAdapter = new AllShopAdapter(this, allShopInfoList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(allShopAdapter);
    }

    @Override
    public void getData() {
        // startIndex and pageSize come from BaseActivity and are sent as strings; the same
        // Ch.fixedCode value is checked in the handler to recognise the reply.
        NetworkUtils2.all_store(getApplicationContext(), startIndex + "", pageSize + "", Ch.fixedCode("全部店铺"), handler);
    }

    /**
     * Reads the reply from the "result" string in the message bundle. A missing result, a reply
     * code other than the store-list one, or success false each leave the list and adapter
     * unchanged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result;
            result = msg.getData().getString("result");
            if (result != null) {
                JSONObject jsonObject = JSON.parseObject(result);
                boolean success = jsonObject.getBoolean("success");
                if (msg.what == Ch.fixedCode("全部店铺")) {//全部店铺
                    if (success) {
                        List<AllShopInfo> list = JSONArray.parseArray(jsonObject.getString("list"), AllShopInfo.class);
                        changeData(allShopInfoList, list, allShopAdapter);
                    }
                }
            }
        }
    };
}
