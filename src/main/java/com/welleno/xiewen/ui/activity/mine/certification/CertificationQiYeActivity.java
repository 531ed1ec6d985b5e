/*
 * Fetches loginuser's authentication record with the argument "1" and shows its text fields,
 * pictures, state and reason, then offers to resubmit it. onCreate sets the layout, then initDate
 * sets the title and starts the request with SUCCESS and handler. handleMessage parses the
 * "result" JSON, keeps the "authentic" object in authenticInfo and calls changeData. The resubmit
 * view passes that authenticInfo to CertificationActivity under the "qiye" key, and does so only
 * once a reply has set it.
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
 * 企业认证
 * 
 */
public class CertificationQiYeActivity extends BaseActivity {
	private TextView title;
	private TextView reTiJiao;
	/**
	 * Each of these text views takes one getter of authenticInfo in changeData; qixian takes two.
	 */
	private TextView code,name,price,type,date,house,qixian,faren,fanwei,reson,result,cardTip,mingTip;
	/**
	 * card1 to card3 map to getIdCardList entries 0 to 2, ming1 and ming2 to getCallingCardList
	 * entries 0 and 1, and zhizhao to getPic.
	 */
	private ImageView card1,card2,card3,ming1,ming2,zhizhao;
	private AuthenticInfo authenticInfo;
	@Override
	protected void findViewByIDS() {
		title = (TextView) findViewsById(R.id.top_tv_title);
		reTiJiao = (TextView) findViewsById(R.id.certification_tv_tijiao);
		code = (TextView) findViewsById(R.id.code);
		name = (TextView) findViewsById(R.id.companyName);
		price = (TextView) findViewsById(R.id.price);
		type = (TextView) findViewsById(R.id.type);
		date = (TextView) findViewsById(R.id.date);
		house = (TextView) findViewsById(R.id.house);
		qixian = (TextView) findViewsById(R.id.qiye_et_pretime);
		faren = (TextView) findViewsById(R.id.faren);
		fanwei = (TextView) findViewsById(R.id.fanwei);
		cardTip = (TextView) findViewsById(R.id.card_tip);
		mingTip = (TextView) findViewsById(R.id.card_tip2);
		zhizhao = (ImageView) findViewsById(R.id.fuben_addPic);

		card1 = (ImageView) findViewsById(R.id.jinbanrencard_addPic);
		card2 = (ImageView) findViewsById(R.id.jinbanrencard_addPic2);
		card3 = (ImageView) findViewsById(R.id.jinbanrencard_addPic3);
		ming1 = (ImageView) findViewsById(R.id.jinbanrenmigpian_addPic);
		ming2 = (ImageView) findViewsById(R.id.jinbanrenmigpian_addPic2);
		result = (TextView) findViewsById(R.id.personal_tv_shenhe_show);
		reson = (TextView) findViewsById(R.id.personal_tv_reson_show);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initDate and bind, since both use the view fields.
		setContentView(R.layout.activity_certification_company_qiye);
		initDate();

		bind();

	}

	private void bind() {
		// authenticInfo is read at click time, so a click before the reply arrives does nothing.
		reTiJiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (authenticInfo == null) {
					return;
				}
				Intent intent = new Intent(CertificationQiYeActivity.this, CertificationActivity.class);
				intent.putExtra("qiye", authenticInfo);
				// The "type" value equals the key the record is stored under just above.
				intent.putExtra("type", "qiye");
				startActivity(intent);

			}
		});

	}

	

	private void initDate() {
		title.setText("实名认证");
		// Sends the same "1" as the GeTi screen; the reply comes back to handler as msg.what
		// SUCCESS with JSON text under "result".
		NetworkUtils3.get_authentic_info(this, loginuser.getId(), loginuser.getToken(), "1", SUCCESS, handler);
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
				// A missing "authentic" object yields null. authenticInfo then keeps its previous
				// value, which is null on the first reply, and changeData runs only when one is held.
				AuthenticInfo authen = jsonObject.getObject("authentic", AuthenticInfo.class);
				if(authen==null) {
					isRequestData = false;
				} else {
					authenticInfo = authen;
					isRequestData = true;
				}
				if (authenticInfo != null) {
					changeData();
				}
				break;
			}
			}
		};
	};

	/**
	 * Runs only when authenticInfo is non-null; every picture falls back to kym_logo_03.
	 */
	private void changeData() {
		
		code.setText(authenticInfo.getAccount());
		house.setText(authenticInfo.getAddress());
		faren.setText(authenticInfo.getBossName());
		name.setText(authenticInfo.getCompanyName());
		type.setText(authenticInfo.getCompanyType());
		date.setText(authenticInfo.getCreateDate());
		price.setText(authenticInfo.getMoney());
		// Joins start and end around 至: start "X" and end "Y" show "X至Y", and a null from either
		// getter appears as "null" through string concatenation.
		qixian.setText(authenticInfo.getOperatingBegin()+"至"+authenticInfo.getOperatingEnd());
		fanwei.setText(authenticInfo.getOperatingRange());
		ImageLoaderUtils.initImage(this, authenticInfo.getPic(), zhizhao, R.drawable.kym_logo_03);
		// A non-empty getIdCard is taken to mean getIdCardList has at least three entries; when it
		// is empty, card1 shows the placeholder, cardTip appears and card2 is hidden.
		if(!authenticInfo.getIdCard().equals("")){
			ImageLoaderUtils.initImage(this, authenticInfo.getIdCardList().get(0), card1, R.drawable.kym_logo_03);
			ImageLoaderUtils.initImage(this, authenticInfo.getIdCardList().get(1), card2, R.drawable.kym_logo_03);
			ImageLoaderUtils.initImage(this, authenticInfo.getIdCardList().get(2), card3, R.drawable.kym_logo_03);
		}else{
			card1.setImageResource(R.drawable.kym_logo_03);
			cardTip.setVisibility(View.VISIBLE);
			card2.setVisibility(View.GONE);
		}
		
		// Same rule with getCallingCard needing two list entries; when it is empty, mingTip
		// appears and ming2 is hidden.
		if(!authenticInfo.getCallingCard().equals("")){
			ImageLoaderUtils.initImage(this, authenticInfo.getCallingCardList().get(0), ming1, R.drawable.kym_logo_03);
			ImageLoaderUtils.initImage(this, authenticInfo.getCallingCardList().get(1), ming2, R.drawable.kym_logo_03);
		}else{
			ming1.setImageResource(R.drawable.kym_logo_03);
			mingTip.setVisibility(View.VISIBLE);
			ming2.setVisibility(View.GONE);
		}
		
		result.setText(authenticInfo.getStateStr());
		reson.setText(authenticInfo.getReason());
	}
}
