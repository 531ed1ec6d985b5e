/*
 * Shows a store's front page with four day-count labels, a two-page ad flipper and two two-column
 * product grids, each grid opening a goods detail screen on tap. Data is either pushed in through
 * setList or fetched by getData, whose reply reaches handler as FIRST_LIST_SUCCESS. Both paths end
 * in changeData, which refreshes the labels and grids and then posts code 345 to the handler given
 * by setStoreHandler. onCreateViews must run first, because it builds the views and adapters those
 * paths use.
 */
package com.welleno.xiewen.ui.fragment.storedetail;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.bean.StoreGoodInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.ui.activity.store.StoreCheckMoreActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.storedetail.StoreGoodsAdapter;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.MyVlewPager;

import java.util.ArrayList;
import java.util.List;

public class StoreFirstPageFragment extends BaseFragment implements View.OnClickListener {


    private View view;
    private RecyclerView recyclerViewNew;
    private StoreGoodsAdapter xin_adapter;
    /**
     * Backs the first grid (recyclerViewNew); filled from "list0" of the reply or from the first
     * list given to setList.
     */
    private List<StoreGoodInfo> list_xin = new ArrayList<StoreGoodInfo>();
    /**
     * Backs the second grid (recyclerViewHot); filled from "list1" of the reply or from the second
     * list given to setList.
     */
    private List<StoreGoodInfo> list_re = new ArrayList<StoreGoodInfo>();
    /**
     * Read from the "type" argument and sent with the store id by getData.
     */
    private String type;

    /**
     * Read from the "id" argument; used by getData and passed to StoreCheckMoreActivity.
     */
    private String storeId;

    private RecyclerView recyclerViewHot;
    private StoreGoodsAdapter re_adapter;
    private ImageView xin_iv_more, re_iv_more;
    private TextView re_tv_more, xin_tv_more;


    public void setStoreHandler(Handler storeHandler) {
        StoreHandler = storeHandler;
    }

    /**
     * Receives an empty message with code 345 after each refresh; it may be left unset, since
     * changeData catches the failure.
     */
    private Handler StoreHandler;

    private MyVlewPager myVlewPager;
    private TextView tv_one_day;
    private TextView tv_two_day;
    private TextView tv_three_day;
    private TextView tv_four_day;

    private ViewFlipper viewFlipper;

    /**
     * Set to false when a reply has neither list0 nor list1, and to true otherwise.
     */
    private boolean isRequestData = true;

    public StoreFirstPageFragment setViewPager(MyVlewPager myVlewPager) {
        this.myVlewPager = myVlewPager;
        return this;
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_first_page, container, false);
        // Registers this page's root with the pager as position 0, falling back to the static
        // pager on StoreDetailActivity when setViewPager was not called first.
        if (myVlewPager == null) {
            myVlewPager = StoreDetailActivity.myVlewPager;
            myVlewPager.setObjectForPosition(view, 0);
        } else
            myVlewPager.setObjectForPosition(view, 0);
        // Arguments are read before the views are found, so storeId and type are set. bind must
        // follow findViewByIDS because it attaches listeners to the adapters created there.
        initData();
        findViewByIDS(view);
        bind();

        return view;
    }


    private void bind() {

        xin_adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity1.class);
                // Logs the tapped item's id and the current user's id, then opens the detail
                // screen with the item id.
                Log.e("id", list_xin.get(position).getId());
                Log.e("id", loginuser.getId());
                intent.putExtra("id", list_xin.get(position).getId());
                startActivity(intent);
            }
        });
        re_adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity1.class);
                intent.putExtra("id", list_re.get(position).getId());
                startActivity(intent);

            }
        });


    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            storeId = bundle.getString("id");
            type = bundle.getString("type");

        }
    }

    /**
     * Requests the page data for storeId and type; handler receives the reply under
     * FIRST_LIST_SUCCESS.
     */
    public void getData() {
        NetworkUtils3.store_index(getActivity(), loginuser.getId(), loginuser.getToken(), storeId, type, FIRST_LIST_SUCCESS, handler);
    }

    /**
     * Writes each day count followed by the unit 天, so "3" shows as 3天 and a null value as null天.
     * It then hands both current lists to their adapters and redraws them. The views and adapters
     * must already exist, so this must not run before onCreateViews.
     */
    private void changeData() {
        tv_one_day.setText(sendSampleDay + "天");
        tv_two_day.setText(sendSpecimenDay + "天");
        tv_three_day.setText(sendSpotGoodDay + "天");
        tv_four_day.setText(sendFuturesDay + "天");
        re_adapter.addList(list_re);
        re_adapter.notifyDataSetChanged();

        xin_adapter.addList(list_xin);
        xin_adapter.notifyDataSetChanged();
        // A null or failing StoreHandler is caught and only logged, so the page still refreshes
        // without a listener.
        try {
            StoreHandler.sendEmptyMessage(345);
        } catch (Exception e) {
            Log.e("huang", "e50==" + e.getMessage());
        }
    }

    private void findViewByIDS(View view) {


        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        // Two ad layouts are added as flipper pages each time the views are built.
        viewFlipper.addView(View.inflate(getActivity(), R.layout.one_ads, null));
        viewFlipper.addView(View.inflate(getActivity(), R.layout.two_ads, null));

        tv_one_day = (TextView) view.findViewById(R.id.tv_one_day);
        tv_two_day = (TextView) view.findViewById(R.id.tv_two_day);
        tv_three_day = (TextView) view.findViewById(R.id.tv_three_day);
        tv_four_day = (TextView) view.findViewById(R.id.tv_four_day);


        // The two more-arrows and the two more-labels all report to onClick.
        xin_iv_more = (ImageView) Utils.findViewsById(view, R.id.firstPage_iv_more);
        re_iv_more = (ImageView) Utils.findViewsById(view, R.id.firstPage_iv_more2);
        xin_tv_more = (TextView) Utils.findViewsById(view, R.id.firstPage_tv_checkMore);
        re_tv_more = (TextView) Utils.findViewsById(view, R.id.firstPage_tv_checkMore2);
        xin_iv_more.setOnClickListener(this);
        re_iv_more.setOnClickListener(this);
        xin_tv_more.setOnClickListener(this);
        re_tv_more.setOnClickListener(this);

        recyclerViewNew = (RecyclerView) Utils.findViewsById(view, R.id.firstPage_recyclerNew);
        xin_adapter = new StoreGoodsAdapter(getActivity(), list_xin);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Nested scrolling is turned off, so the grid moves with its scrolling parent instead of
        // scrolling by itself. Turning focus off keeps it from taking focus.
        recyclerViewNew.setNestedScrollingEnabled(false);
        recyclerViewNew.setLayoutManager(gridLayoutManager);
        recyclerViewNew.setItemAnimator(new DefaultItemAnimator());
        recyclerViewNew.setAdapter(xin_adapter);
        recyclerViewNew.setFocusable(false);


        recyclerViewHot = (RecyclerView) Utils.findViewsById(view, R.id.firstPage_recyclerHot);
        // Same setup as the first grid, bound to list_re.
        re_adapter = new StoreGoodsAdapter(getActivity(), list_re);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 2);
        recyclerViewHot.setLayoutManager(gridLayoutManager2);
        recyclerViewHot.setItemAnimator(new DefaultItemAnimator());
        recyclerViewHot.setAdapter(re_adapter);
        recyclerViewHot.setFocusable(false);
        recyclerViewHot.setNestedScrollingEnabled(false);

    }


    @Override
    public void onClick(View v) {

        // Both the first and the second pair of more controls open StoreCheckMoreActivity with
        // only the store id, so both sections lead to the same screen.
        switch (v.getId()) {
            case R.id.firstPage_iv_more:
            case R.id.firstPage_tv_checkMore:
                Intent intent = new Intent(getActivity(), StoreCheckMoreActivity.class);
                intent.putExtra("id", storeId);
                startActivity(intent);
                break;

            case R.id.firstPage_iv_more2:
            case R.id.firstPage_tv_checkMore2:
                Intent intent3 = new Intent(getActivity(), StoreCheckMoreActivity.class);
                intent3.putExtra("id", storeId);
                startActivity(intent3);
                break;
        }

    }

    /**
     * Appends the given lists to the lists behind the grids rather than replacing them, stores the
     * four day counts and refreshes at once. Calling it twice puts the items into those lists
     * twice.
     */
    public void setList(List<StoreGoodInfo> list_xin, List<StoreGoodInfo> list_re, String sendSampleDay, String sendSpecimenDay, String sendSpotGoodDay,String futuresDay) {
        this.list_xin.addAll(list_xin);
        this.list_re.addAll(list_re);

        this.sendSampleDay = sendSampleDay;
        this.sendSpecimenDay = sendSpecimenDay;
        this.sendSpotGoodDay = sendSpotGoodDay;
        this.sendFuturesDay = futuresDay;


        changeData();
    }


    /**
     * Message code passed to NetworkUtils3 and matched in handler.
     */
    private final int FIRST_LIST_SUCCESS = 1;
    /**
     * Stays empty until a reply or setList supplies the counts.
     */
    private String sendSampleDay = "";//送样天数
    private String sendSpecimenDay = "";//打样天数
    private String sendSpotGoodDay = "";//现货天数
    private String sendFuturesDay = "";//期货天数

    /**
     * Bound to the looper of the thread that constructs the fragment; the reply JSON is read from
     * the message bundle under "result".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FIRST_LIST_SUCCESS:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    Log.e("店铺首页", result);
                    List<StoreGoodInfo> list0 = JSONArray.parseArray(jsonObject.getString("list0"), StoreGoodInfo.class);
                    List<StoreGoodInfo> list1 = JSONArray.parseArray(jsonObject.getString("list1"), StoreGoodInfo.class);


                    // The lists are replaced only if at least one of list0 and list1 is present.
                    // If both are missing, the previous lists stay and isRequestData becomes
                    // false. The day counts are read and changeData runs in either case.
                    if (list0 == null && list1 == null) {
                        isRequestData = false;
                    } else {
                        // Replaces the list references, so the adapters keep the lists they were
                        // built with and get the new ones through addList in changeData.
                        list_xin = list0;
                        list_re = list1;
                        isRequestData = true;
                    }
                    sendSampleDay = jsonObject.getString("sendSampleDay");//送样天数
                    sendSpecimenDay = jsonObject.getString("sendSpecimenDay");//打样天数
                    sendSpotGoodDay = jsonObject.getString("sendSpotGoodDay");//现货天数
                    sendFuturesDay = jsonObject.getString("sendFuturesDay");//期货天数


                    changeData();
                    break;

            }
        }
    };

}
