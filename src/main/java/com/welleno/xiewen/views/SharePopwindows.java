/*
 * Shows a popup with a three-column grid of five share targets and a cancel button, and sends the
 * current content to the chosen target through ShareSDK. Each full constructor reads the logged-in
 * user, inflates the layout, wires the views with findViewsByIds and then bind, and sets up the
 * popup window. A grid click builds one ShareParams from title, content, imageUrl and a link
 * chosen by type, hands it to the matching platform, and closes the popup. Results come back
 * through paListener as message codes, and handler turns them into toasts and, for type 1
 * successes, a follow-up network call.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.umeng.analytics.MobclickAgent;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.storedetail.ShareAdapter;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class SharePopwindows extends PopupWindow {
	private RecyclerView recyclerView;
	private TextView cancel;
	/**
	 * Parallel to name: index i of both arrays is the same grid cell, and the click position in
	 * bind is that same index, so 0 is Wechat, 1 WechatMoments, 2 SinaWeibo, 3 QQ and 4 QZone;
	 * reordering either array means reordering the branches too.
	 */
	private int[] icon = { R.drawable.share_icon4_12, R.drawable.share_icon3_07, R.drawable.share_icon5_13, R.drawable.share_icon2_05, R.drawable.share_icon1_03 };
	private String[] name = { "微信好友", "朋友圈", "新浪微博", "QQ", "QQ空间"};
	private ShareAdapter adapter;
	private Context mContext;
	/**
	 * Starts empty; the first three full constructors replace it with a title built from the login
	 * user's name, while the six-argument one takes it from the caller.
	 */
	private String title="";
	private String content="";
	private String imageUrl;
	private String referId;
	/**
	 * Selects the link path, 0 through 5; any other value leaves the link unset. The two-argument
	 * and three-argument constructors never assign it, so it stays 0 there.
	 */
	private int type;
	private UserInfo loginuser;
	
	
	/**
	 * Message codes sent from paListener to handler; 300 is a fourth code used for the after_share
	 * reply.
	 */
	private static final int SHARE_SUCESS=0;
	private static final int SHARE_ERROR=1;
	private static final int SHARE_CANCLE=2;

	public View view;
	
	public SharePopwindows(Context mContext) {
		// The login user is kept because every link built in bind appends its id, and here its
		// name goes into the default title.
		loginuser=MyApplication.getInstance().readLoginUser();
		title="来自"+loginuser.getName()+"的分享";
		this.mContext = mContext;
		view = LayoutInflater.from(mContext).inflate(R.layout.share_popwindows, null);
		ShareSDK.initSDK(mContext);

		// findViewsByIds must run before bind, which dereferences recyclerView and cancel.
		findViewsByIds(view);
		bind();
		// 设置弹出窗体的View
		this.setContentView(view);

		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置弹出窗体可点击
		this.setFocusable(true);

		// Together with setFocusable(true), touches outside are not delivered to the window, so
		// the cancel button or a share choice is the way out.
		this.setOutsideTouchable(false);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
	}

	public SharePopwindows(Context mContext, String content,
			String imageUrl) {
		loginuser=MyApplication.getInstance().readLoginUser();
		title="来自"+loginuser.getName()+"的分享";
		this.mContext = mContext;
		this.content = content;
		this.imageUrl = imageUrl;
		view = LayoutInflater.from(mContext).inflate(
				R.layout.share_popwindows, null);
		ShareSDK.initSDK(mContext);

		findViewsByIds(view);
		bind();
		// 设置弹出窗体的View
		this.setContentView(view);

		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置弹出窗体可点击
		this.setFocusable(true);

		this.setOutsideTouchable(false);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
	}

	public SharePopwindows(Context mContext, String content,
			String imageUrl, String referId,int type) {
		loginuser=MyApplication.getInstance().readLoginUser();
		title="来自"+loginuser.getName()+"的分享";
		this.mContext = mContext;
		this.content = content;
		this.imageUrl = imageUrl;
		this.referId = referId;
		this.type=type;
		Log.e("dev", "referId=="+referId+"==type=="+type);
		view = LayoutInflater.from(mContext).inflate(
				R.layout.share_popwindows, null);
		ShareSDK.initSDK(mContext);

		findViewsByIds(view);
		bind();
		// 设置弹出窗体的View
		this.setContentView(view);

		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置弹出窗体可点击
		this.setFocusable(true);

		this.setOutsideTouchable(false);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
	}
	
	public SharePopwindows(Context mContext, String content,
			String imageUrl, String referId,int type,String title) {
		loginuser=MyApplication.getInstance().readLoginUser();
		this.title=title;
		this.mContext = mContext;
		this.content = content;
		this.imageUrl = imageUrl;
		this.referId = referId;
		this.type=type;
		Log.e("dev", "referId=="+referId+"==type=="+type);
		view = LayoutInflater.from(mContext).inflate(
				R.layout.share_popwindows, null);
		ShareSDK.initSDK(mContext);

		findViewsByIds(view);
		bind();
		// 设置弹出窗体的View
		this.setContentView(view);

		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置弹出窗体可点击
		this.setFocusable(true);

		this.setOutsideTouchable(false);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
	}

	/**
	 * Only stores the three strings; it inflates no view, reads no login user and binds nothing,
	 * so mContext, loginuser and the grid stay unset.
	 */
	public SharePopwindows(String title,String content, String imageUrl) {
		this.title=title;
		this.content = content;
		this.imageUrl = imageUrl;
	}

	private void findViewsByIds(View view) {
		recyclerView = (RecyclerView) Utils.findViewsById(view, R.id.share_pop_recycler);
		cancel=(TextView) Utils.findViewsById(view, R.id.share_pop_tv_cancle);
	}

	private void bind() {
		adapter = new ShareAdapter(mContext, icon, name);
		// Three columns for five items gives a row of three above a row of two.
		recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Platform.ShareParams sp = new Platform.ShareParams();
				// Each branch fills the params its platform reads. For example, with type 1, user
				// id 7 and referId "42", the link is the detail-product path ending in
				// userId=7&referId=42.
				if (position == 0) {
					// 微信好友
					sp.setTitle(title);
					sp.setText(content);
					sp.setImageUrl(imageUrl);
					if (type==0) {
//						店铺
						Log.e("dev", "0是店铺详情");
						sp.setUrl("http://api.sharehost.example:/mobile/go/detail-store?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==1) {
//					商品
						Log.e("dev", "1是商品详情");
						sp.setUrl("http://api.sharehost.example:/mobile/go/detail-product?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==2) {
//	作者
						Log.e("dev", "2是作者详情");
						sp.setUrl("http://api.sharehost.example:/mobile/go/detail-user?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==3) {
//	短文
						Log.e("dev", "3是文章详情"+"id=="+loginuser.getId()+"==referid=="+referId+"==type=="+type);
						sp.setUrl("http://api.sharehost.example:/mobile/go/detail-article?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==4) {
//	需求
						Log.e("dev", "4是需求详情");
						sp.setUrl("http://api.sharehost.example:/mobile/go/order-demand?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==5) {
//	我的订阅
						Log.e("dev", "5是我的订阅");
						sp.setUrl("http://api.sharehost.example:/mobile/go/my-subscription?userId="+loginuser.getId()+"&referId="+referId);
					}
					
					sp.setImageUrl(imageUrl);
					// Both Wechat targets share as a web page, so the link set above is what the
					// receiver opens.
					sp.setShareType(Platform.SHARE_WEBPAGE);// 设置分享类型
					Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
					// 设置分享事件回调
					wechat.setPlatformActionListener(paListener);
					// 执行分享
					wechat.share(sp);
					// The popup closes right after share is called; the outcome is not returned
					// here but reported to paListener.
					SharePopwindows.this.dismiss();

				} else if (position == 1) {
					// 朋友圈
					sp.setTitle(title);
					sp.setText(content);
					if (type==0) {
//						店铺
						Log.e("dev", "0是店铺详情");
						sp.setUrl("http://api.sharehost.example:/mobile/go/detail-store?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==1) {
//					商品
						Log.e("dev", "1是商品详情");
						sp.setUrl("http://api.sharehost.example:/mobile/go/detail-product?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==2) {
//	作者
						Log.e("dev", "2是作者详情");
						sp.setUrl("http://api.sharehost.example:/mobile/go/detail-user?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==3) {
//	短文
						Log.e("dev", "3是文章详情"+"id=="+loginuser.getId()+"==referid=="+referId+"==type=="+type);
						sp.setUrl("http://api.sharehost.example:/mobile/go/detail-article?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==4) {
//	需求
						Log.e("dev", "4是需求详情");
						sp.setUrl("http://api.sharehost.example:/mobile/go/order-demand?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==5) {
//	我的订阅
						Log.e("dev", "5是我的订阅");
						sp.setUrl("http://api.sharehost.example:/mobile/go/my-subscription?userId="+loginuser.getId()+"&referId="+referId);
					}
					sp.setImageUrl(imageUrl);
					sp.setShareType(Platform.SHARE_WEBPAGE);// 设置分享类型
					Platform circle = ShareSDK.getPlatform(WechatMoments.NAME);
					// 设置分享事件回调
					circle.setPlatformActionListener(paListener);
					// 执行分享
					circle.share(sp);
					SharePopwindows.this.dismiss();
				} else if (position == 2) {
					// 新浪微博
					sp.setText(title+content+" ");
					Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
					weibo.setPlatformActionListener(paListener); // 设置分享事件回调
					// 执行分享
					weibo.share(sp);
					SharePopwindows.this.dismiss();
				} else if (position == 3) {
					// QQ
					sp.setTitle(title);
					sp.setText(content);
					if (type==0) {
//						店铺
						Log.e("dev", "0是店铺详情");
						// QQ and QZone take the link through setTitleUrl instead of setUrl.
						sp.setTitleUrl("http://api.sharehost.example:/mobile/go/detail-store?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==1) {
//					商品
						Log.e("dev", "1是商品详情");
						sp.setTitleUrl("http://api.sharehost.example:/mobile/go/detail-product?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==2) {
//	作者
						Log.e("dev", "2是作者详情");
						sp.setTitleUrl("http://api.sharehost.example:/mobile/go/detail-user?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==3) {
//	短文
						Log.e("dev", "3是文章详情"+"id=="+loginuser.getId()+"==referid=="+referId+"==type=="+type);
						sp.setTitleUrl("http://api.sharehost.example:/mobile/go/detail-article?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==4) {
//	需求
						Log.e("dev", "4是需求详情");
						sp.setTitleUrl("http://api.sharehost.example:/mobile/go/order-demand?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==5) {
//	我的订阅
						Log.e("dev", "5是我的订阅");
						sp.setTitleUrl("http://api.sharehost.example:/mobile/go/my-subscription?userId="+loginuser.getId()+"&referId="+referId);
					}
					sp.setImageUrl(imageUrl);
					Platform qq = ShareSDK.getPlatform(QQ.NAME);
					qq.setPlatformActionListener(paListener); // 设置分享事件回调
					// 执行分享
					qq.share(sp);
					SharePopwindows.this.dismiss();
				} else if (position == 4) {
					// QQ空间
					sp.setTitle(title);
					
					if (type==0) {
//						店铺
						Log.e("dev", "0是店铺详情");
						sp.setTitleUrl("http://api.sharehost.example:/mobile/go/detail-store?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==1) {
//					商品
						Log.e("dev", "1是商品详情");
						sp.setTitleUrl("http://api.sharehost.example:/mobile/go/detail-product?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==2) {
//	作者
						Log.e("dev", "2是作者详情");
						sp.setTitleUrl("http://api.sharehost.example:/mobile/go/detail-user?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==3) {
//	短文
						Log.e("dev", "3是文章详情"+"id=="+loginuser.getId()+"==referid=="+referId+"==type=="+type);
						sp.setTitleUrl("http://api.sharehost.example:/mobile/go/detail-article?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==4) {
//	需求
						Log.e("dev", "4是需求详情");
						sp.setTitleUrl("http://api.sharehost.example:/mobile/go/order-demand?userId="+loginuser.getId()+"&referId="+referId);
					}else if (type==5) {
//	我的订阅
						Log.e("dev", "5是我的订阅");
						sp.setTitleUrl("http://api.sharehost.example:/mobile/go/my-subscription?userId="+loginuser.getId()+"&referId="+referId);
					}
					sp.setText(content);
					// A fixed site string passed with the QZone share.
					sp.setSite("fir");
					Platform qzone = ShareSDK.getPlatform(QZone.NAME);
					qzone.setPlatformActionListener(paListener); // 设置分享事件回调
					// 执行分享
					qzone.share(sp);
					SharePopwindows.this.dismiss();
				}

			}
		});
		

		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharePopwindows.this.dismiss();
				
			}
		});
	}

	/**
	 * Created as a field initializer, so it exists before any constructor body calls bind. It
	 * reads handler only when a callback fires, by which time handler is also initialized.
	 */
	PlatformActionListener paListener = new PlatformActionListener() {
		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> result) {
			// 分享成功
			handler.sendEmptyMessage(SHARE_SUCESS);

		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			// 分享失败
			Log.e("分享錯誤碼", action+platform.getName());
			// The log line carries the action code and platform name only; the throwable itself is
			// not logged.
			handler.sendEmptyMessage(SHARE_ERROR);

		}

		@Override
		public void onCancel(Platform platform, int action) {
			// 分享取消
			handler.sendEmptyMessage(SHARE_CANCLE);

		}
	};

	/**
	 * Built with the Looper of the thread that constructs the popup, so the toasts below run on
	 * that thread whatever thread the ShareSDK callbacks use.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			
			switch (msg.what) {
			case SHARE_SUCESS:
				ToastUtils.shortToast(mContext, "分享成功");
				// Every success, on any platform, records the same analytics event.
				MobclickAgent.onEvent(mContext, "sy_wenzhang_fenxiang_click");
				if (1==type) {
					// The 300 passed here is the code handled by the case below.
					NetworkUtils3.after_share(mContext, referId, type, 300, handler);
				}
				break;
			case SHARE_ERROR:
				// The installed-package check runs for errors from any platform and only chooses
				// which toast text to show.
				boolean isInstallWeixin=isWeixinAvilible(mContext);
				if(isInstallWeixin){
					ToastUtils.shortToast(mContext, "分享错误");
				}else {
					ToastUtils.shortToast(mContext, "该手机尚未安装微信，请先安装微信");
				}
				break;
			case SHARE_CANCLE:
				ToastUtils.shortToast(mContext, "分享取消");
				break;
			case 300:
				Log.e("dev", "222222");
				break;
			}
			
			// Returning false lets the Handler's own handleMessage run after this callback as
			// well.
			return false;
		}
	});
	
	/**检测手机是否安装微信 */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package and returns true on the first exact package-name match; a
        // null list or no match yields false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
