/*
 * Declares one callback that passes an ImageView and an int iType to the implementer.
 */
package com.welleno.xiewen.listener;

import android.widget.ImageView;

public interface OnSelectAllClickListener {
    public void onItemClick(ImageView iv, int iType);
}
