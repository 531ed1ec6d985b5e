package com.welleno.xiewen;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.utils.RxBus;

import org.junit.Before;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the home tab's tests (area C): the main screen of a logged-in user with its channel
 * tabs, the fragments and rows it shows, and the screens the app asks for.
 */
public abstract class HomeAppTest extends AppTest {

    /**
     * The app's event bus is a static that outlives the screens of earlier tests in this JVM, which
     * no system destroyed; each test starts with the bus a new process would have.
     */
    @Before
    public void newEventBus() throws ReflectiveOperationException {
        Field instance = RxBus.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The main screen of the seeded user, once its channel tabs came from the server. */
    protected static MainActivity home(String phone, String... tabs) {
        logIn(phone);
        MainActivity main = start(MainActivity.class);
        until("the channel tabs " + Arrays.toString(tabs), () -> tabs(main).equals(Arrays.asList(tabs)));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** The titles of the home tab's tab strip. */
    protected static List<String> tabs(MainActivity main) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab_home)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** Taps the tab at the position of a tab strip. */
    protected static void tapTab(View strip, int position) {
        ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(position).performClick();
    }

    /** The fragment of the type that shows its view, among the screen's fragments. */
    protected static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        until("a " + type.getSimpleName(), () -> shown(screen, type) != null);
        return shown(screen, type);
    }

    private static <T extends Fragment> T shown(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** Waits until the list has the number of rows. */
    protected static void untilRows(RecyclerView list, int count) {
        until(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The view of the row at the position, scrolled into sight. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view to click", view);
        view.performClick();
    }

    /**
     * The screen the app asked to start last, started as the system would with a copy of the
     * extras (the system hands extras over in a parcel, so the started screen never shares the
     * caller's objects).
     */
    protected static <T extends Activity> T followCopied(Class<T> expected) {
        Intent next = started(expected);
        Parcel parcel = Parcel.obtain();
        try {
            next.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return start(expected, Intent.CREATOR.createFromParcel(parcel));
        } finally {
            parcel.recycle();
        }
    }

    /** The screen the app asked to start last, without starting it. */
    protected static Intent started(Class<? extends Activity> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static void nothingStarted() {
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Scrolls the list to its end and lets go there, as a finger flicking up to the last row. */
    protected static void scrollToEnd(RecyclerView list) {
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
