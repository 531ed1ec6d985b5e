/*
 * Declares one callback, getBabyData, which is invoked with a single int argument.
 */
package com.welleno.xiewen.listener;

public interface SearchDataListener {
    public void getBabyData(int positoin);
}
