/*
 * Shows a short or long Android toast with the given text on the given context.
 */
package com.welleno.xiewen.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void shortToast(Context activity, String s){
        Toast.makeText(activity,s,Toast.LENGTH_SHORT).show();
    }
    public static void longToast(Context activity, String s){
        Toast.makeText(activity,s,Toast.LENGTH_LONG).show();
    }
}
