// Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x's OnSwipeMenuItemClickListener (the served
// 1.1.4 lacks it).
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    /**
     * A menu item was tapped: the row (to close its menu), the row's adapter position, the
     * item's position in its menu, and the menu's side: -1 for the right menu, 1 for the left.
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
