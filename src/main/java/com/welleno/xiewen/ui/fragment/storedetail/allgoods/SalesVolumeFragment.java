/*
 * Shows one store's goods sorted by sales in a two-column grid, registered with the pager at index
 * 1. onCreateViews requests the first page with sort code "1", then finds the views and binds the
 * adapter. The reply reaches handler, which merges it into list, and changeData refreshes the grid
 * and signals StoreHandler. Nothing here advances startIndex, so further pages need a caller to
 * change the public startIndex and call getData.
 */
package com.welleno.xiewen.ui.fragment.storedetail.allgoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.StoreGoodInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.ui.adapter.storedetail.StoreGoodsAdapter;
import com.welleno.xiewen.ui.fragment.storedetail.AllGoodsFragment;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;
import com.welleno.xiewen.views.MyVlewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 销量
 */
public class SalesVolumeFragment extends BaseFragment {
    private Handler StoreHandler;
    private StoreGoodsAdapter adapter;
    private List<StoreGoodInfo> list = new ArrayList<>();

    private EmptyView emptyView;



    /**
     * Offset of each request; at 0 the reply replaces list instead of extending it.
     */
    public int startIndex = 0;

    public int pageSize = 5;

    /**
     * Set from each reply: true after a full page, false after a short or empty one; nothing in
     * this class reads it.
     */
    public boolean isRequestData = true;
    private RecyclerView recyclerView;

    private MyVlewPager myVlewPager;
    private View view;
    private String storeId;

    public void setStoreHandler(Handler StoreHandler) {
        this.StoreHandler = StoreHandler;
    }
    public SalesVolumeFragment setViewPager(MyVlewPager viewPager) {
        this.myVlewPager = viewPager;
        return this;
    }
    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_comprehansive, container, false);
        if (myVlewPager == null) {
            myVlewPager = AllGoodsFragment.vlewPager;
            myVlewPager.setObjectForPosition(view, 1);
        }else{
            myVlewPager.setObjectForPosition(view, 1);
        }
        // The request goes out before findViewsByIDS and bind. changeData uses emptyView and
        // adapter, which those calls create, so the reply must be handled only after this method
        // returns.
        initData();
        findViewsByIDS(view);
        bind();
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            storeId = bundle.getString("id");
            getData();
        }
    }
    /**
     * Sort code "1"; offset and page size are sent as strings.
     */
    public void getData() {
        NetworkUtils3.product_list(getActivity(), loginuser.getId(), loginuser.getToken(), storeId, "", "1", "", startIndex + "", pageSize + "", SALE_LIST_SUCCESS, handler);
    }
    private final int SALE_LIST_SUCCESS = 1;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SALE_LIST_SUCCESS:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("销量", result);
                    List<StoreGoodInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"),StoreGoodInfo.class);
                    if (startIndex == 0) {
                        list.clear();
                    }
                    if (infoList != null && infoList.size() != 0) {
                      // A full page signals more data: its last item is dropped so that a request
                      // at startIndex + pageSize - 1 returns it. Example: 5 items at offset 0
                      // keeps 4.
                      if (infoList.size() < pageSize) {
                        list.addAll(infoList);
                            isRequestData = false;
                        } else {
                            infoList.remove(infoList.size() - 1);
                            list.addAll(infoList);
                            isRequestData = true;
                        }
                    } else {
                        isRequestData = false;
                    }
                    changeData();
                    break;

            }
        }
    };
    /**
     * With an empty list only the notice is shown: the adapter is not refreshed and StoreHandler
     * gets no message.
     */
    private void changeData() {
        if(list!=null){
            if (list.size() == 0) {
                emptyView.setNotify("暂无商品");
            } else {
                emptyView.setEmptyViewGone();
                adapter.addList(list);
                adapter.notifyDataSetChanged();
                // If StoreHandler was never set, the NullPointerException is caught here and only
                // logged.
                try{
                StoreHandler.sendEmptyMessage(345);
                }catch(Exception e){
                    Log.e("huang","e9=="+e.getMessage());
                }
            }
        }

    }
    private void bind() {
        adapter = new StoreGoodsAdapter(getActivity(), list);
        // GridLayoutManager's default orientation is vertical.
        recyclerView.setLayoutManager(new GridLayoutManager( getActivity(),2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent =new Intent(getActivity(), GoodsDetailActivity1.class);
                // position indexes list directly, since list also backs the adapter.
                intent.putExtra("id",list.get(position).getId());
                startActivity(intent);
            }
        });

    }
    private void findViewsByIDS(View view) {
        emptyView = new EmptyView(view);
        recyclerView= (RecyclerView) Utils.findViewsById(view, R.id.comprehensive_recycler);
    }
}
