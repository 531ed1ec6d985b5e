/*
 * Popup showing the writer name of a SubscriptionInfo in its header text, with a close button that
 * dismisses it. All setup happens in the constructor; the caller shows it.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.SubscriptionInfo;
import com.welleno.xiewen.utils.Utils;

public class FapiaoPopWindows  extends PopupWindow{

    public View view;

    private SubscriptionInfo subscriptionInfo;
    private Context context;

    /**
     * mSubscriptionInfo must be non-null, since getWriterName is called on it during construction.
     */
    public FapiaoPopWindows(Context context, SubscriptionInfo mSubscriptionInfo) {
        view = LayoutInflater.from(context).inflate(
                R.layout.fapiao_windows, null);

        this.context = context;
        this.subscriptionInfo = mSubscriptionInfo;
        Utils.findViewsById(view,R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView taitou = Utils.findViewsById(view,R.id.fapiao_tv_taitou);
        taitou.setText(subscriptionInfo.getWriterName());

       // Sized to wrap its content in both directions with a transparent background, unlike the
       // full-width tinted sheet in DianPopWindows.
       this.setContentView(view);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);// 设置点击可触控
        this.setOutsideTouchable(false);// 设置点击区域是否可以触控（可点击）
        ColorDrawable dw = new ColorDrawable(0x00000000);// 透明背景
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.xunleiDialogAnimation);// 弹出消失动画
    }


}
