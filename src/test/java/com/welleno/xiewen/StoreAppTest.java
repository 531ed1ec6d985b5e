package com.welleno.xiewen;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.welleno.xiewen.ui.Screens.find;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the store and cart tests: finds rows, texts and popups as a user sees
 * them.
 */
public abstract class StoreAppTest extends ListAppTest {
    protected static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The texts of the views with this id in the list's rows, in row order. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            View view = row == null ? null : row.itemView.findViewById(id);
            if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** Waits until the list's rows show these texts in the views with this id. */
    protected static void shows(final RecyclerView list, final int id, final String... texts) {
        final List<String> expected = java.util.Arrays.asList(texts);
        until("the rows " + expected, () -> column(list, id).equals(expected));
    }

    protected static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        // a row's text: the row takes the tap
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    protected static void tap(View view) {
        view.performClick();
        settle();
    }

    /** The popup window shown last, or null. */
    protected static PopupWindow popupWindow() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
