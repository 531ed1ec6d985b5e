// Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x's Closeable (the served 1.1.4 lacks it):
// the row whose menu item was tapped.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    /** Slides the row's open menu shut. */
    void smoothCloseMenu();
}
