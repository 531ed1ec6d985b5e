package com.welleno.xiewen.ui.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.AppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.fragment.order.MyOrderListFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the ordering and my-orders tests: the 我的 tab, rows of lists, the
 * tabs of my orders with the rows and buttons they show, and dialogs.
 */
public abstract class OrderAppTest extends AppTest {

    /** The main screen on its 我的 tab, for a user logged in as the phone's owner. */
    protected static MainActivity mineTab(String phone) {
        logIn(phone);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tv_mine);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** The row at the position, laid out (scrolled to first). */
    protected static View row(RecyclerView list, int position) {
        until("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        until("row " + position + " laid out", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The list of the tab showing, once it has loaded. */
    protected static RecyclerView tab(MyOrderActivity orders, int page) {
        ((ViewPager) orders.findViewById(R.id.myOrder_vp_lists)).setCurrentItem(page);
        until("the tab", () -> current(orders, page) != null);
        RecyclerView list = current(orders, page).getView().findViewById(R.id.orderList_rv_list);
        until("the orders", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static Fragment current(MyOrderActivity orders, int page) {
        int[] codes = {0, 5, 1, 2, 3, 4};
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderListFragment && f.getArguments().getInt("stateType") == codes[page]
                    && f.getView() != null && f.getUserVisibleHint()) return f;
        }
        return null;
    }

    /** The row whose texts include the text, scrolling down for more pages as a user would. */
    protected static View rowShowing(RecyclerView list, String text) {
        int checked = 0;
        while (true) {
            int count = list.getAdapter().getItemCount();
            for (int i = checked; i < count; i++) {
                View row = row(list, i);
                for (String shown : texts(row)) {
                    if (shown.contains(text)) return row;
                }
            }
            checked = count;
            drag(list, count - 1);
            settle();
            if (list.getAdapter().getItemCount() == count) throw new AssertionError("no row shows " + text);
        }
    }

    /** A finger drags the list to the row and lets go there. */
    protected static void drag(RecyclerView list, int position) {
        try {
            java.lang.reflect.Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
            state.setAccessible(true);
            state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
            row(list, position);
            state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static List<String> buttons(View row) {
        List<String> shown = texts(row.findViewById(R.id.item_buy_list_rl_bottom));
        shown.removeIf(String::isEmpty);
        return shown;
    }

    /** The texts of every shown TextView under the root. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The dialog shown last, while it shows. */
    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** The screen the app asked to start last, without starting it. */
    protected static Intent started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return next;
    }

    protected static JSONObject row(String table, String id) {
        return server.find(table, "id", id);
    }
}
