package com.welleno.xiewen.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's round avatar view, as named in its layouts: hdodenhof's CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
