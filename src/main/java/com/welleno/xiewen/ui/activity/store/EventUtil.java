/*
 * Holds one message string, which is set in the constructor and only read afterwards.
 */
package com.welleno.xiewen.ui.activity.store;

public class EventUtil {
    private String msg;

    public EventUtil(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
