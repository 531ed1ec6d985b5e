/*
 * A popup offering three purchase options for a store; it handles its own clicks, dismissing
 * itself and starting an activity with the store's id and send type as level. One option opens
 * XiaoYnagActivity, the other two open DahuoActivity with type "2" or "3". detailInfo must be
 * non-null, since onClick reads it on every tap.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.StoreDetailInfo;
import com.welleno.xiewen.ui.activity.store.DahuoActivity;
import com.welleno.xiewen.ui.activity.store.XiaoYnagActivity;
import com.welleno.xiewen.utils.Utils;

public class BottomPopwindows3 extends PopupWindow implements View.OnClickListener {

	public View view;
	private Context context;
	private TextView xiaoyang,yangping,dahuo;
	private StoreDetailInfo detailInfo;

	public BottomPopwindows3(Context context, StoreDetailInfo detailInfo) {
		view = LayoutInflater.from(context).inflate(R.layout.store_popwindow3,
				null);
		this.context = context;
		this.detailInfo =detailInfo;
		findViewsByIds(view);
		bind();

		this.setContentView(view);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(false);

		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.xunleiDialogAnimation);
	}

	private void bind() {
		xiaoyang.setOnClickListener(this);
		yangping.setOnClickListener(this);
		dahuo.setOnClickListener(this);
	}

	private void findViewsByIds(View view) {
		xiaoyang = (TextView) Utils.findViewsById(view, R.id.fastBuy_xiaoyang);

		yangping = (TextView) Utils.findViewsById(view, R.id.fastBuy_yangping);

		dahuo = (TextView) Utils.findViewsById(view, R.id.fastBuy_dahuo);
	}

	@Override
	public void onClick(View v) {
		// The storeId extra is added before the switch, so each branch's intent carries it.
		Intent intent = new Intent();
		intent.putExtra("storeId",detailInfo.getId());		// 跳转
		switch (v.getId()){
			case R.id.fastBuy_xiaoyang:
				dismiss();
				// This branch sends no type extra, unlike the two DahuoActivity branches, which
				// use type to tell their options apart.
				intent.putExtra("level",detailInfo.getSendType());
				intent.setClass(context, XiaoYnagActivity.class);
				context.startActivity(intent);
				break;
			case R.id.fastBuy_yangping:
				dismiss();
				intent.putExtra("type","2");
				intent.putExtra("level",detailInfo.getSendType());
				intent.setClass(context, DahuoActivity.class);
				context.startActivity(intent);
				break;
			case R.id.fastBuy_dahuo:
				dismiss();
				intent.putExtra("type","3");
				intent.putExtra("level",detailInfo.getSendType());
				intent.setClass(context, DahuoActivity.class);
				context.startActivity(intent);
				break;
		}
	}
}
