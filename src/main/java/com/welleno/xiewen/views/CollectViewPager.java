package com.welleno.xiewen.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the two-tab collect and subscription screens (fragment_collect_concern,
 * activity_subscription); the pages are switched through the tab strip.
 */
public class CollectViewPager extends ViewPager {

    public CollectViewPager(Context context) {
        super(context);
    }

    public CollectViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
