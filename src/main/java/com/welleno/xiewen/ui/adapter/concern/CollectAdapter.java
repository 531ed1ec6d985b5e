package com.welleno.xiewen.ui.adapter.concern;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welleno.xiewen.ui.adapter.PagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Fragment pages with a tab title each: page i is titled titles[i]. The array is read when a title
 * is asked for, so titles written into it after construction show.
 */
public class CollectAdapter extends PagerAdapter {

    public CollectAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, String[] titles) {
        super(fm, fragmentList, Arrays.asList(titles));
    }
}
