/*
 * Decorates a grid so that getItemOffsets reserves a gap of size pixels to the right of and below
 * each cell that needs a line, and onDraw paints the divider into exactly those gaps. Both ask
 * isLastColumn and isLastRow with the adapter position, the span count and the full item count
 * from the state. A cell's lines therefore never depend on which cells are on screen.
 */
package com.welleno.xiewen.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines between the cells of a grid (the photo grids): one to the right of every cell but the last
 * column, one under every cell but the last row. The theme's list divider is the line.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int size;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable d = a.getDrawable(0);
        a.recycle();
        // A missing theme divider falls back to a light grey colour. A colour drawable has no
        // intrinsic height, so the line width then comes from the density: 1dp at density 2.75
        // rounds to 3px, and it is never under 1px.
        divider = d != null ? d : new ColorDrawable(0xFFE0E0E0);
        int h = divider.getIntrinsicHeight();
        size = h > 0 ? h : Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager counts as one column, so no vertical lines are drawn.
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // The last row holds itemCount % spanCount cells, or a full span when that remainder is 0.
        // With 3 columns, 7 items put the last row's start at 6, and 6 items put it at 3.
        int lastRowStart = itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount);
        return position >= lastRowStart;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children being removed have no adapter position and get no lines.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastRow(position, spanCount, itemCount)) {
                int left = child.getLeft() - params.leftMargin;
                // The bottom line runs on by size so that it also covers the corner where it meets
                // this cell's right-hand line.
                int right = child.getRight() + params.rightMargin + size;
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(left, top, right, top + size);
                divider.draw(c);
            }
            if (!isLastColumn(position, spanCount)) {
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, top, left + size, bottom);
                divider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = spanCount(parent);
        int itemCount = state.getItemCount();
        outRect.set(0, 0,
                isLastColumn(position, spanCount) ? 0 : size,
                isLastRow(position, spanCount, itemCount) ? 0 : size);
    }
}
