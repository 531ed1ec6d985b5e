/*
 * A popup listing categories from a supplied list. Tapping a row opens ClassifyActivity with the
 * constructor's id plus that row's category id and name; the all button opens
 * ProductClassifyActivity with only the id. Either tap dismisses the popup. The constructor
 * inflates the layout, looks up views, wires the adapter and listeners, then makes the window
 * focusable, wrap-content and transparent-backed.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.Classify;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.ui.activity.store.ClassifyActivity;
import com.welleno.xiewen.ui.activity.store.ProductClassifyActivity;
import com.welleno.xiewen.ui.adapter.storedetail.StorePopAdapter;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BottomPopwindows extends PopupWindow {

	public View view;
	private Context context;

	private RecyclerView recyclerView;
	private TextView all;

	public List<Classify> list = new ArrayList<>();
	/** 分类列表的适配器*/
	private StorePopAdapter adapter;
	private String id;

	/**
	 * The list is stored without copying, and the row click handler indexes this same list by the
	 * clicked position, so the list must still match the rows shown when a tap arrives.
	 */
	public BottomPopwindows(Context context, int number, List<Classify> list, String id) {
		view = LayoutInflater.from(context).inflate(R.layout.store_popwindow,
				null);
		this.context = context;
		this.list = list;
		this.id = id;
		// Must run before bind(), which dereferences recyclerView and all.
		findViewsByIds(view);
		bind();

		this.setContentView(view);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(false);

		// Color 0 is fully transparent, so the layout's own background is what shows.
		ColorDrawable dw = new ColorDrawable(0);
		
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.xunleiDialogAnimation);
	}

	private void bind() {
		adapter = new StorePopAdapter(context,list);

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);

		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Intent intent = new Intent(context, ClassifyActivity.class);
				intent.putExtra("id",id);
				// Category id and name are read from the list at tap time, not when the popup is
				// built.
				intent.putExtra("type",list.get(position).getId());
				intent.putExtra("name",list.get(position).getName());
				context.startActivity(intent);
				dismiss();
			}

		});

		// 查看所有的按钮
		all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProductClassifyActivity.class);
				intent.putExtra("id",id);
				context.startActivity(intent);
				dismiss();
			}
		});
	}

	private void findViewsByIds(View view) {
		recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.store_pop_recycler);

		all = (TextView) Utils.findViewsById(view,R.id.store_pop_all);
	}
}
