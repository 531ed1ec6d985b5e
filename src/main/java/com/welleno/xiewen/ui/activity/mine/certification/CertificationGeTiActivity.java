/*
 * Fetches loginuser's authentication record with the argument "1", shows it, and offers to
 * resubmit it. onCreate sets the layout, then initData starts the request with SUCCESS and
 * handler, so the reply comes back as a message on that handler. handleMessage parses the "result"
 * JSON, keeps its "authentic" object in authenticInfo, and calls changeData to write the fields
 * and load the pictures. The resubmit view hands that same authenticInfo to CertificationActivity
 * under the "geti" key.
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
 * 个体工商户认证
 * 
 */
public class CertificationGeTiActivity extends BaseActivity {
	
	
	private TextView tilte;
	private TextView code,shanghuname,name,type,date,changsuo,fanwei,result,reson,reTijiao,cardTip,mingTip;
	/**
	 * card1 to card3 show entries 0 to 2 of getIdCardList, ming1 and ming2 show entries 0 and 1 of
	 * getCallingCardList, and zhizhao shows getPic.
	 */
	private ImageView card1,card2,card3,ming1,ming2,zhizhao;
	/**
	 * Written only by the handler and read by changeData and the resubmit click, all on the main
	 * thread.
	 */
	private AuthenticInfo authenticInfo;
	@Override
	protected void findViewByIDS() {
		tilte = (TextView) findViewsById(R.id.top_tv_title);
		code = (TextView) findViewsById(R.id.geti_xinyongdaima);
		shanghuname = (TextView) findViewsById(R.id.geti_shanghumingc);
		name = (TextView) findViewsById(R.id.geti_name);
		type = (TextView) findViewsById(R.id.geti_leixing);
		date = (TextView) findViewsById(R.id.geti_date);
		changsuo = (TextView) findViewsById(R.id.geti_changsuo);
		fanwei = (TextView) findViewsById(R.id.geti_fanwei);
		card1 = (ImageView) findViewsById(R.id.jinbanrencard_addPic);
		zhizhao = (ImageView) findViewsById(R.id.getifuben_addPic);
		card2 = (ImageView) findViewsById(R.id.jinbanrencard_addPic2);
		card3 = (ImageView) findViewsById(R.id.jinbanrencard_addPic3);
		ming1 = (ImageView) findViewsById(R.id.jinbanrenmigpian_addPic);
		ming2 = (ImageView) findViewsById(R.id.jinbanrenmigpian_addPic2);
		result = (TextView) findViewsById(R.id.personal_tv_shenhe_show);
		reson = (TextView) findViewsById(R.id.personal_tv_reson_show);
		reTijiao = (TextView) findViewsById(R.id.certification_tv_tijiao);
		cardTip = (TextView) findViewsById(R.id.card_tip);
		mingTip = (TextView) findViewsById(R.id.ming_tip);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes first because initData and bind go on to use the view fields.
		setContentView(R.layout.activity_certification_company_geti);
		initData();
		bind();
	}

	private void bind() {
		// authenticInfo is read at click time, so a click before the reply arrives does nothing.
		reTijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(authenticInfo == null) {
					return;
				}
				Intent intent = new Intent(CertificationGeTiActivity.this,CertificationActivity.class);
				intent.putExtra("geti", authenticInfo);
				// The "type" value equals the key the record is stored under in the line above.
				intent.putExtra("type", "geti");
				startActivity(intent);
			}
		});
		
	}

	private void initData() {
		// The handler expects the reply with msg.what equal to SUCCESS and the JSON text under the
		// Bundle key "result"; any other what value falls through the switch untouched.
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
				// value, which is null on the first reply, and changeData runs only when it is set.
				AuthenticInfo authen = jsonObject.getObject("authentic", AuthenticInfo.class);
				if(authen==null) {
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

	/**
	 * Called only when authenticInfo is non-null. Text fields are copied straight from the
	 * getters, and every picture gets kym_logo_03 as its placeholder.
	 */
	private void changeData() {
		
		name.setText(authenticInfo.getBossName());
		code.setText(authenticInfo.getAccount());
		shanghuname.setText(authenticInfo.getCompanyName());
		date.setText(authenticInfo.getCreateDate());
		changsuo.setText(authenticInfo.getAddress());
		fanwei.setText(authenticInfo.getOperatingRange());
		ImageLoaderUtils.initImage(this, authenticInfo.getPic(), zhizhao, R.drawable.kym_logo_03);
		// A non-empty getIdCard is taken to mean getIdCardList holds at least three entries, for
		// indexes 0 to 2. When it is empty, card1 gets the placeholder, cardTip appears and card2
		// is hidden.
		if(!authenticInfo.getIdCard().equals("")){
			ImageLoaderUtils.initImage(this, authenticInfo.getIdCardList().get(0), card1, R.drawable.kym_logo_03);
			ImageLoaderUtils.initImage(this, authenticInfo.getIdCardList().get(1), card2, R.drawable.kym_logo_03);
			ImageLoaderUtils.initImage(this, authenticInfo.getIdCardList().get(2), card3, R.drawable.kym_logo_03);
		}else{
			card1.setImageResource(R.drawable.kym_logo_03);
			cardTip.setVisibility(View.VISIBLE);
			card2.setVisibility(View.GONE);
		}
		
		// Same rule for the second group: a non-empty getCallingCard needs two entries in
		// getCallingCardList, and an empty one shows mingTip and hides ming2.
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
