/*
 * Bottom action sheet popup with cancel, share and report buttons. Each constructor stores
 * whichever of content, imageUrl, orderId, type, type1 and title it takes, inflates the
 * share_popupwindows layout, looks up the three buttons, wires their listeners through bind, then
 * sets size, focus, a tinted background and an animation. The listeners read the stored fields
 * only when clicked, so fields a shorter constructor skips stay null or 0 and are passed on as
 * such. Share closes this sheet and opens a SharePopwindows at the bottom of parent; report opens
 * ComplaintsActivity with type and orderId.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.main.ComplaintsActivity;
import com.welleno.xiewen.utils.Utils;

public class DianPopWindows extends PopupWindow {

    private TextView cancle;
    private TextView share;
    private TextView jubao;

    private Context mContext;
    /**
     * Anchor for the follow-up share popup opened from the share button; this class never shows
     * itself, the caller does.
     */
    private View parent;

    private String content;
    private String imageUrl;
    public View view;

    private String orderId;
    /**
     * type goes to the complaint screen as the report type, type1 goes to SharePopwindows; both
     * stay 0 in constructors that do not take them.
     */
    private int type,type1;
    private String title;

    /**
     * Must run before bind, which calls setOnClickListener on these three fields and would fail
     * while they are still null.
     */
    private void findViewsByIds(View view){
        cancle = Utils.findViewsById(view,R.id.pop_cancle);
        share = Utils.findViewsById(view,R.id.pop_share);
        jubao = Utils.findViewsById(view,R.id.pop_jubao);
    }
    //显示弹框设置，第一个参数是上下文，第二个是控件，用来定位弹框，弹框在底部显示
    public DianPopWindows(Context context, View parent) {


        this.mContext = context;
        this.parent = parent;
        // Inflated with a null root, so the root's own layout params are not applied; the popup's
        // size comes from setWidth and setHeight below.
        view = LayoutInflater.from(context).inflate(
                R.layout.share_popupwindows, null);
        findViewsByIds(view);

        bind();

        this.setContentView(view);// 设置布局
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);//设置宽高，wrap_content 就是包裹剧大小
        this.setFocusable(true);// 设置点击可触控,点击区域可点击
        this.setOutsideTouchable(false);// 设置点击区域是否可以触控（可点击）
        ColorDrawable dw = new ColorDrawable(0xb0000000);// 设置点击区域灰色
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);// 弹出消失动画
    }
    //参数，context 上下文  view 控件  content 分享内容，imageUrl 分享图片
    public DianPopWindows(Context context, View parent, String content,
                          String imageUrl) {
        this.mContext = context;
        this.parent = parent;
        this.content = content;
        this.imageUrl = imageUrl;
        view = LayoutInflater.from(context).inflate(
                R.layout.share_popupwindows, null);

        findViewsByIds(view);
        bind();

        this.setContentView(view);// 设置布局
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);// 设置点击可触控
        this.setOutsideTouchable(false);// 设置点击区域是否可以触控（可点击）
        ColorDrawable dw = new ColorDrawable(0xb0000000);// 设置点击区域灰色
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);// 弹出消失动画
    }
    //参数，context 上下文  view 控件  content 分享内容，imageUrl 分享图片 orderId 订单id type 举报类型
    public DianPopWindows(Context context, View parent, String content,
                          String imageUrl, String orderId,int type) {
        this.mContext = context;
        this.parent = parent;
        this.content = content;
        this.imageUrl = imageUrl;
        this.orderId = orderId;
        Log.e("huang","orderId=="+orderId);
        this.type = type;
        view = LayoutInflater.from(context).inflate(
                R.layout.share_popupwindows, null);

        findViewsByIds(view);
        bind();

        this.setContentView(view);// 设置布局
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);// 设置点击可触控
        this.setOutsideTouchable(false);// 设置点击区域是否可以触控（可点击）
        ColorDrawable dw = new ColorDrawable(0xb0000000);// 设置点击区域灰色
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);// 弹出消失动画
    }
    //参数，context 上下文  view 控件  content 分享内容，imageUrl 分享图片 orderId 订单id type 举报类型，type1 分享类型
    public DianPopWindows(Context context, View parent, String content,
                          String imageUrl, String orderId,int type,int type1) {
        this.mContext = context;
        this.parent = parent;
        this.content = content;
        this.imageUrl = imageUrl;
        this.orderId = orderId;
        Log.e("huang","orderId=="+orderId);
        this.type = type;
        this.type1 = type1;
        Log.e("huang","type=="+type);
        Log.e("huang","type1=="+type1);
        view = LayoutInflater.from(context).inflate(
                R.layout.share_popupwindows, null);

        findViewsByIds(view);
        bind();

        this.setContentView(view);// 设置布局
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);// 设置点击可触控
        this.setOutsideTouchable(false);// 设置点击区域是否可以触控（可点击）
        ColorDrawable dw = new ColorDrawable(0xb0000000);// 设置点击区域灰色
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);// 弹出消失动画
    }
    //参数，context 上下文  view 控件  content 分享内容，imageUrl 分享图片 orderId 订单id
    // type 举报类型，type1 分享类型，
    // title 分享的标题内容
    public DianPopWindows(Context context, View parent, String content,
                          String imageUrl, String orderId,int type,int type1,String title) {
        this.mContext = context;
        this.parent = parent;
        this.content = content;
        this.imageUrl = imageUrl;
        this.orderId = orderId;
        this.title = title;
        Log.e("huang","orderId=="+orderId);
        this.type = type;
        this.type1 = type1;
        Log.e("huang","type=="+type);
        Log.e("huang","type1=="+type1);
        view = LayoutInflater.from(context).inflate(
                R.layout.share_popupwindows, null);

        findViewsByIds(view);
        bind();

        this.setContentView(view);// 设置布局
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);// 设置点击可触控
        this.setOutsideTouchable(false);// 设置点击区域是否可以触控（可点击）
        ColorDrawable dw = new ColorDrawable(0xb0000000);// 设置点击区域灰色
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);// 弹出消失动画
    }

    /**
     * The listeners are inner classes reading this instance's fields, so they use the values
     * present at click time, not at bind time.
     */
    private void bind(){
        cancle.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
        share.setOnClickListener(new View.OnClickListener() {//分享

            @Override
            public void onClick(View view) {

                Log.e("huang","8888");

                // Dismissed before the share popup is shown so only one sheet is on screen; the
                // new one is anchored to parent at the bottom with 0,0 offsets.
                dismiss();
                SharePopwindows popwindows=new SharePopwindows(mContext,content,imageUrl,orderId,type1,title);
                popwindows.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        });
        jubao.setOnClickListener(new View.OnClickListener() {    //举报
            @Override
            public void onClick(View view) {
                Log.e("huang","999");
                // Extras go under the keys "type" and "orderId"; orderId is null here if a
                // constructor without it was used.
                Intent io=new Intent(mContext, ComplaintsActivity.class);
                io.putExtra("type",type);
                io.putExtra("orderId",orderId);
                mContext.startActivity(io);
                // Dismissed after startActivity, so the sheet closes as the complaint screen
                // opens.
                dismiss();
            }
        });
    }

}
