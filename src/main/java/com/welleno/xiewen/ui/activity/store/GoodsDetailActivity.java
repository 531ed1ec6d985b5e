/*
 * Shows one product in two stacked fragments inside a DragLayout and handles the bottom-bar
 * actions: chatting with the store, opening the store, toggling the favourite, adding to the cart
 * and buying now. GoodDetailsFragment1 receives the handler and sends message 444 with the loaded
 * GoodDetailInfo. Until that arrives goodDetailInfo is null, and the chat, store and favourite
 * taps do nothing. A favourite tap updates the icon at once, and handler2 reverts it if the server
 * reply is not a success. Both purchase buttons build a BuyPopWindows on details1 and dim the
 * window until it is dismissed.
 */
package com.welleno.xiewen.ui.activity.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.GoodDetailInfo;
import com.welleno.xiewen.chat.activity.ChatActivity;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.fragment.goodsdetails.GoodDetailsFragment1;
import com.welleno.xiewen.ui.fragment.goodsdetails.GoodDetailsFragment2;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.BuyPopWindows;
import com.welleno.xiewen.views.DragLayout;

import de.greenrobot.event.EventBus;

/*
 * 商品详情模块
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	private static final int SUCCESS = 9;
	/**
	 * Read when the user drags down to the second page. If it is set, the second fragment's pager
	 * jumps to index 2 and the flag is cleared, so each setting causes one jump. Because it is
	 * static, every instance shares it.
	 */
	public static boolean comment = false;
	public DragLayout dragLayout;
	public TextView addTogouwuche, dinggou;
	public GoodDetailsFragment1 details1;
	public GoodDetailsFragment2 details2;
	private boolean isRequestData = true;
	public LinearLayout kefu, dianpu, shoucang;
	private GoodDetailInfo goodDetailInfo;
	public String id;
	public TextView tv_shoucang;
	private ImageView iv_shoucang;
	/**
	 * True while the favourite UI shows the product as collected. It is set from the loaded info,
	 * by taps, and by handler2 rollbacks.
	 */
	private boolean select = false;
	/**
	 * The what codes passed to collect_product, so that handler2 can tell a collect reply from a
	 * cancel reply.
	 */
	private static final int COLLECT_SUCCESS = 2;
	private static final int NOCOLLECT_SUCCESS = 3;
	/**
	 * Takes the GoodDetailInfo that message 444 carries under "bundle" and stores it for the click
	 * handlers. The favourite UI only changes when the product is already collected; otherwise it
	 * keeps its defaults.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 444:
				Bundle bundle = msg.getData();
				goodDetailInfo = (GoodDetailInfo) bundle.getSerializable("bundle");
				if (goodDetailInfo.isHasCollect()) {
					iv_shoucang.setImageResource(R.drawable.sp_sc2_icon_07);
					tv_shoucang.setText("已收藏");
					select = true;
				}
				break;
			}
		};
	};
	/**
	 * Read from the "ttype" extra, default 0, and passed on to the collect request and to each
	 * BuyPopWindows.
	 */
	int ttype;

	@Override
	protected void findViewByIDS() {
		ttype = getIntent().getIntExtra("ttype", 0);
		dragLayout = findViewsById(R.id.goodDetail_drag);
		kefu = findViewsById(R.id.kefu);
		dianpu = findViewsById(R.id.dianpu);
		shoucang = findViewsById(R.id.shoucang);
		addTogouwuche = findViewsById(R.id.addToGouwuche);
		dinggou = findViewsById(R.id.dinggou);
		iv_shoucang = findViewsById(R.id.iv_shoucang);
		tv_shoucang = findViewsById(R.id.tv_shoucang);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		// Any broadcast with action "com.welleno.xiewen" closes this page. The receiver is
		// unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welleno.xiewen");
		receiver = new MyReceiver();
		registerReceiver(receiver, filter);
		addFragment();
		bind();
	}

	private void bind() {
		shoucang.setOnClickListener(this);
		addTogouwuche.setOnClickListener(this);
		dianpu.setOnClickListener(this);
		kefu.setOnClickListener(this);
		dinggou.setOnClickListener(this);
		// Runs each time the drag reaches the next page, but only acts when the static comment
		// flag has been set.
		dragLayout.setNextPageListener(new DragLayout.ShowNextPageNotifier() {
			@Override
			public void onDragNext() {
				if(comment){
					details2.viewPager.setCurrentItem(2);
					comment = false;
				}
			}
		});
	}

	/**
	 * Both fragments get the same Bundle, holding the product id from the launching intent.
	 * details1 also gets the handler and the drag layout so it can report the loaded info. Both
	 * fragments are added in one transaction, to the first and second containers.
	 */
	private void addFragment() {
		details1 = new GoodDetailsFragment1();
		details1.setHandler(handler);
		details1.setDragLayout(dragLayout);
		details2 = new GoodDetailsFragment2();
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = new Bundle();
			bundle.putString("id", intent.getStringExtra("id"));
			details1.setArguments(bundle);
			details2.setArguments(bundle);
		}
		getSupportFragmentManager().beginTransaction().add(R.id.goodDetail_first, details1)
				.add(R.id.goodDetail_second, details2).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kefu:
			if (goodDetailInfo == null) {
				break;
			}
			Intent i = new Intent(this, ChatActivity.class);
			Log.e("huang", "goodDetailInfo.getStoreId()s" + goodDetailInfo.getStoreId());
			// The chat peer id is the store id with an "s" in front, so store 42 becomes "s42".
			i.putExtra("userId", "s" + goodDetailInfo.getStoreId());
			i.putExtra("userName", "在线客服");
			i.putExtra("photoUrl", goodDetailInfo.getStore().getSignPic());
			startActivity(i);
			break;
		case R.id.dianpu:
			if (goodDetailInfo == null) {
				break;
			}
			Intent intent = new Intent(this, StoreDetailActivity.class);
			intent.putExtra("storeId", goodDetailInfo.getStore().getId());
			intent.putExtra("type", "0");
			startActivity(intent);
			break;
		case R.id.shoucang:
			if (goodDetailInfo == null) {
				break;
			}
			// The icon and text switch before the request. Action "0" collects and "1" cancels.
			// handler2 switches them back if the server does not report success.
			if (!select) {
				iv_shoucang.setImageResource(R.drawable.sp_sc2_icon_07);
				tv_shoucang.setText("已收藏");
				select = true;
				
				NetworkUtils3.collect_product(GoodsDetailActivity.this, loginuser.getId(), loginuser.getToken(),
						goodDetailInfo.getId(), "0",ttype,COLLECT_SUCCESS,handler2);
			} else {
				iv_shoucang.setImageResource(R.drawable.pj_xx_icon_07);
				tv_shoucang.setText("收藏");
				select = false;
				NetworkUtils3.collect_product(GoodsDetailActivity.this, loginuser.getId(), loginuser.getToken(),
						goodDetailInfo.getId(), "1",ttype,NOCOLLECT_SUCCESS,handler2);

			}
			break;
		// Posts 988 on the EventBus, then replaces any earlier popup on details1 with a new one.
		// fastBuy false here marks add-to-cart; the dinggou case below sets it true for buying
		// now.
		case R.id.addToGouwuche:
			EventBus.getDefault().post(988);
			details1.popWindows = new BuyPopWindows(this, details1.onClickListener, details1.id_xiaoyang,ttype);
			// Dims the window to half opacity; the dismiss listener brings it back to full
			// opacity.
			setBackgroundAlpha(0.5f);
			details1.popWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					setBackgroundAlpha(1.0f);
				}
			});
			details1.popWindows.fastBuy = false;
			details1.showPopFormBottom();
			break;
		case R.id.dinggou:
			EventBus.getDefault().post(988);
			details1.popWindows = new BuyPopWindows(this, details1.onClickListener, details1.id_xiaoyang,ttype);
			setBackgroundAlpha(0.5f);
			details1.popWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					setBackgroundAlpha(1.0f);

				}
			});
			details1.popWindows.fastBuy = true;
			details1.showPopFormBottom();
			break;
		}
	}

	/**
	 * Parses the "result" string as JSON before checking what. A success reply only shows a toast.
	 * A failure reply undoes the icon, text and select change made in onClick, so the UI ends up
	 * matching the server.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("result");
			JSONObject jsonObject = JSON.parseObject(result);
			switch (msg.what) {
			case COLLECT_SUCCESS:
				Log.e("已收藏", result);
				if (jsonObject.getBoolean("success")) {
					ToastUtils.shortToast(GoodsDetailActivity.this,"收藏成功");
				}else{
					ToastUtils.shortToast(GoodsDetailActivity.this,"收藏失败");
					iv_shoucang.setImageResource(R.drawable.pj_xx_icon_07);
					tv_shoucang.setText("收藏");
					select = false;
				}
				break;
			case NOCOLLECT_SUCCESS:
				Log.e("取消收藏", result);
				if (jsonObject.getBoolean("success")) {
					ToastUtils.shortToast(GoodsDetailActivity.this,"取消收藏");
				}else{
					ToastUtils.shortToast(GoodsDetailActivity.this,"取消失败");
					iv_shoucang.setImageResource(R.drawable.sp_sc2_icon_07);
					tv_shoucang.setText("已收藏");
					select = true;
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Changes the alpha of the window belonging to mContext, which must be an Activity for the
	 * cast to work. 0.5 dims the page while a popup is open, and 1.0 restores it.
	 */
	public void setBackgroundAlpha(Float alpha) {
		WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
		params.alpha = alpha;
		((Activity) mContext).getWindow().setAttributes(params);
	}

	/**
	 * Finishes the page on any broadcast matching the filter, without reading the intent.
	 */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("huang", "商品详情页面");
			GoodsDetailActivity.this.finish();
		}

	}

	private MyReceiver receiver;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// receiver is only non-null after onCreate has registered it, so this guard avoids
		// unregistering a receiver that was never registered.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first; the rest only logs whether details1 has built a
		// popup yet.
		super.onBackPressed();
		if (details1.popWindows == null) {
			Log.e("huang", "1");
		} else {
			Log.e("huang", "2");
		}
	}
}
