/*
 * Callback contract taking four int positions, l and t with their previous oldl and oldt.
 */
package com.welleno.xiewen.views;

public interface ScrollInterface {
    public void onSChanged(int l, int t, int oldl, int oldt);
}
