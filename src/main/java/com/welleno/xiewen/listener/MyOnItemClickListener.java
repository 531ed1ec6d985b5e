/*
 * Declares callbacks for an item click and for chima add and reduce clicks; the chima callbacks
 * also pass the chima string and an EditText to the implementer.
 */
package com.welleno.xiewen.listener;

import android.widget.EditText;

public interface MyOnItemClickListener {
    public void onItemClick(int gPosition, int cPosition, String pName);

    public void onChimaAddClick(int gPosition, int cPosition, String pName, String chima, EditText editText);

    public void onChimaReduceClick(int gPosition, int cPosition, String pName, String chima, EditText editText);
}
