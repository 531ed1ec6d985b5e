package com.welleno.xiewen.ui.adapter.subscription;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welleno.xiewen.ui.adapter.PagerAdapter;

import java.util.Collections;
import java.util.List;

/**
 * One page per picture of an article, each an ArticalFragment.
 */
public class ArticleDetailAdapter extends PagerAdapter {

    /**
     * A pager with no pages.
     */
    public ArticleDetailAdapter(FragmentManager fm) {
        super(fm, Collections.<Fragment>emptyList());
    }

    public ArticleDetailAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
