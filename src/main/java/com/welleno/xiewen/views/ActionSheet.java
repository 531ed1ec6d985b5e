/*
 * Collects items in sheetItems until show, and only then builds their rows into the scrolling list
 * inside the dialog made by builder. builder() must run before setCancelable,
 * setCanceledOnTouchOutside or show, since it creates dialog and the content views they use. Each
 * row keeps its item and its 1-based number in a click listener, which dismisses the dialog before
 * calling back.
 */
package com.welleno.xiewen.views;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.utils.DensityUtils;
import com.welleno.xiewen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog at the bottom of the screen listing choices above a "取消" row. Build it with
 * builder(), add the choices with addSheetItem, then show(). A tap on a choice closes the sheet
 * and calls its listener with the choice's number, counted from 1 in the order added.
 */
public class ActionSheet {
    private final Context context;
    private Dialog dialog;
    private ScrollView sv_content;
    private LinearLayout ll_content;
    private final List<SheetItem> sheetItems = new ArrayList<>();

    public enum SheetItemColor {
        /**
         * This is the only colour, and setSheetItems also uses it when an item is added with a
         * null colour.
         */
        Blue(R.color.views_sheet_blue);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * which counts from 1.
         */
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    public ActionSheet(Context context) {
        this.context = context;
    }

    public ActionSheet builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.views_action_sheet, null);
        // Inflated without a parent, the root gets no width from the layout, so its minimum width
        // is set to the screen's width.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        sv_content = Utils.findViewsById(view, R.id.actionSheet_sv_content);
        ll_content = Utils.findViewsById(view, R.id.actionSheet_ll_content);
        TextView cancel = Utils.findViewsById(view, R.id.actionSheet_tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; no item listener is called.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.views_ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window sits at the bottom-left corner with zero offsets and the full screen
            // width, so the sheet spans the bottom edge.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheet setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheet setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheet addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // The item is only recorded here; its row view is made at show().
        sheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    private void setSheetItems() {
        // Clearing first means a second show() rebuilds the rows instead of adding them again, and
        // it picks up any items added since.
        ll_content.removeAllViews();
        int rowHeight = DensityUtils.dp2px(context, 45);
        // More than about half a screen of rows scrolls.
        int maxRows = context.getResources().getDisplayMetrics().heightPixels / 2 / rowHeight;
        // Worked through: a screen 1920px high at density 3 gives rows of 135px, and 960 / 135 = 7
        // rows. So 8 items cap the list at 945px, and it scrolls. The maxRows > 0 check keeps a
        // very short screen from getting a list of zero height.
        if (sheetItems.size() > maxRows && maxRows > 0) {
            ViewGroup.LayoutParams params = sv_content.getLayoutParams();
            params.height = maxRows * rowHeight;
            sv_content.setLayoutParams(params);
        }
        for (int i = 0; i < sheetItems.size(); i++) {
            // index is fixed per row here so that each listener reports its own place, with 1 for
            // the first item.
            final int index = i + 1;
            final SheetItem item = sheetItems.get(i);
            // A 1px line goes between rows, not above the first one.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundResource(R.color.views_divider);
                ll_content.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(
                    (item.color == null ? SheetItemColor.Blue : item.color).colorRes));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes even when the item has no listener.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(index);
                    }
                }
            });
            ll_content.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }
}
