/*
 * Contract for views that can switch a debug mode on or off.
 */
package com.welleno.xiewen.views;

public interface IDebug {

    void setDebug(boolean debug);
}
