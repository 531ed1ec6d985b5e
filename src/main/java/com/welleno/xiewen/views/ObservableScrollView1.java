/*
 * Passes each scroll change, after ScrollView's own handling, to the one listener set by
 * setScrollViewListener. The listener gets this view, the new left and top offsets, then the old
 * ones, and setting null stops the reports.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports every change of its scroll offsets to a ScrollViewListener.
 */
public class ObservableScrollView1 extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public ObservableScrollView1(Context context) {
        super(context);
    }

    public ObservableScrollView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
