package com.welleno.xiewen.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welleno.xiewen.ui.adapter.concern.CollectAdapter;

import java.util.List;

/**
 * Titled fragment pages, as CollectAdapter. The context is not needed to build pages.
 */
public class LayoutAdapter extends CollectAdapter {

    public LayoutAdapter(FragmentManager fm, Context context, List<? extends Fragment> fragmentList, String[] titles) {
        super(fm, fragmentList, titles);
    }
}
