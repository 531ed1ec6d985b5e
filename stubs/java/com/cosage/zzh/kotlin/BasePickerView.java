// Stand-in for com.cosage.zzh.kotlin's BasePickerView (no known coordinate, not served): a
// one-wheel option picker in a bottom sheet; submit reports the chosen position, cancel says so.
package com.cosage.zzh.kotlin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BasePickerView {
    private Activity activity;
    private final List<String> data = new ArrayList<>();
    private PickerListener listener;
    private Dialog dialog;
    private NumberPicker wheel;
    /** The position the wheel shows when opened: the last one picked. */
    private int picked;

    public BasePickerView init(Activity activity) {
        this.activity = activity;
        return this;
    }

    public BasePickerView setData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
        picked = 0;
        return this;
    }

    /** Builds the sheet for the data given so far; the listener hears of every pick or cancel. */
    public BasePickerView start(PickerListener listener) {
        if (activity == null) {
            throw new IllegalStateException("init(activity) must come before start");
        }
        this.listener = listener;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barButton("取消");
        TextView submit = barButton("确定");
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        submit.setGravity(Gravity.END);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        String[] texts = data.isEmpty() ? new String[]{""} : data.toArray(new String[0]);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(false);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (data.isEmpty()) {
                    return;
                }
                picked = wheel.getValue();
                if (BasePickerView.this.listener != null) {
                    BasePickerView.this.listener.onPicked(picked, 0, 0);
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (BasePickerView.this.listener != null) {
                    BasePickerView.this.listener.onCancel();
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public void show() {
        if (dialog == null) {
            throw new IllegalStateException("start(listener) must come before show");
        }
        wheel.setValue(picked);
        dialog.show();
    }

    public interface PickerListener {
        /** The chosen position; the one-wheel picker always gives 0 for options2 and options3. */
        void onPicked(int options1, int options2, int options3);

        void onCancel();
    }

    private TextView barButton(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(0xFF057DFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics()));
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
