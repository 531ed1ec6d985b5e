// Part of the stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x: one list row, the content
// view with the left menu beside its left edge and the right menu beside its right edge, both
// hidden until a sideways drag slides the row open.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import java.util.List;

class SwipeMenuLayout extends ViewGroup implements Closeable {
    private static final int DIRECTION_LEFT = 1;
    private static final int DIRECTION_RIGHT = -1;
    private static final int SETTLE_MILLIS = 200;

    private final View content;
    private final LinearLayout leftMenu, rightMenu;
    private final OverScroller scroller;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;

    SwipeMenuLayout(Context context, View content, SwipeMenu left, SwipeMenu right) {
        super(context);
        this.content = content;
        this.scroller = new OverScroller(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The row takes the content's place in the list, with its size and margins.
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        RecyclerView.LayoutParams rowParams;
        if (contentParams instanceof MarginLayoutParams) {
            rowParams = new RecyclerView.LayoutParams((MarginLayoutParams) contentParams);
        } else if (contentParams != null) {
            rowParams = new RecyclerView.LayoutParams(contentParams);
        } else {
            rowParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        setLayoutParams(rowParams);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, rowParams.height));
        leftMenu = menuView(context, left.items, DIRECTION_LEFT);
        rightMenu = menuView(context, right.items, DIRECTION_RIGHT);
        addView(leftMenu);
        addView(rightMenu);
    }

    private LinearLayout menuView(Context context, List<SwipeMenuItem> items, final int direction) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics()));
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            final int position = i;
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, 0, pad, 0);
            if (item.backgroundRes != 0) {
                button.setBackground(ContextCompat.getDrawable(item.context, item.backgroundRes));
            }
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewParent list = getParent();
                    if (list instanceof SwipeMenuRecyclerView) {
                        ((SwipeMenuRecyclerView) list).onMenuItemClick(SwipeMenuLayout.this, position, direction);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.width, item.height);
            params.gravity = Gravity.CENTER_VERTICAL;
            menu.addView(button, params);
        }
        return menu;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int menuWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        leftMenu.measure(menuWidth, menuHeight);
        rightMenu.measure(menuWidth, menuHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        content.layout(0, 0, width, height);
        leftMenu.layout(-leftMenu.getMeasuredWidth(), 0, 0, height);
        rightMenu.layout(width, 0, width + rightMenu.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    removeCallbacks(settleStep);
                    scroller.abortAnimation();
                }
                // A tap on the content of an open row shuts the row instead of reaching the content.
                return getScrollX() != 0 && onContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && canSlide(dx)) {
                    startDrag(ev.getX());
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && canSlide(dx)) {
                    startDrag(ev.getX());
                }
                if (dragging) {
                    int target = (int) (getScrollX() - (ev.getX() - lastX));
                    scrollTo(Math.max(-leftMenu.getMeasuredWidth(), Math.min(rightMenu.getMeasuredWidth(), target)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    settle();
                } else if (getScrollX() != 0) {
                    smoothCloseMenu();
                } else {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private boolean onContent(float x) {
        float contentRight = getWidth() - getScrollX(), contentLeft = -getScrollX();
        return x >= contentLeft && x <= contentRight;
    }

    /** Whether a drag this way has a menu to show or an open menu to shut. */
    private boolean canSlide(float dx) {
        if (dx < 0) {
            return getScrollX() < 0 || rightMenu.getChildCount() > 0;
        }
        return getScrollX() > 0 || leftMenu.getChildCount() > 0;
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        if (parent instanceof SwipeMenuRecyclerView) {
            ((SwipeMenuRecyclerView) parent).closeOthers(this);
        }
    }

    /** Opens the menu more than half shown, else shuts. */
    private void settle() {
        int x = getScrollX();
        if (x > 0 && x > rightMenu.getMeasuredWidth() / 2) {
            smoothScrollTo(rightMenu.getMeasuredWidth());
        } else if (x < 0 && -x > leftMenu.getMeasuredWidth() / 2) {
            smoothScrollTo(-leftMenu.getMeasuredWidth());
        } else {
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SETTLE_MILLIS);
        removeCallbacks(settleStep);
        postOnAnimation(settleStep);
    }

    /** One frame of the slide started by smoothScrollTo. */
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postOnAnimation(this);
            }
        }
    };

    @Override
    public void smoothCloseMenu() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /** Shuts the menus at once. */
    void closeNow() {
        removeCallbacks(settleStep);
        scroller.abortAnimation();
        scrollTo(0, 0);
    }
}
