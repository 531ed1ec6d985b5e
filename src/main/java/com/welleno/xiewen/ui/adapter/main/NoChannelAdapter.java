package com.welleno.xiewen.ui.adapter.main;

import com.welleno.xiewen.ui.adapter.order.MyChannelActivity;

/**
 * The grid of sections that are not in my sections. Its rows never show the delete icon; a tap
 * only reports the row to the listener, which adds the section to mine.
 */
public class NoChannelAdapter extends MyChannelAdapter {

    public NoChannelAdapter(MyChannelActivity activity) {
        super(activity, null);
    }
}
