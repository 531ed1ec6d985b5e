package com.welleno.xiewen.ui.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.ui.adapter.order.MyOrderTabAdapter;
import com.welleno.xiewen.ui.fragment.order.MyOrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * My orders, one list per tab. Each tab's list asks the server for the orders of its state code,
 * and the "stateType" extra opens the tab of that code.
 */
public class MyOrderActivity extends BaseActivity {
    private static final String[] TITLES = {"全部", "待付款", "色卡", "待发货", "待收货", "待评价"};
    /**
     * The code each tab sends as the order list's "state": 0 all orders, 5 unpaid, 1 colour card to
     * send, 2 awaiting shipment, 3 shipped, 4 awaiting evaluation.
     */
    private static final int[] STATE_TYPES = {0, 5, 1, 2, 3, 4};

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initPages();
    }

    @Override
    protected void findViewByIDS() {
        TextView title = findViewsById(R.id.top_tv_title);
        title.setText("我的订单");
        findViewById(R.id.top_rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = findViewsById(R.id.myOrder_tl_tabs);
        viewPager = findViewsById(R.id.myOrder_vp_lists);
    }

    private void initPages() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        int current = 0;
        int stateType = getIntent().getIntExtra("stateType", 0);
        for (int i = 0; i < STATE_TYPES.length; i++) {
            fragments.add(MyOrderListFragment.newInstance(STATE_TYPES[i]));
            titles.add(TITLES[i]);
            if (STATE_TYPES[i] == stateType) {
                current = i;
            }
        }
        viewPager.setAdapter(new MyOrderTabAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(current);
    }
}
