/*
 * Lists a store's new goods in a two-column grid, loaded page by page, and shows an empty notice
 * when there are none. The first request is sent from onCreateViews when arguments exist, and
 * later ones go through getData; both pass "2" with startIndex and pageSize. The reply reaches
 * handler as XIN_LIST_SUCCESS and is merged into list, with isRequestData marking whether more may
 * follow. changeData then toggles the empty notice, refreshes the grid and posts code 345 to the
 * handler given by setStoreHandler, which must be set beforehand.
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

public class NewGoodsFragment extends BaseFragment {

    private View view;
    private MyVlewPager myVlewPager;

    private RecyclerView recyclerView;
    private StoreGoodsAdapter adapter;
    private List<StoreGoodInfo> list = new ArrayList<StoreGoodInfo>();
    private String storeId;

    /**
     * Offset of the next request, set from outside; 0 clears list when the reply lands.
     */
    public int startIndex = 0;
    public int pageSize = 5;


    /**
     * False after a short or empty reply, true after a full one.
     */
    public boolean isRequestData = true;

    private Handler StoreHandler;
    /**
     * Built from the page root in findViewsByIDS; shows "暂无商品" when list is empty and is hidden
     * otherwise.
     */
    private EmptyView emptyView;

    public void setStoreHandler(Handler storeHandler) {
        StoreHandler = storeHandler;
    }


    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_comprehansive, container, false);
        if (myVlewPager == null) {
            myVlewPager = AllGoodsFragment.vlewPager;
            // Registered as pager position 2, using AllGoodsFragment's static pager when
            // setViewPager was not called first.
            myVlewPager.setObjectForPosition(view, 2);
        } else
            myVlewPager.setObjectForPosition(view, 2);
        initData();
        findViewsByIDS(view);

        bind();
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            storeId = bundle.getString("id");
            // Sends the same request as getData; without arguments nothing is requested and
            // storeId stays null.
            NetworkUtils3.product_list(getActivity(), loginuser.getId(), loginuser.getToken(), storeId, "", "2", "", startIndex + "", pageSize + "", XIN_LIST_SUCCESS, handler);
        }
    }

    public void getData() {
        NetworkUtils3.product_list(getActivity(), loginuser.getId(), loginuser.getToken(), storeId, "", "2", "", startIndex + "", pageSize + "", XIN_LIST_SUCCESS, handler);
    }

    private void changeData() {
        // An empty list shows the no-goods notice; otherwise the notice is hidden.
        if (list.size() == 0) {
            emptyView.setNotify("暂无商品");
        } else
            emptyView.setEmptyViewGone();

        adapter.addList(list);
        adapter.notifyDataSetChanged();

        // This call is not guarded, so StoreHandler must be set through setStoreHandler before any
        // reply arrives, or it throws.
        StoreHandler.sendEmptyMessage(345);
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
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
    }


    private void findViewsByIDS(View view) {
        // emptyView must exist before the first reply, since changeData uses it.
        emptyView = new EmptyView(view);
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.comprehensive_recycler);


    }

    public NewGoodsFragment setViewPager(MyVlewPager myVlewPager) {
        this.myVlewPager = myVlewPager;
        return this;
    }

    /**
     * Message code given to NetworkUtils3 and matched in handler.
     */
    private final int XIN_LIST_SUCCESS = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case XIN_LIST_SUCCESS:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("新品", result);
                    List<StoreGoodInfo> infoList = JSONArray.parseArray(jsonObject.getString("list"), StoreGoodInfo.class);

                    // Offset 0 means a fresh load, so earlier items are dropped.
                    if (startIndex == 0)
                        list.clear();

                    if (infoList != null && infoList.size() != 0) {
                        // With pageSize 5, a reply of 2 adds both and ends paging. A reply of 5
                        // drops its last item, adds 4 and keeps isRequestData true.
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
