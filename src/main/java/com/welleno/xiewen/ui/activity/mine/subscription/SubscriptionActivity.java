/*
 * Shows a two-tab pager in which each tab hosts one subscription-list fragment. onCreate inflates
 * the layout and builds the two fragments in addFragment. initTab then wraps them in a
 * CollectAdapter with the matching tab titles and ties the tab strip to the pager.
 */
package com.welleno.xiewen.ui.activity.mine.subscription;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.ui.adapter.concern.CollectAdapter;
import com.welleno.xiewen.ui.fragment.subscription.HejiFragment;
import com.welleno.xiewen.ui.fragment.subscription.SellerServiceFragment;
import com.welleno.xiewen.views.CollectViewPager;

import java.util.ArrayList;

public class SubscriptionActivity extends BaseActivity
{
    private TextView title;
    private SlidingTabLayout tabLayout;
    private CollectViewPager viewPager;
    /**
     * Tab titles by position: index 0 labels hejiFragment and index 1 labels
     * sellerServiceFragment, so this order must match the add order in addFragment.
     */
    private String[] titleList = {"合集订阅", "行家服务订阅"};
    private ArrayList<Fragment> fragmentList;
    private CollectAdapter adapter;
    public SellerServiceFragment sellerServiceFragment;
    public HejiFragment hejiFragment;

    @Override
    protected void findViewByIDS()
    {
        title = (TextView) findViewsById(R.id.top_tv_title);
        tabLayout = (SlidingTabLayout) findViewsById(R.id.subscription_tabView);
        viewPager = (CollectViewPager) findViewsById(R.id.subscription_viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        // addFragment has to run before initTab, because the adapter is built from fragmentList.
        addFragment();
        initTab();
    }

    private void addFragment()
    {
        fragmentList = new ArrayList<>();
        hejiFragment = new HejiFragment();
        sellerServiceFragment = new SellerServiceFragment();
        fragmentList.add(hejiFragment);
        fragmentList.add(sellerServiceFragment);
    }

    private void initTab()
    {
        title.setText("我的订阅");
        adapter = new CollectAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        // The tab strip reads its tabs from the pager's adapter, so setAdapter must come first.
        tabLayout.setViewPager(viewPager);
        // With exactly two pages, a limit of 2 keeps both fragments alive, so switching tabs
        // rebuilds neither.
        viewPager.setOffscreenPageLimit(2);

    }
}
