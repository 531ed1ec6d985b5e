/*
 * Fetches loginuser's authentication record with the argument "0" and shows its name, number,
 * three pictures, state and reason. onCreate sets the layout, then initData sets the title and
 * starts the request; handleMessage parses the reply, keeps the "authentic" object in
 * authenticInfo and calls changeData. The resubmit view opens CertificationActivity for a result
 * with the record under "personal", and any result for that request closes this screen.
 */
package com.welleno.xiewen.ui.activity.mine.certification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.AuthenticInfo;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.utils.ImageLoaderUtils;

/**
 * 个人实名认证
 */
public class CertificationPersonalActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private TextView name, cardId;
	private TextView result, reson;
	private ImageView zhen, fan, shouchi;
	/**
	 * Null until a reply carries an "authentic" object; both changeData and the resubmit click
	 * read it.
	 */
	private AuthenticInfo authenticInfo;
	private TextView reTijiao;
	@Override
	protected void findViewByIDS() {
		title = (TextView) findViewsById(R.id.top_tv_title);// 标题
		name = (TextView) findViewsById(R.id.personal_tv_realName_show);// 真实姓名
		cardId = (TextView) findViewsById(R.id.personal_tv_cardId_show);// 身份证号码
		zhen = (ImageView) findViewsById(R.id.personal_cardPic_zhen_show);// 身份证正面照片
		fan = (ImageView) findViewsById(R.id.personal_cardPic_fan_show);// 身份证反面照片
		shouchi = (ImageView) findViewsById(R.id.personal_cardPic_shouchi_show);// 手持身份证照片
		result = (TextView) findViewsById(R.id.personal_tv_shenhe_show);// 审核结果
		reson = (TextView) findViewsById(R.id.personal_tv_reson_show);// 审核失败原因
		reTijiao = (TextView) findViewsById(R.id.certification_tv_tijiao);// 重新提交

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification_personal);
		initData();
		bind();
	}

	private void bind() {
		// The activity is its own listener, and onClick picks the action by view id.
		reTijiao.setOnClickListener(this);
	}

	private void initData() {
		title.setText("实名认证");
		// The reply returns to handler with msg.what equal to SUCCESS and the JSON text under
		// "result".
		NetworkUtils3.get_authentic_info(this, loginuser.getId(), loginuser.getToken(), "0", SUCCESS, handler);
	}

	// 表示是否有数据
	private boolean isRequestData = true;

	private final int SUCCESS = 1;
	// 接收从网络返回的消息
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS: {
				String result = msg.getData().getString("result");
				JSONObject jsonObject = JSON.parseObject(result);
				Log.e("获取最新认证消息", result);
				// With no "authentic" object, authenticInfo keeps its previous value, which is
				// null on the first reply, and then there is nothing to show.
				AuthenticInfo authen = jsonObject.getObject("authentic", AuthenticInfo.class);
				if (authen == null) {
					isRequestData = false;
				} else {
					authenticInfo = authen;
					isRequestData = true;
				}
				if(authenticInfo != null) {
					changeData();
				}
				break;
			}
			}
		};
	};

	private void changeData() {
		
		name.setText(authenticInfo.getName());
		cardId.setText(authenticInfo.getNumber());
		// The three pictures load with no emptiness check, each given kym_logo_03 as the
		// placeholder passed to initImage.
		ImageLoaderUtils.initImage(this, authenticInfo.getFrontPic(), zhen, R.drawable.kym_logo_03);
		ImageLoaderUtils.initImage(this, authenticInfo.getBackPic(), fan, R.drawable.kym_logo_03);
		ImageLoaderUtils.initImage(this, authenticInfo.getHandPic(), shouchi, R.drawable.kym_logo_03);
		result.setText(authenticInfo.getStateStr());
		reson.setText(authenticInfo.getReason());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.certification_tv_tijiao:
			Intent intent = new Intent(this, CertificationActivity.class);
			intent.putExtra("personal", authenticInfo);
			intent.putExtra("type", "personal");
			// Request code 123 ties this launch to the check in onActivityResult.
			startActivityForResult(intent, 123);
			break;

		default:
			break;
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode and data are ignored, so returning from CertificationActivity in any way,
		// cancel included, finishes this screen too.
		if (requestCode == 123) {
			finish();
		}
	};
	
}
