/*
 * Wraps an empty-state layout and its message text, found by the same two ids either in an
 * Activity or inside a given view. setNotify shows the layout with a message; setEmptyViewGone
 * hides it.
 */
package com.welleno.xiewen.views;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.utils.Utils;

/**
 * Emptyview
 */
public class EmptyView {

    private TextView tv_notify;

    private LinearLayout empty_layout;


    public EmptyView(Activity activity) {
        empty_layout = Utils.findViewsById(activity, R.id.empty_layout);
        tv_notify = Utils.findViewsById(activity, R.id.empty_iv_notify);
    }

    public EmptyView(View view) {
        empty_layout = Utils.findViewsById(view, R.id.empty_layout);
        tv_notify = Utils.findViewsById(view, R.id.empty_iv_notify);
    }


    public void setEmptyViewGone(){
        empty_layout.setVisibility(View.GONE);
    }

    /**
     * Sets the layout visible on each call, so no separate show call is needed before changing the
     * message.
     */
    public void setNotify(String nofity) {
        Log.i("test", "setNotify");
        empty_layout.setVisibility(View.VISIBLE);
        tv_notify.setText(nofity);
    }





}
