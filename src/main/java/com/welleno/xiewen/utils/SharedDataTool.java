package com.welleno.xiewen.utils;

import android.content.Context;

/**
 * Small values kept across starts; getString gives null for a key never set.
 */
public class SharedDataTool {
    private static final String NAME = "shared_data";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
