// Stand-in for com.cosage.zzh.kotlin's BasePickerView (no known coordinate, not served): a
// one-wheel option picker in the pickers' bottom sheet (com.bigkoo.pickerview's WheelDialog);
// submit reports the chosen position, cancel says so.
package com.cosage.zzh.kotlin;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.WheelDialog;

import java.util.ArrayList;
import java.util.List;

public class BasePickerView {
    private Activity activity;
    private final List<String> data = new ArrayList<>();
    private PickerListener listener;
    private WheelDialog dialog;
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
        dialog = new WheelDialog(activity, "取消", 0xFF057DFF, "", 17, "确定", 0xFF057DFF, 17, 1.6f);
        wheel = dialog.addWheel();
        WheelDialog.fill(wheel, data.toArray(new String[0]), 0, false);

        dialog.submit.setOnClickListener(new View.OnClickListener() {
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
}
