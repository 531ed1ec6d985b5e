/*
 * Shows a popup with a text field and two buttons that hands the entered text to an OnOkListener.
 * Its width is the given width minus 100 pixels. OK passes the text and then dismisses; cancel
 * only dismisses. setOnOkListener has to be called before OK is tapped.
 */
package com.welleno.xiewen.views;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.utils.Utils;

public class TuijianPopwindows extends PopupWindow {
    private Context context;
    public View view;
    private TextView ok;
    private TextView cancle;
    private EditText content;
    private OnOkListener onOkListener;

    public void setOnOkListener(OnOkListener onOkListener) {
        this.onOkListener = onOkListener;
    }

    /**
     * Receives the raw field text, which may be empty since OK does no check.
     */
    public interface OnOkListener {
        public void contentListener(String content);
    }

    public TuijianPopwindows(Context context, int width) {
        this.view = LayoutInflater.from(context).inflate(
                R.layout.tuijian_popwindows, null);
        this.context = context;
        findViewsByIds(view);
        bind();
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的高
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        this.setWidth(width - 100);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体显示时的动画

        this.setAnimationStyle(R.style.xunleiDialogAnimation);
    }

    private void bind() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the popup is still showing during the
                // callback.
                onOkListener.contentListener(content.getText().toString());
                dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener; the field keeps its text because the same
                // view is shown again next time.
                dismiss();
            }
        });
    }

    private void findViewsByIds(View view) {
        ok = (TextView) Utils.findViewsById(view, R.id.ok);
        cancle = (TextView) Utils.findViewsById(view, R.id.quxiao);
        content = (EditText) Utils.findViewsById(view, R.id.content);
    }

}
