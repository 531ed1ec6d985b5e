/*
 * Inflates a small popup whose "all" view forwards clicks to the listener the caller supplies,
 * with a transparent background and a fixed size.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.welleno.xiewen.R;

public class StorePopupWindows extends PopupWindow {
	private Context context;

	public View view;

	public StorePopupWindows(Context context, View.OnClickListener onClickListener) {
		this.context = context;

		view = LayoutInflater.from(context).inflate(
				R.layout.store_popwindow, null);
		// Only this one view gets the caller's listener; the rest of the layout gets no click
		// handling here.
		view.findViewById(R.id.store_pop_all).setOnClickListener(onClickListener);
		
		// 设置弹出窗体的View
		this.setContentView(view);

		// 设置弹出窗体的高
		this.setHeight(180);

		// 设置弹出窗体的宽
		this.setWidth(90);

		// 设置弹出窗体可点击
		this.setFocusable(true);

		this.setOutsideTouchable(false);

		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.xunleiDialogAnimation);
	}


}
