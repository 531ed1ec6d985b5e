package com.welleno.xiewen;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the home tab's and the ecology tab's tests: the rows of lists, the tabs of tab strips
 * and the gesture that pages a list.
 */
public abstract class ListAppTest extends AppTest {

    /** The view of the row at the position, scrolled into sight. */
    protected static View row(final RecyclerView list, final int position) {
        list.scrollToPosition(position);
        until("row " + position + " of the list", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the view of the id in each row. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** Waits until the list shows the given number of rows. */
    protected static void untilRows(final RecyclerView list, final int count) {
        until(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** Taps the tab at the position of a tab strip. */
    protected static void tapTab(View strip, int position) {
        ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(position).performClick();
    }

    /** Scrolls the list to its end and lets go there, as a finger flicking up to the last row. */
    protected static void scrollToEnd(final RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, from = list.getHeight() * 0.7f, to = list.getHeight() * 0.3f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 4, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, to, 0));
    }
}
