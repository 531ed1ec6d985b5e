/*
 * Turns dp and sp into whole pixels. Adding 0.5 before the cast rounds to the nearest pixel: 3dp
 * at density 1.5 is 4.5, which gives 5.
 */
package com.welleno.xiewen.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }
}
