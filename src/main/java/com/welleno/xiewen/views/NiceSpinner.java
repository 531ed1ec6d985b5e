/*
 * Keeps the entries in items and the chosen position in selectedIndex. attachDataSource replaces
 * both and drops the popup. A click builds the ListPopupWindow on first use and shows it, and
 * picking a row updates the index and text, then closes the popup.
 */
package com.welleno.xiewen.views;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down choice: shows the selected entry; a tap opens the list of entries under it, and
 * tapping one selects it.
 */
public class NiceSpinner extends TextView {
    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private ListPopupWindow popup;

    public NiceSpinner(Context context) {
        super(context);
        init();
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
    }

    /**
     * Shows entries and selects the first.
     */
    public void attachDataSource(List<String> entries) {
        items.clear();
        items.addAll(entries);
        // With an empty list the index is still 0 and the text is blank, and clicks then open
        // nothing.
        selectedIndex = 0;
        setText(items.isEmpty() ? "" : items.get(0));
        // Clearing the popup makes the next click build a fresh adapter over the new items.
        popup = null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public boolean performClick() {
        // Any OnClickListener runs first, and the click is reported as handled whenever entries
        // exist.
        boolean handled = super.performClick();
        if (!items.isEmpty()) {
            showDropDown();
            return true;
        }
        return handled;
    }

    private void showDropDown() {
        if (popup == null) {
            popup = new ListPopupWindow(getContext());
            popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
            popup.setAnchorView(this);
            popup.setModal(true);
            popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The popup's positions match items, so a tap on the third row sets
                    // selectedIndex to 2.
                    selectedIndex = position;
                    setText(items.get(position));
                    popup.dismiss();
                }
            });
        }
        popup.show();
    }
}
