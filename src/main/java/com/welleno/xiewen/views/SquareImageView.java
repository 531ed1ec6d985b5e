/*
 * Measures as ImageView would, then replaces the height with the measured width.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view as high as it is wide (grid cells).
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // A 300-pixel-wide cell is measured 300 by 300, whatever the height spec or the image's
        // aspect.
        setMeasuredDimension(width, width);
    }
}
