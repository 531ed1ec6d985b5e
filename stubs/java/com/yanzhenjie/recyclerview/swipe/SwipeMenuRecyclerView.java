// Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x's SwipeMenuRecyclerView (written whole:
// the served 1.1.4 has another API): a RecyclerView whose rows, made by a SwipeMenuAdapter,
// slide sideways to show the menus the creator gives them.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator menuCreator;
    private OnSwipeMenuItemClickListener menuItemClickListener;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Asked for the menus of each row created from now on. */
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    SwipeMenuCreator getMenuCreator() {
        return menuCreator;
    }

    /** Called by a row when one of its menu items is tapped. */
    void onMenuItemClick(SwipeMenuLayout row, int menuPosition, int direction) {
        int adapterPosition = getChildAdapterPosition(row);
        if (menuItemClickListener != null && adapterPosition != NO_POSITION) {
            menuItemClickListener.onItemClick(row, adapterPosition, menuPosition, direction);
        }
    }

    /** Called by a row that starts to open: shuts any other open row. */
    void closeOthers(SwipeMenuLayout opening) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeMenuLayout && getChildAt(i) != opening) {
                ((SwipeMenuLayout) getChildAt(i)).smoothCloseMenu();
            }
        }
    }
}
