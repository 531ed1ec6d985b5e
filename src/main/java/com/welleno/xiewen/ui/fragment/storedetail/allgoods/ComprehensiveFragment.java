/*
 * Shows a store's product list in a two-column grid and loads it in pages. getData sends storeId
 * with startIndex and pageSize, and the reply comes back to handler as COMPRE_LIST_SUCCESS. The
 * handler merges the reply into list and sets isRequestData to tell whether another page may
 * follow. It then calls changeData, which refreshes the grid and posts code 345 to the handler
 * given by setStoreHandler. startIndex is public and is not advanced here, so whoever loads more
 * pages sets it before calling getData.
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
import com.welleno.xiewen.views.MyVlewPager;

import java.util.ArrayList;
import java.util.List;

public class ComprehensiveFragment extends BaseFragment {

    private View view;
    private MyVlewPager myVlewPager;

    private RecyclerView recyclerView;
    private StoreGoodsAdapter adapter;
    private List<StoreGoodInfo> list = new ArrayList<StoreGoodInfo>();
    private String storeId;


    /**
     * Offset of the next request; 0 means a fresh load, which clears list when the reply arrives.
     */
    public int startIndex = 0;
    /**
     * Items requested per call; a reply of this size counts as a full page.
     */
    public int pageSize = 5;


    /**
     * True after a full-page reply, false after a short or empty one.
     */
    public boolean isRequestData = true;

    private Handler StoreHandler;

    public void setStoreHandler(Handler storeHandler) {
        StoreHandler = storeHandler;
    }

    public ComprehensiveFragment setViewPager(MyVlewPager myVlewPager) {
        this.myVlewPager = myVlewPager;
        return this;
    }


    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_comprehansive, container, false);
        if (myVlewPager == null) {
            // Falls back to the static pager on AllGoodsFragment when none was set, and registers
            // this page as position 0.
            myVlewPager = AllGoodsFragment.vlewPager;
            myVlewPager.setObjectForPosition(view, 0);
        } else
            myVlewPager.setObjectForPosition(view, 0);
        // initData already sends the first request. Its reply goes through handler, and changeData
        // needs the adapter that bind creates.
        initData();
        findViewsByIDS(view);
        bind();

        return view;
    }

    private void bind() {
        adapter = new StoreGoodsAdapter(getActivity(), list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity1.class);
                // Opens the detail screen with the tapped item's id.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void findViewsByIDS(View view) {
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.comprehensive_recycler);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            storeId = bundle.getString("id");
            // Without arguments, storeId stays null and nothing is requested.
            getData();
        }
    }

    public void getData(){
        // Passes "0" in the slot where NewGoodsFragment passes "2"; startIndex and pageSize are
        // sent as strings.
        NetworkUtils3.product_list(getActivity(), loginuser.getId(), loginuser.getToken(), storeId, "", "0", "", startIndex + "", pageSize + "", COMPRE_LIST_SUCCESS, handler);
    }

    private void changeData() {
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        // A missing StoreHandler throws here, and the exception is only logged.
        try {
            StoreHandler.sendEmptyMessage(345);

        } catch (Exception e) {
            Log.e("huang", "e10==" + e.getMessage());
        }
    }


    private final int COMPRE_LIST_SUCCESS = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COMPRE_LIST_SUCCESS:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("综合", result);
                    List<StoreGoodInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), StoreGoodInfo.class);
                    // A reply to a request from offset 0 discards the previously loaded items
                    // before the new ones are added.
                    if (startIndex == 0)
                        list.clear();

                    if (infoList != null && infoList.size() != 0) {
                        // Fewer than pageSize items marks the last page: with pageSize 5, a reply
                        // of 3 adds all 3 and sets isRequestData to false. A reply of 5 or more
                        // loses its last item before adding, so 5 items add 4, and isRequestData
                        // stays true.
                        if (infoList.size() < pageSize) {
                            list.addAll(infoList);
                            isRequestData = false;
                        } else {
                            infoList.remove(infoList.size() - 1);
                            list.addAll(infoList);
                            isRequestData = true;
                        }
                    } else
                        isRequestData = false;

                    changeData();
                    break;
            }
        }
    };

}
