/*
 * Hosts the store's all-goods section: an inner pager of four sort tabs under a tab strip, with an
 * arrow icon for the price tab. Its root view is registered at index 1 of the outer store pager.
 * onCreateViews runs findViewByIDS, addFragment and bind in that order, because bind needs the
 * views and the filled fragmentList. Clicks on the arrow flip a sort direction that this fragment
 * shares with the price fragment.
 */
package com.welleno.xiewen.ui.fragment.storedetail;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseFragment;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.concern.CollectAdapter;
import com.welleno.xiewen.ui.fragment.storedetail.allgoods.ComprehensiveFragment;
import com.welleno.xiewen.ui.fragment.storedetail.allgoods.NewGoodsFragment;
import com.welleno.xiewen.ui.fragment.storedetail.allgoods.PriceFragment;
import com.welleno.xiewen.ui.fragment.storedetail.allgoods.SalesVolumeFragment;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.MyVlewPager;

import java.util.ArrayList;

public class AllGoodsFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private CollectAdapter adapter;

    /**
     * Static, so every instance shares it, and each findViewByIDS call replaces it.
     */
    public static MyVlewPager vlewPager;
    private SlidingTabLayout tabLayout;
    private ImageView upordown;

    /**
     * When true, the next arrow click shows shop_jg_icon3_03 and sends true to the price fragment;
     * onClick flips it after each use.
     */
    public boolean state = true;//上下图标
    public boolean temp_state = true;

    public ComprehensiveFragment comprehensiveFragment;   //综合排序
    public SalesVolumeFragment salesVolumeFragment;    //销量排序
    public NewGoodsFragment newGoodsFragment;   //新品排序
    public PriceFragment priceFragment;    //价格排序

    private MyVlewPager myVlewPager;
    private Handler StoreHandler;

    public AllGoodsFragment(){

    }

    /**
     * Must be called before onCreateViews, because addFragment copies this handler into the four
     * tab fragments when it creates them.
     */
    public void setStoreHandler(Handler handler){
        this.StoreHandler = handler;
    }

    /**
     * Returns this so it can be chained after the constructor; if it is never called,
     * onCreateViews falls back to the activity's static pager.
     */
    public AllGoodsFragment setViewPager(MyVlewPager viewPager){
        this.myVlewPager = viewPager;
        return this;
    }

    @Override
    protected View onCreateViews(LayoutInflater inflater, ViewGroup container) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all_goods, container, false);
        findViewByIDS(view);

        // Both branches register the view at index 1; the branch only picks which pager that is.
        if (myVlewPager == null){
            myVlewPager = StoreDetailActivity.myVlewPager;
            myVlewPager.setObjectForPosition(view, 1);
        }else {
            myVlewPager.setObjectForPosition(view, 1);
        }
        initData();
        addFragment();   //声明Fragment
        bind();
        return view;
    }

    private void bind() {
        tabLayout.setViewPager(vlewPager,title, getActivity(),fragmentList); //将Fragment添加到适配器中
        upordown.setOnClickListener(this);
        //绑定适配器
        adapter = new CollectAdapter(getChildFragmentManager(), fragmentList, title);
        vlewPager.setAdapter(adapter);
        tabLayout.setViewPager(vlewPager);
        vlewPager.setCurrentItem(0);

        // Keeps one page on each side of the current tab, so at most three of the four tabs are
        // held at once.
        vlewPager.setOffscreenPageLimit(1);//  设置缓存页面

        final MyVlewPager pager = vlewPager;
        vlewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pager.resetHeight(position);
                all_select = position;

                // Index 3 is the price tab, the fourth entry in title and fragmentList. Selecting
                // it enables the arrow and reloads with the current direction without flipping it;
                // any other tab disables the arrow.
                if (position == 3){
                    upordown.setClickable(true);
                    priceFragment.initData(state);

                }else {
                    upordown.setClickable(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index 0 to 3 of the selected tab; it starts at 0 to match setCurrentItem(0).
     */
    public int all_select = 0;

    private void addFragment() {
        comprehensiveFragment = new ComprehensiveFragment().setViewPager(vlewPager);
        salesVolumeFragment = new SalesVolumeFragment().setViewPager(vlewPager);
        newGoodsFragment = new NewGoodsFragment().setViewPager(vlewPager);
        priceFragment = new PriceFragment().setViewPager(vlewPager);

        comprehensiveFragment.setStoreHandler(StoreHandler);
        salesVolumeFragment.setStoreHandler(StoreHandler);
        newGoodsFragment.setStoreHandler(StoreHandler);
        priceFragment.setStoreHandler(StoreHandler);
        fragmentList.add(comprehensiveFragment);
        fragmentList.add(salesVolumeFragment);
        fragmentList.add(newGoodsFragment);
        fragmentList.add(priceFragment);
        Bundle bundle = getArguments();
        // The same Bundle instance is given to all four tabs.
        if (bundle != null) {
            fragmentList.get(0).setArguments(bundle);
            fragmentList.get(1).setArguments(bundle);
            fragmentList.get(2).setArguments(bundle);
            fragmentList.get(3).setArguments(bundle);
        }
    }
    public ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Order must match fragmentList: comprehensive, sales, new, price.
     */
    private String title[] = {"综合", "销量", "新品", "价格"};


    private void findViewByIDS(View view) {
        upordown = Utils.<ImageView>findViewsById(view, R.id.allGoods_iv_down);
        tabLayout = Utils.<SlidingTabLayout>findViewsById(view, R.id.allGoods_tl_tabView);
        vlewPager = Utils.<MyVlewPager>findViewsById(view, R.id.allGoods_viewPager);
    }


    private void initData() {
        // The pager opens on tab 0, so the arrow stays disabled until onPageSelected reaches the
        // price tab.
        upordown.setClickable(false);
    }

    @Override
    public void onClick(View view) {
        // Trace: with state true, a click shows icon3, calls initData(true), and leaves state
        // false and temp_state true. The next click shows icon2, calls initData(false), and sets
        // both state flags back to true.
        if (state) {
            temp_state = true;
            upordown.setImageResource(R.drawable.shop_jg_icon3_03);
            priceFragment.initData(state);
            state = false;
            priceFragment.state = false;
        } else {
            temp_state = false;
            upordown.setImageResource(R.drawable.shop_jg_icon2_03);
            priceFragment.initData(state);
            state = true;
            priceFragment.state = true;
        }
    }
}
