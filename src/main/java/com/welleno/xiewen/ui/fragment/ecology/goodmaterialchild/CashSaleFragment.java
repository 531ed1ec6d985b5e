/*
 * Shows the cash-sale sections as a vertical list, where each section has a "more" link and
 * product tiles, and routes taps to a section detail or a product detail. onCreateViews registers
 * the root view with the pager at position 1, then builds the list and its click listener, then
 * requests a page of 10 sections starting at startIndex. The Handler parses the tagged reply,
 * either replaces the list when startIndex is 0 or appends to it, and picks a full or
 * single-position adapter notification. It then asks the parent GoodMaterialFragment to stop
 * refreshing.
 */
package com.welleno.xiewen.ui.fragment.ecology.goodmaterialchild;

import android.content.Intent;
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
import com.welleno.xiewen.bean.ecology.CashSaleInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.allkind.AllCategoriesDetailActivity;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.ui.adapter.ecology.CashSaleAdapter2;
import com.welleno.xiewen.ui.fragment.ecology.GoodMaterialFragment;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.MyVlewPager;

import java.util.ArrayList;
import java.util.List;

public class CashSaleFragment extends BaseFragment {

    /**
     * Set by setViewPager; when it is null at view creation, the static
     * GoodMaterialFragment.viewPager is used instead.
     */
    private MyVlewPager myVlewPager;


    /**
     * Returns this so it can be chained onto the constructor.
     */
    public CashSaleFragment setViewPager(MyVlewPager myVlewPager) {
        this.myVlewPager = myVlewPager;
        return this;
    }

    private View view;
    private RecyclerView recyclerView;

    /**
     * Shared with the adapter, so positions reported by the click listener index directly into
     * this list.
     */
    private List<CashSaleInfo> cashSaleInfoList = new ArrayList<>();

    private CashSaleAdapter2 cashSaleAdapter;

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_cashsale, container, false);
        // Pager slot 1 is used here, next to slot 0 used by AllCategoriesFragment.
        if (myVlewPager == null) {
            myVlewPager = GoodMaterialFragment.viewPager;
            myVlewPager.setObjectForPosition(view, 1);
        } else {
            myVlewPager.setObjectForPosition(view, 1);
        }
        findViewByIDS(view);
        Log.i("test", "掉发的撒金孚大厦");
        getData();
        return view;
    }


    private void findViewByIDS(View view) {
        recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.recyclerView);
        cashSaleAdapter = new CashSaleAdapter2(getActivity(), cashSaleInfoList);
        // LinearLayoutManager built with only a context gives a vertical single-column list.
        LinearLayoutManager fullyGridLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(fullyGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(cashSaleAdapter);
        recyclerView.setFocusable(false);


        cashSaleAdapter.setOnItemClickListener(new CashSaleAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                // The clicked child view's id decides the target, and position picks the section
                // within cashSaleInfoList.
                switch (view.getId()) {
                    case R.id.ll_more:
                        // The "more" link opens the section detail with the section's id and name.
                        intent = new Intent(getActivity(), AllCategoriesDetailActivity.class);
                        intent.putExtra("productTypeId", cashSaleInfoList.get(position).getId());
                        intent.putExtra("name", cashSaleInfoList.get(position).getName());
                        startActivity(intent);
                        break;
                    // Tiles ll_all1 to ll_all4 map to product indexes 0 to 3, so tapping ll_all3
                    // in the section at position 2 opens
                    // cashSaleInfoList.get(2).getProductList().get(2).
                    case R.id.ll_all1:
                        intent = new Intent(getActivity(), GoodsDetailActivity1.class);
                        intent.putExtra("id", cashSaleInfoList.get(position).getProductList().get(0).getId());
                        startActivity(intent);
                        break;
                    case R.id.ll_all2:
                        intent = new Intent(getActivity(), GoodsDetailActivity1.class);
                        intent.putExtra("id", cashSaleInfoList.get(position).getProductList().get(1).getId());
                        startActivity(intent);
                        break;
                    case R.id.ll_all3:
                        intent = new Intent(getActivity(), GoodsDetailActivity1.class);
                        intent.putExtra("id", cashSaleInfoList.get(position).getProductList().get(2).getId());
                        startActivity(intent);
                        break;
                    case R.id.ll_all4:
                        intent = new Intent(getActivity(), GoodsDetailActivity1.class);
                        intent.putExtra("id", cashSaleInfoList.get(position).getProductList().get(3).getId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }


    /**
     * With the defaults, the request asks for 10 sections starting at index 0, sent as the strings
     * "0" and "10".
     */
    public int startIndex = 0;
    public int pageSize = 10;

    public void getData() {
        // The request is tagged with Ch.fixedCode("现货专区"), which the handler matches against
        // msg.what.
        NetworkUtils2.index(getActivity(), "1", startIndex + "", pageSize + "", Ch.fixedCode("现货专区"), handler
        );
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //分类主数据
            String result = msg.getData().getString("result");
            // A null result is ignored entirely, so the parent's refresh indicator is not stopped.
            if (result != null) {
                Log.i("test", result);
                JSONObject jsonObject = JSON.parseObject(result);
                if (msg.what == Ch.fixedCode("现货专区")) {// 主界面列表
                    if (jsonObject.getBoolean("success")) {
                        Log.i("test", "成功");

                        List<CashSaleInfo> list = JSONArray.parseArray(jsonObject.getString("list"), CashSaleInfo.class);
                        if (list.size() == 0) {// 没有数据
                        }

                        // Index 0 is treated as a fresh load and clears earlier sections; any
                        // other index appends.
                        if (startIndex == 0) {
                            cashSaleInfoList.clear();
                        }

                        // s is the list size before appending, which is where the first new
                        // section lands; for example, 10 existing plus 10 new gives s = 10.
                        int s = cashSaleInfoList.size();
                        cashSaleInfoList.addAll(list);

                        cashSaleAdapter.setCashSaleInfoList(cashSaleInfoList);
                        // Appending notifies an insertion at position s, while a fresh load
                        // redraws the whole list.
                        if (startIndex != 0) {
                            cashSaleAdapter.notifyItemInserted(s);
                        } else {
                            cashSaleAdapter.notifyDataSetChanged();
                        }


                        // Reached only after a successful reply, so the parent stops refreshing
                        // only once data has been applied.
                        GoodMaterialFragment parent = (GoodMaterialFragment) getParentFragment();
                        if (parent != null) {
                            parent.stopRefreshingLater();
                        }


                    }
                }
            }
        }
    };
}
