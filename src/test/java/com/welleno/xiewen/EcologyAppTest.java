package com.welleno.xiewen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welleno.xiewen.ui.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;


import static com.welleno.xiewen.ui.Screens.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the ecology tab's and the demand board's tests: the 鞋生态 tab, the
 * fragments of a screen, taps on the texts of views and dialogs, and pictures picked from the gallery.
 */
public abstract class EcologyAppTest extends ListAppTest {

    /** The main screen of the seeded user 13800000001 on its 鞋生态 tab. */
    protected static MainActivity ecologyTab() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tv_ecology);
        return main;
    }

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

    /** Taps the text in the dialog that shows last (a sheet, a picker, an alert). */
    protected static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        clickText(dialog.getWindow().getDecorView(), text);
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
}
