package com.welleno.xiewen.utils;

import android.app.Activity;
import android.view.View;

public class Utils {

    /**
     * Looks the id up under the given root; the result is cast to whatever the caller assigns it to.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewsById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewsById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
