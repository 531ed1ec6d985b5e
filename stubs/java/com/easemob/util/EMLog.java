// Plain stand-in for the Easemob chat cloud's SDK (a vendor jar, not served): logging.
package com.easemob.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
