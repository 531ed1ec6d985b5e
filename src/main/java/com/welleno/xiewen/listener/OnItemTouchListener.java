/*
 * Declares callbacks for item clicks, selection, a right menu, product add and reduce, and edited
 * numbers. Each callback is keyed by gPosition and cPosition, and most also pass the EditText and
 * ImageView views involved.
 */
package com.welleno.xiewen.listener;

import android.widget.EditText;
import android.widget.ImageView;

import java.util.Map;

public interface OnItemTouchListener{
    public void onItemClick(int gPosition,int cPosition);
    /**
     * onSelect also passes a Map from Integer to Boolean, together with an id string.
     */
    public void onSelect(int gPosition, int cPosition, ImageView iv, Map<Integer,Boolean> map, EditText tv, String id);
    public void onRightMenuClick(int gPosition, int cPosition);
    public void onProductAdd(int gPosition, int cPosition, EditText tv, String pid,ImageView add,ImageView redc);
    public void onProductReduce(int gPosition, int cPosition, EditText tv, String pid,ImageView add,ImageView redc);
    public void onEditNum(int gPosition, int cPosition, EditText tv, ImageView add, ImageView redc, String s);
}
