package com.welleno.xiewen;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.fragment.main.CommendFragment;
import com.welleno.xiewen.utils.RxBus;

import org.junit.Before;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the home tab's tests: the main screen of a logged-in user with its channel
 * tabs and recommendations, the fragments it shows, and the screens it asks for, started with their
 * extras copied.
 */
public abstract class HomeAppTest extends ListAppTest {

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

    /** The recommendations (推荐) of the main screen, once its five rows are in. */
    protected static RecyclerView feed(MainActivity main) {
        RecyclerView list = fragment(main, CommendFragment.class).getView().findViewById(R.id.comment_rv_stores);
        untilRows(list, 5);
        return list;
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
}
