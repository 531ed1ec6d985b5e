package com.welleno.xiewen.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the authors, follows and messages tests: finding what a screen shows by its words,
 * as a user finds it.
 */
public final class Screens {

    private Screens() {
    }

    /** Lets the next frames run, so that new rows are laid out as the screen would show them. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** The shown text view under the root whose text is the given one, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    public static void clickText(View root, String text) {
        TextView view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
    }

    /** The row of the list that shows the text, or null. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Whether a row of the list shows the text, once the next frames have run. */
    public static boolean listed(RecyclerView list, String text) {
        frame();
        return row(list, text) != null;
    }

    /** Taps the row that shows the text. */
    public static void clickRow(RecyclerView list, String text) {
        View row = row(list, text);
        assertNotNull("no row shows " + text, row);
        row.performClick();
    }

    /** The first shown text of each row, in order. */
    public static List<String> firstTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }
}
