/*
 * Measures each move from the raw press point stored on ACTION_DOWN, and claims the gesture
 * outright when that move is far enough sideways and small vertically.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that takes clearly horizontal swipes itself, passing the rest (including very short
 * moves) to super.
 */
public class MyViewPager2 extends ViewPager {

    private int downX,downY;
    private int mTouchSlop;


    public MyViewPager2(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Starts true so the early return below intercepts the gesture without asking super.
        boolean result = true;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                Log.i("test", "dx="+downX+",dy="+downY);
                break;
            case MotionEvent.ACTION_MOVE:
                 int moveX = (int) ev.getRawX();
                 int moveY = (int) ev.getRawY();
                Log.i("test", "ABS mx="+Math.abs(moveX - downX) + ",minx="+Math.abs(moveY - downY));
                // Example: 250px across and 40px down returns true; 150px across, or 120px down,
                // falls through to super.
                if (Math.abs(moveX - downX) > 200 && Math.abs(moveY - downY) < 100  ) {
                    return result;
                }
                break;
            default:
                break;
        }

        // Every other case, including ACTION_DOWN, goes to super so ViewPager still sees the press
        // it needs for its own drag handling.
        result = super.onInterceptTouchEvent(ev);
        return result;
    }

}
