// Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x's SwipeMenuCreator (written whole: the
// served 1.1.4 has another API).
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    /** Called for each row created: fills the row's left and right menus for its view type. */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
