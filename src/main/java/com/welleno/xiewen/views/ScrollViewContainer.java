package com.welleno.xiewen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The two-page goods detail container (activity_goods_detail1): a DragLayout whose second page
 * tells it, through setScrollViewSlip, whether its scroll view is at the top, i.e. whether a drag
 * down may take the user back to the first page.
 */
public class ScrollViewContainer extends DragLayout {
    private boolean scrollViewSlip = true;

    public ScrollViewContainer(Context context) {
        super(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewSlip(boolean scrollViewSlip) {
        this.scrollViewSlip = scrollViewSlip;
    }

    @Override
    protected boolean canLeaveSecondPage(MotionEvent ev) {
        return scrollViewSlip && super.canLeaveSecondPage(ev);
    }
}
