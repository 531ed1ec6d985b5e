/*
 * Declares one callback that reports an item click by gPosition, cPosition and lName.
 */
package com.welleno.xiewen.listener;

public interface LabelItemClick {
    public void onItemClick(int gPosition,int cPosition, String lName);
}
