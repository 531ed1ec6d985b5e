package com.welleno.xiewen.ui.adapter.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welleno.xiewen.ui.adapter.PagerAdapter;

import java.util.List;

/**
 * The two comment pages, my comments and received comments; the screen switches them with its own
 * buttons, so the pages have no titles.
 */
public class CommentFragmentAdapter extends PagerAdapter {

    public CommentFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
