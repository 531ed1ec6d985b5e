/*
 * Shows a store's seller updates as a paged list, and registers its root view at index 3 of the
 * outer store pager. initData reads the store id from the arguments and requests one page via
 * NetworkUtils3.store_articles. The handler parses the reply's "list" array into SellerStateInfo
 * beans, merges them into list using startIndex and pageSize, and sets isRequestData. changeData
 * then refreshes the adapter and the empty view and notifies the store handler. A row tap opens
 * SellerStateDetailActivity for that item's id.
 */
package com.welleno.xiewen.ui.fragment.storedetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.welleno.xiewen.bean.SellerStateInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.store.SellerStateDetailActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.storedetail.SellerStateAdapter;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.EmptyView;
import com.welleno.xiewen.views.MyVlewPager;

import java.util.ArrayList;
import java.util.List;

public class SellerStatusFragment extends BaseFragment {

    private View view;
    private EmptyView emptyView;
    private RecyclerView recyclerViewNew;
    private MyVlewPager myVlewPager;
    private Handler StoreHandler;

    private SellerStateAdapter adapter;
    private String storeId;

    /**
     * Shared with the adapter; replaced on offset-0 replies and appended to on later ones.
     */
    private List<SellerStateInfo> list = new ArrayList<>();
    /**
     * Nothing in this class advances startIndex; the next page depends on it being changed before
     * getData.
     */
    public int startIndex = 0;
    public int pageSize = 5;
    public boolean isRequestData = true; //true表示 继续请求数据 false 表示无更多数据，不再请求

    public SellerStatusFragment(){

    }

    public void setStoreHandler(Handler handler){
        this.StoreHandler = handler;
    }

    public SellerStatusFragment setViewPager(MyVlewPager viewPager){
        this.myVlewPager = viewPager;
        return this;
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_seller_status, container, false);

        if (myVlewPager == null){
            myVlewPager = StoreDetailActivity.myVlewPager;
            myVlewPager.setObjectForPosition(view, 3);
        }else {
            myVlewPager.setObjectForPosition(view, 3);
        }
        // The handler's changeData needs recyclerViewNew, emptyView and adapter, which the two
        // calls after this one set up.
        initData();
        findViewByIDS(view);
        bind();
        return view;
    }

    private void bind() {
        adapter = new SellerStateAdapter(getActivity(),list);
        recyclerViewNew.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewNew.setItemAnimator(new DefaultItemAnimator());
        recyclerViewNew.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), SellerStateDetailActivity.class);
                // Every row opens the same screen; only its id is passed.
                intent.putExtra("id",list.get(position).getId());
                startActivity(intent);
            }
        });

    }

    private void findViewByIDS(View view) {
        recyclerViewNew = Utils.<RecyclerView>findViewsById(view,R.id.sellerState_recycler);
        emptyView = new EmptyView(view);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // With no arguments, no request is made and the list stays empty.
        if (bundle != null){
            storeId = bundle.getString("id");
            getData();
        }
    }

    public  void getData() {
        NetworkUtils3.store_articles(getActivity(), loginuser.getId(), loginuser.getToken(), storeId, startIndex + "", pageSize + "", SELLER_LIST_SUCCESS, handler);
    }

    private final int SELLER_LIST_SUCCESS = 1;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SELLER_LIST_SUCCESS:  //商家动态
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("商家动态",result);
                    List<SellerStateInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"),SellerStateInfo.class);
                    // Offset 0 means a fresh load, so earlier rows are dropped.
                    if (startIndex == 0) {
                        list.clear();
                    }
                    if (infoList == null || infoList.size() == 0) {
                        isRequestData = false;
                    } else {
                        // Fewer than pageSize items ends paging and keeps them all. A full page
                        // keeps all but its last item and allows another request: five returned
                        // items add four.
                        if (infoList.size()<pageSize){
                            list.addAll(infoList);
                            isRequestData = false;
                        }else {
                            infoList.remove(infoList.size() - 1);
                            list.addAll(infoList);
                            isRequestData = true;
                        }
                    }

                    changeData();
                    break;
            }
        }
    };


    private void changeData() {
        // Zero rows shows the no-updates notice; otherwise the placeholder is hidden.
        if (list.size() == 0){
            emptyView.setNotify("暂无动态");
        }else {
            emptyView.setEmptyViewGone();
        }
        adapter.addList(list);
        adapter.notifyDataSetChanged();
        // Fires after every reply, so StoreHandler must be set before data arrives.
        StoreHandler.sendEmptyMessage(345);
    }
}
