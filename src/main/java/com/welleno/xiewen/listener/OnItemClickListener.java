/*
 * Declares one callback that hands the implementer the clicked position as an int.
 */
package com.welleno.xiewen.listener;

public interface OnItemClickListener {
    public void onItemClick(int position);
}
