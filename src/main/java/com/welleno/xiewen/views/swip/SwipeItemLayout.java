/*
 * Turns horizontal drags on a row into a slide that shows a menu behind its right edge: the row's
 * scroll offset runs from 0 (closed) to the menu's width (open). onInterceptTouchEvent takes a
 * gesture from the children once it turns horizontal, or at once when an open row's content is
 * touched. onTouchEvent then moves the offset with the finger and, on release, settles it open or
 * closed. Both touch handlers share the down position, the last x and the dragging flag.
 * smoothScrollTo finishes the slide one animation frame at a time through scrollStep.
 */
package com.welleno.xiewen.views.swip;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A list row with a menu behind its right edge: the first child is the row's content, the second
 * the menu, laid out just right of the content. Swiping left opens the menu, swiping right or
 * tapping the content closes it. With fewer than two children it is a plain FrameLayout.
 */
public class SwipeItemLayout extends FrameLayout {
    private View menuView;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX, downY, lastX;
    private boolean dragging;

    /**
     * Reposts itself each frame while the Scroller still moves. smoothScrollTo and a new touch
     * remove it first, so two loops never drive the offset at once.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                ViewCompat.postOnAnimation(SwipeItemLayout.this, this);
            }
        }
    };

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // A release slower than four times the system's fling minimum falls back to the halfway
        // rule in onTouchEvent.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the second child becomes the menu; any later children are left as FrameLayout
        // placed them.
        if (getChildCount() > 1) {
            menuView = getChildAt(1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (menuView != null) {
            // The menu starts at the inner right edge. With a width of 400 and no padding it spans
            // 400 to 400 plus its width, so a scroll offset equal to that width shows all of it.
            // Top and bottom stay as the FrameLayout layout set them.
            int menuLeft = right - left - getPaddingRight();
            menuView.layout(menuLeft, menuView.getTop(), menuLeft + menuView.getMeasuredWidth(), menuView.getBottom());
        }
    }

    private int menuWidth() {
        return menuView == null ? 0 : menuView.getWidth();
    }

    /**
     * Slides the menu shut.
     */
    public void close() {
        smoothScrollTo(0);
    }

    private void open() {
        smoothScrollTo(menuWidth());
    }

    private void smoothScrollTo(int x) {
        removeCallbacks(scrollStep);
        scroller.abortAnimation();
        int startX = getScrollX();
        if (startX == x) {
            return;
        }
        // Frames posted to a detached view may not run, so the offset jumps straight to x.
        if (!ViewCompat.isAttachedToWindow(this)) {
            scrollTo(x, 0);
            return;
        }
        scroller.startScroll(startX, 0, x - startX, 0, 250);
        ViewCompat.postOnAnimation(this, scrollStep);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (menuView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            // A down resets the drag and freezes a running slide where it is, so the finger picks
            // the row up mid-slide. With width 400 and offset 120, visible content lies at x <
            // 280; such a down is intercepted, and the tap closes the row.
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    removeCallbacks(scrollStep);
                    scroller.abortAnimation();
                }
                // A touch on the content of an open row only closes it.
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Beyond the slop, and more sideways than vertical. lastX restarts here so the row
                // does not jump by the slop. The parent is told not to intercept, so a list cannot
                // take the gesture back.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    lastX = ev.getX();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuView == null) {
            return super.onTouchEvent(ev);
        }
        // One tracker per gesture, created on its first event and recycled at up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    // A finger moving left raises the offset. Offset 50, lastX 200, x 180 gives
                    // 70, clamped between 0 and the menu width.
                    int scrollX = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(scrollX, menuWidth())), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    // Negative velocity means a leftward fling. Otherwise position decides: with a
                    // menu width of 160, an offset of 90 is past 80 and opens.
                    if (vx < -minFlingVelocity) {
                        open();
                    } else if (vx > minFlingVelocity) {
                        close();
                    } else if (getScrollX() > menuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                } else if (getScrollX() > 0) {
                    close();
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        // Claims every event so the rest of the gesture keeps coming here.
        return true;
    }
}
