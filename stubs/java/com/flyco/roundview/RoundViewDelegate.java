// Stand-in for com.flyco.roundview's RoundViewDelegate (not served): paints its view's
// background as a rounded rectangle with a fill colour and a 1dp stroke.
package com.flyco.roundview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

public class RoundViewDelegate {
    private static final int CORNER_RADIUS_DP = 4;
    private static final int STROKE_WIDTH_DP = 1;

    private final View view;
    private final GradientDrawable background = new GradientDrawable();
    private final int strokeWidth;
    private int backgroundColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;

    RoundViewDelegate(View view) {
        this.view = view;
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                CORNER_RADIUS_DP, view.getResources().getDisplayMetrics()));
        strokeWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                STROKE_WIDTH_DP, view.getResources().getDisplayMetrics()));
        // A background given in the layout stays until a colour is set here.
        if (view.getBackground() == null) {
            apply();
        }
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        apply();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        apply();
    }

    private void apply() {
        background.setColor(backgroundColor);
        background.setStroke(strokeWidth, strokeColor);
        if (view.getBackground() != background) {
            view.setBackground(background);
        } else {
            background.invalidateSelf();
        }
    }
}
