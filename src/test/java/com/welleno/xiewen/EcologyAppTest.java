package com.welleno.xiewen;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
