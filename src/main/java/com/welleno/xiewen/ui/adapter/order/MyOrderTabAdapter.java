package com.welleno.xiewen.ui.adapter.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welleno.xiewen.ui.adapter.PagerAdapter;

import java.util.List;

/**
 * Fragment pages titled from a list of titles, page i by titles.get(i).
 */
public class MyOrderTabAdapter extends PagerAdapter {

    public MyOrderTabAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm, fragmentList, titles);
    }
}
