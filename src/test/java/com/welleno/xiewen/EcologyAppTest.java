package com.welleno.xiewen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the ecology tab's and the demand board's tests (areas H and O): rows of lists, the
 * fragments of a screen, the screens the app asks for, and the gestures that page a list.
 */
public abstract class EcologyAppTest extends AppTest {

    /** The first fragment of the type among the screen's fragments and theirs, once it shows. */
    protected static <T extends Fragment> T fragment(final FragmentActivity screen, final Class<T> type) {
        until("a " + type.getSimpleName(), () -> {
            T found = fragment(screen.getSupportFragmentManager().getFragments(), type);
            return found != null && found.getView() != null;
        });
        return fragment(screen.getSupportFragmentManager().getFragments(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return (T) f;
            if (f.isAdded()) {
                T inner = fragment(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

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

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view to click", view);
        view.performClick();
    }

    /** The screen the app asked to start last, without starting it (another area's screen). */
    protected static Intent started(Class<? extends Activity> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Nothing was asked to start since the last look. */
    protected static void nothingStarted() {
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps the view showing the text, in the root or below it. */
    protected static void clickText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no \"" + text + "\" to tap", view);
        view.performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text in the dialog that shows last (a sheet, a picker, an alert). */
    protected static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the tab at the position of a tab strip. */
    protected static void tapTab(View tabs, int position) {
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(position).performClick();
    }

    /** Hands the result the finished screen set to the screen that started it for a result. */
    protected static void finishTo(Activity caller, Activity callee) {
        assertTrue("the screen did not finish", callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * Picks a picture from the gallery through the add cell of a picture list (the last cell), as
     * a user who allowed the camera and the storage would.
     */
    protected static void pickPicture(Activity screen, RecyclerView pictures) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        int add = pictures.getAdapter().getItemCount() - 1;
        row(pictures, add).findViewById(R.id.iv_pic).performClick();
        clickInDialog("我的相册");
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery" + add + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        untilRows(pictures, add + 2);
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
