/*
 * Shows a wrap-content popup with three text items that all share one click listener given by the
 * caller. The constructor inflates the layout, finds the three views, binds the listener and then
 * configures the window's size, focus, transparent background and animation.
 */
package com.welleno.xiewen.views;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.utils.Utils;

public class SubscriptPopwindows extends PopupWindow {
    private Context context;
    public View view;
    private TextView kefu;
    private TextView call;
    private TextView map;

    public SubscriptPopwindows(Context context,View.OnClickListener itemsOnClick, int width) {
        this.view = LayoutInflater.from(context).inflate(
                R.layout.store_popwindow2,null);
        this.context = context;
        findViewsByIds(view);
        bind(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的高
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        this.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体显示时的动画

        this.setAnimationStyle(R.style.xunleiDialogAnimation);
    }

    /**
     * The same listener gets every click, so it tells the items apart by the clicked view's id:
     * callToSeller_online, callToSeller_call or callToSeller_map.
     */
    private void bind(View.OnClickListener itemsOnClick){
        kefu.setOnClickListener(itemsOnClick);
        call.setOnClickListener(itemsOnClick);
        map.setOnClickListener(itemsOnClick);

    }

    private void findViewsByIds(View view) {
        kefu = (TextView) Utils.findViewsById(view, R.id.callToSeller_online);
        call = (TextView) Utils.findViewsById(view, R.id.callToSeller_call);
        map = (TextView) Utils.findViewsById(view, R.id.callToSeller_map);
    }

}
