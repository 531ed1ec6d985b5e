/*
 * Holds one Dialog and its views. builder() inflates the layout, finds the title, message, buttons
 * and divider, and hides them all. Each setter fills in a view's text or click handler and records
 * a show flag, and show() turns those flags into visibilities before opening the dialog. Every
 * setter and show() works on the views that builder() found, so builder() must be called first or
 * they throw a NullPointerException.
 */
package com.welleno.xiewen.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.utils.Utils;

/**
 * A centred confirm dialog: title, message and one or two buttons. Build it with builder(), set
 * the parts, then show(). A button runs its listener and closes the dialog.
 */
public class MyAlertDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout ll_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private View line;
    /**
     * Only show() reads these flags, so a part whose setter is never called stays hidden.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.views_alert_dialog, null);
        ll_bg = Utils.findViewsById(view, R.id.alertDialog_ll_bg);
        txt_title = Utils.findViewsById(view, R.id.alertDialog_tv_title);
        txt_msg = Utils.findViewsById(view, R.id.alertDialog_tv_msg);
        btn_neg = Utils.findViewsById(view, R.id.alertDialog_btn_neg);
        btn_pos = Utils.findViewsById(view, R.id.alertDialog_btn_pos);
        line = Utils.findViewsById(view, R.id.alertDialog_line);
        txt_title.setVisibility(View.GONE);
        txt_msg.setVisibility(View.GONE);
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        line.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 85% of the screen width.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        // On a 1080-pixel-wide screen the panel gets 918 pixels, and its height wraps its content.
        ll_bg.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        showTitle = true;
        // A null or empty title is still shown, with the default text in its place.
        txt_title.setText(TextUtils.isEmpty(title) ? "提示" : title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        showMsg = true;
        // There is no empty check here, so an empty msg still shows a blank message line.
        txt_msg.setText(msg);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(TextUtils.isEmpty(text) ? "确定" : text);
        // The caller's listener runs first and then the dialog closes; a null listener just closes
        // it. Calling the setter again replaces this handler.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(TextUtils.isEmpty(text) ? "取消" : text);
        // This follows the same order as the positive button: the listener runs, then the dialog
        // is dismissed.
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        txt_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txt_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        // With neither button set, the positive button comes back with the default text and a
        // handler that only closes the dialog. The negative button and the divider keep the GONE
        // that builder() gave them.
        if (!showPosBtn && !showNegBtn) {
            // Without a button the dialog still needs a way out.
            btn_pos.setText("确定");
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_pos.setVisibility(View.VISIBLE);
        } else {
            btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
            btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
            // The divider between the buttons shows only when both buttons are present.
            line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        }
        // The flags persist, so calling show() again applies the same visibilities.
        dialog.show();
    }
}
