// Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x's SwipeMenuItem (the served 1.1.4 lacks
// setBackgroundDrawable(int)): what one menu button shows and its size.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

public class SwipeMenuItem {
    final Context context;
    int backgroundRes;
    String text;
    int textColor = Color.BLACK;
    /** Sizes in px, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT. */
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /** MATCH_PARENT makes the button as tall as the row. */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
