/*
 * A contact popup with three text buttons that all share one click listener supplied by the
 * caller, who tells them apart by view id. The window is set up like the other store popups:
 * focusable, wrap-content, with a transparent background and the same animation style.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.StoreDetailInfo;
import com.welleno.xiewen.utils.Utils;

public class BottomPopwindows2 extends PopupWindow {

	public View view;
	private Context context;
	private TextView kefu,call,map;

	// 详情的实体类
	private StoreDetailInfo storeDetailInfo;

	public void setStoreDetailInfo(StoreDetailInfo storeDetailInfo) {
		this.storeDetailInfo = storeDetailInfo;
	}

	public BottomPopwindows2(Context context, View.OnClickListener onClickListener) {
		view = LayoutInflater.from(context).inflate(R.layout.store_popwindow2,
				null);
		this.context = context;
		// Views must be found first, since bind attaches the listener to them.
		findViewsByIds(view);
		bind(onClickListener);

		this.setContentView(view);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(false);

		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.xunleiDialogAnimation);
	}

	/**
	 * The same listener instance goes on all three views.
	 */
	private void bind(View.OnClickListener onClickListener) {
		kefu.setOnClickListener(onClickListener);
		call.setOnClickListener(onClickListener);
		map.setOnClickListener(onClickListener);
	}

	private void findViewsByIds(View view) {
		kefu = (TextView) Utils.findViewsById(view, R.id.callToSeller_online);

		call = (TextView) Utils.findViewsById(view, R.id.callToSeller_call);

		map = (TextView) Utils.findViewsById(view, R.id.callToSeller_map);
	}
}
