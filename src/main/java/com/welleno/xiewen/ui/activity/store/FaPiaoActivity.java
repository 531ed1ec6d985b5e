/*
 * Lets the user say whether an order needs an invoice and, if it does, enter a personal name and
 * an optional unit name, then hands the choice back to the calling screen as an activity result.
 * The select flag records the need or no-need row, and PC records which of the personal or company
 * markers is shown. Those markers change from the two rows, from the unit label, and from touching
 * either text field. On confirm, the no-need choice returns result code 2 with only the "fapiao"
 * extra. The need choice goes through collectInfo, which checks the input and returns code 123.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.utils.StringUtils;
import com.welleno.xiewen.utils.ToastUtils;

public class FaPiaoActivity extends BaseActivity implements View.OnClickListener {
	private TextView fapiao_info, ok;
	private EditText name, danwei;
	private LinearLayout fapiao_ll_need;
	/**
	 * True once the invoice-needed row has been tapped. onClick uses it on confirm to choose
	 * between the no-invoice result and collectInfo.
	 */
	private boolean select = false;
	private RelativeLayout rl_need, rl_noneed, rl_company, rl_personal;
	private ImageView iv_need, iv_noneed, iv_company, iv_personal;
	private TextView title;
	/**
	 * True while the personal marker is shown and false while the company marker is. The
	 * rl_personal and rl_company cases only swap the markers when this disagrees with the tapped
	 * row.
	 */
	private boolean PC = true;

	@Override
	protected void findViewByIDS() {
		fapiao_info = findViewsById(R.id.fapiao_tv_info);
		ok = findViewsById(R.id.fapiao_ok);
		title = findViewsById(R.id.top_tv_title);
		fapiao_ll_need = findViewsById(R.id.fapiao_ll_need);
		name = findViewsById(R.id.fapiao_et_name);
		name.setOnClickListener(this);
		danwei = findViewsById(R.id.fapiao_et_danwei);
		// Touching the unit field switches to the company marker and then focuses the field.
		// Returning false lets the EditText still handle the touch, so the cursor and keyboard
		// behave as usual.
		danwei.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.e("huang", "5245454");
				PC = false;
				iv_company.setVisibility(View.VISIBLE);
				iv_personal.setVisibility(View.INVISIBLE);
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
				v.requestFocus();
				v.requestFocusFromTouch();
				return false;
			}
		});
		// The reverse of the unit-field listener: touching the name field switches back to the
		// personal marker.
		name.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				iv_company.setVisibility(View.INVISIBLE);
				iv_personal.setVisibility(View.VISIBLE);
				PC = true;
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
				v.requestFocus();
				v.requestFocusFromTouch();
				return false;
			}
		});
		TextView fapiao_tv_danwei = (TextView) findViewById(R.id.fapiao_tv_danwei);
		fapiao_tv_danwei.setOnClickListener(this);
		findViewById(R.id.ll6).setOnClickListener(this);
		iv_need = findViewsById(R.id.fapiao_iv_choose);
		iv_noneed = findViewsById(R.id.nofapiao_iv_choose);
		rl_need = findViewsById(R.id.fapiao_rl_need);
		rl_noneed = findViewsById(R.id.fapiao_rl_noneed);
		iv_personal = findViewsById(R.id.fapiao_img_personal);
		iv_company = findViewsById(R.id.fapiao_img_company);
		rl_personal = findViewsById(R.id.rl_personal);
		rl_company = findViewsById(R.id.rl_company);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fa_piao);
		bind();
	}

	/**
	 * Uses title, ok and the row views that findViewByIDS assigns, so those fields must already be
	 * set when this runs.
	 */
	private void bind() {
		title.setText(R.string.fapiaoInfo);
		ok.setOnClickListener(this);
		rl_noneed.setOnClickListener(this);
		rl_need.setOnClickListener(this);
		rl_personal.setOnClickListener(this);
		rl_company.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fapiao_ok:
			if (select) {
				collectInfo();
			} else {
				Intent intent = new Intent();
				intent.putExtra("fapiao", "不需要发票");
				setResult(2, intent);
				finish();
			}
			break;
		// reset hides the detail area and both checkmarks first, so after these lines only the
		// need checkmark and the input area are visible.
		case R.id.fapiao_rl_need:
			reset();
			fapiao_ll_need.setVisibility(View.VISIBLE);
			fapiao_info.setVisibility(View.VISIBLE);
			iv_need.setVisibility(View.VISIBLE);
			select = true;
			break;
		case R.id.fapiao_rl_noneed:
			reset();
			iv_noneed.setVisibility(View.VISIBLE);
			select = false;
			break;
		case R.id.rl_personal:
			if (!PC) {
				iv_company.setVisibility(View.INVISIBLE);
				iv_personal.setVisibility(View.VISIBLE);
				PC = true;
			}
			break;
		case R.id.rl_company:
			if (PC) {
				iv_company.setVisibility(View.VISIBLE);
				iv_personal.setVisibility(View.INVISIBLE);
				PC = false;
			}
			break;
		// Unlike rl_company, tapping the unit label selects company without checking PC first.
		case R.id.fapiao_tv_danwei:
			PC = false;
			iv_company.setVisibility(View.VISIBLE);
			iv_personal.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * Checks run in this order: an empty name stops with a toast, whatever the unit holds. A name
	 * with no unit gives type "0". A name with a unit gives type "1" and puts the unit under
	 * "address". For example, name "Ann" with an empty unit yields type "0" and name "Ann", and
	 * then result 123.
	 */
	private void collectInfo() {
		String personName = name.getText().toString();
		String unitName = danwei.getText().toString();
		Intent intent = new Intent();
		if (StringUtils.isEmpty(personName)) {
				ToastUtils.shortToast(FaPiaoActivity.this, "个人名字不能为空");
				return;
		} else if (!TextUtils.isEmpty(personName) && TextUtils.isEmpty(unitName)) {
			intent.putExtra("type", "0");
			intent.putExtra("name",personName);
		} else if (TextUtils.isEmpty(personName) && !TextUtils.isEmpty(unitName)) {
			ToastUtils.shortToast(FaPiaoActivity.this, "单位名字不能为空");
			return;
		}else if (!TextUtils.isEmpty(personName) && !TextUtils.isEmpty(unitName)) {
			intent.putExtra("type", "1");
			intent.putExtra("name",personName);
			intent.putExtra("address", unitName);
		}
		// Both accepted branches share this extra and result code 123, which the caller can tell
		// apart from code 2 used for no invoice.
		intent.putExtra("fapiao", "需要发票");
		setResult(123, intent);
		finish();
	}

	/**
	 * Hides the need area and both checkmarks. The onClick row cases call this and then show only
	 * the parts for the row that was tapped.
	 */
	public void reset() {
		fapiao_ll_need.setVisibility(View.GONE);
		fapiao_info.setVisibility(View.GONE);
		iv_need.setVisibility(View.GONE);
		iv_noneed.setVisibility(View.GONE);
	}
}
