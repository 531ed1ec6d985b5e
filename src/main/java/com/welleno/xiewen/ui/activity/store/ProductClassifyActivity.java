/*
 * Lists one store's product categories fetched from the server, above an "all products" row.
 * initData reads the store id from the intent and requests the category list with what code 1. The
 * handler parses the reply's "list" into Classify objects, appends them to list, and refreshes the
 * adapter. Tapping the all-products row sends the "com.all.goods" broadcast and closes the screen.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.Classify;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.storedetail.ClassifyAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductClassifyActivity extends BaseActivity {
	private RecyclerView recyclerView;
	private TextView title;
	private RelativeLayout all;
	private List<Classify> list = new ArrayList<Classify>();
	private ClassifyAdapter adapter;
	private String id;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On success, a null parsed list sets isRequestData to false and appends nothing;
			// otherwise the categories are appended and isRequestData becomes true. Either way the
			// adapter is refreshed. On failure, the server's "info" text is shown as a toast.
			case 1:
				String result = msg.getData().getString("result");
				JSONObject jsonObject = JSON.parseObject(result);
				Log.e("分类列表", result);
				if (jsonObject.getBoolean("success")) {
					List<Classify> classifies = JSONArray.parseArray(jsonObject.getString("list"),
							Classify.class);
					if (classifies == null) {
						isRequestData = false;
					} else {
						list.addAll(classifies);
						isRequestData = true;
					}
					changeData();
				} else {
					ToastUtils.shortToast(ProductClassifyActivity.this,jsonObject.getString("info"));
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void findViewByIDS() {
		recyclerView = findViewsById(R.id.recyclerView);
		title = findViewsById(R.id.top_tv_title);
		all = findViewsById(R.id.allProduct);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_classify);
		// initData must come first because it sets id, which bind passes to ClassifyAdapter.
		initData();
		bind();
	}

	private void bind() {
		adapter = new ClassifyAdapter(this, list, id);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
		decoration.setDivider(R.drawable.divider_shape);
		recyclerView.addItemDecoration(decoration);
		recyclerView.setAdapter(adapter);
		// This listener does not filter the categories itself. It broadcasts "com.all.goods" and
		// closes, leaving the response to whatever receives that action.
		findViewsById(R.id.allProduct).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent("com.all.goods");
				sendBroadcast(i);
				finish();
			}
		});
	}

	private void initData() {
		title.setText("商品分类");
		id = getIntent().getStringExtra("id");
		NetworkUtils3.store_category_list(this, loginuser.getId(),  loginuser.getToken(), id,1, handler);
	}

	/**
	 * Passes the whole accumulated list to the adapter and then redraws every row.
	 */
	private void changeData() {
		adapter.addList(list);
		adapter.notifyDataSetChanged();
	}

}
