package com.welleno.xiewen.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the tabbed screens named in their layouts; it takes horizontal swipes as
 * MyViewPager2 does.
 */
public class MyViewPager extends MyViewPager2 {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
