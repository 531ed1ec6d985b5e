/*
 * Throttles taps with one shared timestamp: a call within 1500 ms of the last accepted call
 * returns true and leaves that timestamp unchanged.
 */
package com.welleno.xiewen.utils;

public class ButtonUtils {
    private static long lastClickTime;

    /**
     * * 判断按钮是否快速在1.5秒中点击
     * * @return
     */

    public static boolean isFastDoubleClick1() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
