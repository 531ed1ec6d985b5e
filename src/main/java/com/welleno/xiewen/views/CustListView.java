package com.welleno.xiewen.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list for use inside a scroll view: unless its height is fixed it is as high as all its rows,
 * and it leaves the scrolling to the scroll view around it.
 */
public class CustListView extends RecyclerView {

    public CustListView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public CustListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
