package com.welleno.xiewen.ui.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.AppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the 我的 tab's tests share: the tab from the start, answers of the screens the app opens
 * for a result, SMS codes as /api/user/code keeps them, pictures to upload.
 */
public abstract class MineSteps extends AppTest {

    /** The user logged in and the program started on its 我的 tab, its certification state shown. */
    protected static MainActivity mineTab(String phone) {
        logIn(phone);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tv_mine);
        until("the certification state", () -> text(main, R.id.mine_rtv_flagText).length() > 0);
        return main;
    }

    /** Clicks the view and starts the screen the app asked for. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(from, id);
        return follow(screen);
    }

    /** As open, with the screen's lifecycle in the test's hands. */
    protected static <T extends Activity> ActivityController<T> openLive(Activity from, int id, Class<T> screen) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(from, id);
        return Robolectric.buildActivity(screen, started(screen)).setup();
    }

    /** The screen the app asked for last, without starting it. */
    protected static Intent started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return next;
    }

    protected static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Focuses the field and types into it, as a user tapping it does. */
    protected static void typeIn(Activity screen, int id, String text) {
        View field = screen.findViewById(id);
        field.requestFocus();
        // the host's window reports the focus the tap gave
        shadowOf(screen).setCurrentFocus(field);
        ((TextView) field).setText(text);
    }

    /** The screen the activity asked for with startActivityForResult answers it. */
    protected static void answer(Activity caller, int resultCode, Intent data) {
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(asked, resultCode, data);
    }

    /** The SMS code /api/user/code would have sent to the phone, kept as it keeps codes. */
    protected static String sentCode(String phone, String code) {
        server.table("codes").removeIf(row -> phone.equals(((JSONObject) row).getString("phone")));
        JSONObject row = new JSONObject();
        row.put("phone", phone);
        row.put("type", "1");
        row.put("code", code);
        server.table("codes").add(row);
        return code;
    }

    /** A small picture file on the device, as the gallery or the camera leaves one. */
    protected static File picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The row of a list at the position, laid out. */
    protected static View row(ViewGroup list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1920));
        return list.getChildAt(position);
    }

    /** Taps the choice of the action sheet that shows. */
    protected static void chooseSheetItem(String choice) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) sheet.findViewById(R.id.actionSheet_ll_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView && choice.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no choice " + choice);
    }

    /** The user's row in the server's store. */
    protected static JSONObject user(String phone) {
        return server.find("users", "phone", phone);
    }
}
