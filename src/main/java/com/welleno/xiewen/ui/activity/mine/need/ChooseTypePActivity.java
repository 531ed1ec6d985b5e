/*
 * Lets the user pick one entry from a list fetched from the server, either a production demand
 * type or a region, and returns the choice to the caller as an activity result. findViewByIDS
 * reads the intent extras, sets the title and builds a four-column grid whose adapter tracks a
 * single selected index. getData then requests the list that matches the "类型" extra, and the
 * handler fills the grid when the reply arrives. The confirm button returns the selected
 * NavigationInfo, or no item when nothing is selected.
 */
package com.welleno.xiewen.ui.activity.mine.need;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.welleno.xiewen.bean.ecology.NavigationInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.ui.adapter.mine.ChooseTypeAdapter;
import com.welleno.xiewen.utils.Ch;

import java.util.ArrayList;
import java.util.List;

public class ChooseTypePActivity extends BaseActivity implements View.OnClickListener {

	private TextView top_title, top_tv_right;
	private RecyclerView recyclerView1;
	private ChooseTypeAdapter navigationAdapter1;
	private NavigationInfo navigationInfo;
	private RelativeLayout top_rl_right;
	/**
	 * The handler replaces this list on each successful reply, and onClick indexes it with the
	 * adapter's Selected, so it must stay the same list the adapter shows.
	 */
	private List<NavigationInfo> navigationInfoList1 = new ArrayList<>();// 导航数据

	/**
	 * Both values come from intent extras in findViewByIDS; type stays null until then, so getData
	 * and onClick need that method to have run first.
	 */
	String openType = "", type;
	/**
	 * Sent to the type-list request as text: "1" when opened for publishing production, otherwise
	 * "-1".
	 */
	int openTypeN = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_type);
		// Relies on type having been read from the intent by findViewByIDS; any value other than
		// the two handled ones sends no request and leaves the grid empty.
		getData();
	}

	void getData() {
		if (type.equals("选择类型")) {
			NetworkUtils2.product_type_list(getApplicationContext(), openTypeN + "", Ch.toStatusCode("生产需求类型列表"), handler);
		} else if (type.equals("选择地域")) {
			NetworkUtils2.label_list(getApplicationContext(), Ch.toStatusCode("选择地域"), handler);
		}
	}

	@Override
	protected void findViewByIDS() {
		top_title = ((TextView) findViewsById(R.id.top_tv_title));
		top_tv_right = ((TextView) findViewsById(R.id.top_tv_right));
		openType = getIntent().getStringExtra("打开方式");
		type = getIntent().getStringExtra("类型");
		navigationInfo = (NavigationInfo) getIntent().getSerializableExtra("NavigationInfo");
		if (openType.equals("发布生产")) {
			openTypeN = 1;
			top_title.setText("选择生产区域");
			top_tv_right.setText("确定");
			top_tv_right.setVisibility(View.VISIBLE);
		} else {
			top_title.setText("选择采购区域");
			top_tv_right.setText("确定");
			top_tv_right.setVisibility(View.VISIBLE);
		}

		top_rl_right = (RelativeLayout) findViewsById(R.id.top_rl_right);
		top_rl_right.setOnClickListener(this);
		recyclerView1 = (RecyclerView) findViewsById(R.id.recyclerView);
		// Passes the id of the previously chosen item so the adapter can mark it; "-1" is passed
		// when the caller supplied no item or the item has no id.
		if (navigationInfo != null && navigationInfo.getId() != null) {
			navigationAdapter1 = new ChooseTypeAdapter(ChooseTypePActivity.this, navigationInfoList1, navigationInfo.getId());
		} else {
			navigationAdapter1 = new ChooseTypeAdapter(ChooseTypePActivity.this, navigationInfoList1, "-1");
		}
		GridLayoutManager gridLayoutManager1 = new GridLayoutManager(ChooseTypePActivity.this, 4, GridLayoutManager.VERTICAL, false);
		recyclerView1.setLayoutManager(gridLayoutManager1);
		recyclerView1.setItemAnimator(new DefaultItemAnimator());
		recyclerView1.setAdapter(navigationAdapter1);

		navigationAdapter1.setOnItemClickListener(new ChooseTypeAdapter.OnItemClickListener() {
			@Override
			public void OnItemClick(View view, int position) {
				// Single-choice toggle: tapping the selected cell clears the choice, and tapping
				// any other cell moves it. Example: Selected is 2 and cell 5 is tapped, so p
				// becomes 2, Selected becomes 5, and cells 5 and 2 are both redrawn so the old
				// mark disappears.
				if (navigationAdapter1.Selected == position) {
					navigationAdapter1.Selected = -1;
					navigationAdapter1.notifyItemChanged(position);
				} else {
					int p = navigationAdapter1.Selected;
					navigationAdapter1.Selected = position;
					navigationAdapter1.notifyItemChanged(position);
					navigationAdapter1.notifyItemChanged(p);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_rl_right:
			// Type choices are returned only when the screen was opened for publishing production,
			// with result code 656; in any other open mode this branch does nothing.
			if (openType.equals("发布生产") && type.equals("选择类型")) {
				Intent intent = new Intent();
				// With nothing selected, the intent carries no "被选择" extra, so the caller gets the
				// result code without an item.
				if (navigationAdapter1.Selected >= 0) {
					intent.putExtra("被选择", navigationInfoList1.get(navigationAdapter1.Selected));
				}
				setResult(656, intent);
				finish();

			}
			// Region choices return with code 658 in any open mode.
			if (type.equals("选择地域")) {
				Intent intent = new Intent();
				if (navigationAdapter1.Selected >= 0) {
					intent.putExtra("被选择", navigationInfoList1.get(navigationAdapter1.Selected));
				}
				setResult(658, intent);
				finish();
			}
			break;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			if (result != null) {
				Log.i("test", result);
				JSONObject jsonObject = JSON.parseObject(result);
				// Both request kinds share this handler; msg.what separates them from other codes,
				// and both replies carry their items under "list". A reply whose success flag is
				// false leaves the grid unchanged.
				if (msg.what == Ch.toStatusCode("生产需求类型列表") || msg.what == Ch.toStatusCode("选择地域")) {
					if (jsonObject.getBoolean("success")) {
						Log.i("test", "成功");
						List<NavigationInfo> list = JSONArray.parseArray(jsonObject.getString("list"), NavigationInfo.class);
						// Keeps the field and the adapter on the same list, so a later confirm
						// reads the item the user saw.
						navigationInfoList1 = list;
						navigationAdapter1.setNavigationInfoList(navigationInfoList1);
						navigationAdapter1.notifyDataSetChanged();

					}
				}
			}
		};
	};
}
