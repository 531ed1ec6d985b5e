package com.welleno.xiewen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/**
 * Helpers of the reading screens' tests: articles opened as the feeds open them, the
 * comment bars and dialogs they pop up, and what the lists show.
 */
public abstract class ReadingTest extends AppTest {

    /** The article screen started as the feeds start it: the article id and section 0. */
    protected static <T extends Activity> T article(Class<T> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("id", id);
        intent.putExtra("sectionId", 0);
        return start(screen, intent);
    }

    private static long lastSent;

    /**
     * Types into the comment bar shown last and sends it with the keyboard's send key. The bars
     * drop a send that comes within 1.5 s of the one before (ButtonUtils), so a user who takes a
     * moment to type is what this is.
     */
    protected static void send(String text) {
        until("a moment to type", () -> System.currentTimeMillis() - lastSent > 1600);
        lastSent = System.currentTimeMillis();
        TextView input = (TextView) popup().findViewById(R.id.xiepinglun1);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** Clicks the view of that id in the dialog shown last. */
    protected static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog was shown", dialog);
        dialog.findViewById(id).performClick();
    }

    /** The texts of the visible text views under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The rows of a table of the server that belong to the article. */
    protected static List<JSONObject> rowsOf(String table, String articleId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : server.table(table)) {
            if (articleId.equals(((JSONObject) o).getString("articleId"))) rows.add((JSONObject) o);
        }
        return rows;
    }

    /** The first row of a table of the server whose fields have the values (name, value, ...). */
    protected static JSONObject row(String table, String... pairs) {
        for (Object o : server.table(table)) {
            JSONObject row = (JSONObject) o;
            boolean match = true;
            for (int i = 0; i < pairs.length; i += 2) match &= pairs[i + 1].equals(row.getString(pairs[i]));
            if (match) return row;
        }
        return null;
    }
}
