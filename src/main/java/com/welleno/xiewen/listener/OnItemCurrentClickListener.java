/*
 * Declares a one-method callback that receives the clicked position as an int.
 */
package com.welleno.xiewen.listener;

public interface OnItemCurrentClickListener {
    public void onItemClick(int position);
}
