package com.welleno.xiewen.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically, each as high as the layout: its first child (frameView1) and its
 * second (frameView2). Dragging up when the first page's content can't scroll further down slides
 * the second page in; dragging down when the second page's content is at its top slides back. On
 * release the page goes on when the drag was fast or far enough, else it springs back. Arriving on
 * the second page is reported to the ShowNextPageNotifier. With fewer than two children the layout
 * just shows what it holds and never slides.
 */
public class DragLayout extends ViewGroup {
    /** Release speed, in pixels per second, beyond which the page goes on whatever the distance. */
    private static final int VEL_THRESHOLD = 100;

    public View frameView1;
    public View frameView2;

    private final ViewDragHelper dragHelper;
    private final int distanceThreshold;
    private int viewHeight;
    private boolean onSecondPage;
    private boolean captureAllowed;
    private float downX, downY;
    private ShowNextPageNotifier nextPageListener;

    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(DragLayout.this, this);
            }
        }
    };

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 10f, new DragCallback());
        distanceThreshold = (int) (100 * context.getResources().getDisplayMetrics().density);
    }

    public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            frameView1 = getChildAt(0);
        }
        if (getChildCount() > 1) {
            frameView2 = getChildAt(1);
        }
    }

    private boolean hasTwoPages() {
        return frameView1 != null && frameView2 != null;
    }

    /**
     * Ends the slide of releasedChild (one of the two pages) as a release with vertical speed yvel
     * would: to the other page or back. A negative yvel on frameView1 goes to the second page.
     */
    public void animTopOrBottom(View releasedChild, float yvel) {
        if (releasedChild == null || !hasTwoPages()) {
            return;
        }
        int finalTop;
        if (releasedChild == frameView1) {
            finalTop = (yvel < -VEL_THRESHOLD || frameView1.getTop() < -distanceThreshold) ? -viewHeight : 0;
        } else if (releasedChild == frameView2) {
            finalTop = (yvel > VEL_THRESHOLD || frameView2.getTop() > distanceThreshold) ? viewHeight : 0;
        } else {
            return;
        }
        if (dragHelper.smoothSlideViewTo(releasedChild, 0, finalTop)) {
            ViewCompat.postOnAnimation(this, settleStep);
        } else {
            pageSettled();
        }
    }

    private void pageSettled() {
        if (!hasTwoPages()) {
            return;
        }
        if (frameView1.getTop() <= -viewHeight && viewHeight > 0) {
            if (!onSecondPage) {
                onSecondPage = true;
                if (nextPageListener != null) {
                    nextPageListener.onDragNext();
                }
            }
        } else if (frameView1.getTop() >= 0) {
            onSecondPage = false;
        }
    }

    /**
     * Whether a drag up may leave the first page: its content under the finger can't scroll down.
     */
    protected boolean canLeaveFirstPage(MotionEvent ev) {
        return !canScroll(frameView1, 1, ev.getX() - frameView1.getLeft(), ev.getY() - frameView1.getTop());
    }

    /**
     * Whether a drag down may leave the second page: its content under the finger is at its top.
     */
    protected boolean canLeaveSecondPage(MotionEvent ev) {
        return !canScroll(frameView2, -1, ev.getX() - frameView2.getLeft(), ev.getY() - frameView2.getTop());
    }

    /**
     * Whether v, or a view inside it under (x, y) (v's coordinates), can scroll vertically in
     * direction (positive: down).
     */
    private boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (cx >= 0 && cx < child.getWidth() && cy >= 0 && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateCaptureAllowed(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= Math.abs(dx)) {
            captureAllowed = false;
        } else if (!onSecondPage) {
            captureAllowed = dy < 0 && canLeaveFirstPage(ev);
        } else {
            captureAllowed = dy > 0 && canLeaveSecondPage(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!hasTwoPages()) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            captureAllowed = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            updateCaptureAllowed(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!hasTwoPages()) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            captureAllowed = false;
        } else if (action == MotionEvent.ACTION_MOVE
                && dragHelper.getViewDragState() != ViewDragHelper.STATE_DRAGGING) {
            updateCaptureAllowed(ev);
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        viewHeight = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != frameView1 && child != frameView2) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
        if (frameView1 == null) {
            return;
        }
        int top1;
        if (dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            top1 = frameView1.getTop();
        } else {
            top1 = onSecondPage && frameView2 != null ? -viewHeight : 0;
        }
        frameView1.layout(0, top1, width, top1 + viewHeight);
        if (frameView2 != null) {
            frameView2.layout(0, top1 + viewHeight, width, top1 + 2 * viewHeight);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return captureAllowed && hasTwoPages() && (child == frameView1 || child == frameView2);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return viewHeight;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (child == frameView1) {
                return Math.max(-viewHeight, Math.min(top, 0));
            }
            return Math.max(0, Math.min(top, viewHeight));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView == frameView1) {
                frameView2.offsetTopAndBottom(dy);
            } else if (changedView == frameView2) {
                frameView1.offsetTopAndBottom(dy);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            animTopOrBottom(releasedChild, yvel);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                pageSettled();
            }
        }
    }
}
