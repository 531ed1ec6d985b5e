/*
 * Shows the user's own demands in two swipeable tabs, one for demands they published and one for
 * orders they took, for either purchasing or production depending on the "打开方式" extra.
 * findViewByIDS builds one MyNeedFragment per tab, gives each its mode string, and passes the
 * fragments with matching tab titles to a LayoutAdapter bound to the pager and tab strip. The
 * release button opens PostNeedActivity in the matching publish mode.
 */
package com.welleno.xiewen.ui.activity.mine.need;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.need.PostNeedActivity;
import com.welleno.xiewen.ui.adapter.LayoutAdapter;
import com.welleno.xiewen.ui.fragment.mine.MyNeedFragment;
import com.welleno.xiewen.views.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyNeedActivity extends BaseActivity implements View.OnClickListener {

	private SlidingTabLayout tabLayout;
	private MyViewPager viewPager;
	private String[] titles1 = {"采购发布", "采购接单"};
	private String[] titles2 = {"生产发布", "生产接单"};
	private LayoutAdapter layoutAdapter;

	private List<Fragment> fragmentList = new ArrayList();
	private TextView tv_post;
	private LinearLayout ll_release;
	private String openType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_need);
	}


	@Override
	protected void findViewByIDS() {
		// Any value other than "采购" is treated as production throughout this method.
		openType = getIntent().getStringExtra("打开方式");
		tv_post = (TextView) findViewsById(R.id.myneed_tv_post);
		ll_release = (LinearLayout) findViewsById(R.id.myneed_ll_release);
		ll_release.setOnClickListener(this);
		viewPager = (MyViewPager) findViewsById(R.id.viewPager);
		tabLayout = (SlidingTabLayout) findViewsById(R.id.myNeed_tl_tableLayout);

		// Cleared so that running this setup again does not add a second pair of tabs.
		fragmentList.clear();
		MyNeedFragment needFragment = new MyNeedFragment();
		if (openType.equals("采购")) {
			needFragment.setOpenType("采购发布");
			tv_post.setText("发布采购");
		} else {
			needFragment.setOpenType("生产发布");
			tv_post.setText("发布生产");
		}
		fragmentList.add(needFragment);
		// The second tab needs a fresh instance, because the first one is already in the list with
		// its own mode.
		needFragment = new MyNeedFragment();

		if (openType.equals("采购")) {
			needFragment.setOpenType("采购接单");
		} else {
			needFragment.setOpenType("生产接单");
		}
		fragmentList.add(needFragment);

		if (openType.equals("采购")) {
			// titles1 and titles2 list the published tab before the taken tab, in the same order
			// the fragments were added.
			layoutAdapter = new LayoutAdapter(getSupportFragmentManager(), this, fragmentList, titles1);
		} else {
			layoutAdapter = new LayoutAdapter(getSupportFragmentManager(), this, fragmentList, titles2);
		}
		viewPager.setAdapter(layoutAdapter);
		tabLayout.setViewPager(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this, PostNeedActivity.class);
		// Reads back the label set in findViewByIDS to choose the mode, so the label text and this
		// comparison must change together.
		if (tv_post.getText().equals("发布采购")) {
			intent.putExtra("打开方式", "发布采购");
		} else {
			intent.putExtra("打开方式", "发布生产");
		}
		startActivity(intent);
	}
}
