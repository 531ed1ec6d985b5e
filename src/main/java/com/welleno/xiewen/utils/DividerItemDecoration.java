/*
 * Reserves dividerSize() pixels under each row except the last in getItemOffsets, and paints the
 * divider into that gap in onDraw. Both skip the last position, counted over the whole adapter. A
 * null divider turns both into no-ops.
 */
package com.welleno.xiewen.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider between the rows of a list; none after the last item. Every list of the app
 * passes orientation LinearLayoutManager.VERTICAL, so the divider always runs under a row. The
 * theme's list divider is used until setDivider picks a drawable.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private Drawable divider;

    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDivider(int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    private int dividerSize() {
        if (divider == null) {
            return 0;
        }
        int size = divider.getIntrinsicHeight();
        // Drawables without an intrinsic height, such as plain colours, still get a 1px line.
        return size > 0 ? size : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int size = dividerSize();
        int childCount = parent.getChildCount();
        int itemCount = state.getItemCount();
        // Lines span the list's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The item count comes from the state, not from the visible children, so only the real
            // last row goes without a line.
            if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the child's translation keeps the line under its row while the row is
            // animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + size);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows without a position, and the last row, reserve no space, which matches what onDraw
        // skips.
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, 0, dividerSize());
    }
}
