/*
 * Tests reporting a store post. The report screen is opened from the post's menu, photos are added
 * through the image selector and one is removed, and the server stores the report. A separate test
 * checks that an empty reason is refused before anything is sent. devicePicture puts a real PNG
 * into the media store, so that the selector has a picture to list. find and grid walk the
 * selector's view tree by text and by type.
 */
package com.welleno.xiewen.ui.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ReadingTest;
import com.welleno.xiewen.ui.activity.store.SellerStateDetailActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Report content with a reason and photos, from a store post's menu.
 */
public class ComplaintsTest extends ReadingTest {

    /** A picture saved on the device, as a camera app saves one through the media store. */
    private static String devicePicture() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Writes an 8×8 bitmap as PNG; the quality value of 100 has no effect on PNG.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "shoe.png");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        image.put(MediaStore.Images.Media.SIZE, png.size());
        // insert only creates the media row. The bytes are written through the returned uri, and
        // the row's DATA column is read back for the file path.
        Uri saved = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        try (OutputStream out = media.openOutputStream(saved)) {
            out.write(png.toByteArray());
        }
        try (Cursor row = media.query(saved, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The query on the single item's uri returns one row. Its path is what the report
            // screen stores in picList.
            row.moveToFirst();
            return row.getString(0);
        }
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first TextView whose text starts with the given
        // prefix, or null when none does.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static GridView grid(View view) {
        if (view instanceof GridView) return (GridView) view;
        // The loop condition is false at once for views that are not groups, so a leaf that is not
        // a GridView returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the add button, picks the device's picture in the selector and hands it back. */
    private static void choosePhoto(ComplaintsActivity screen, RecyclerView photos) {
        int shown = photos.getChildCount();
        // The last child is always the add button, so it is tapped to open the picker.
        photos.getChildAt(shown - 1).findViewById(R.id.item_gv_iv_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The add button must start the selector for a result. It is then started with that same
        // intent so that its extras take effect.
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImageSelectorActivity selector = start(ImageSelectorActivity.class, pick.intent);
        GridView pictures = grid(selector.getWindow().getDecorView());
        // The grid shows two cells; position 1 is the device's picture, as the picList check in
        // the test confirms.
        until("the device's pictures", () -> pictures.getChildCount() == 2);
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        find(selector.getWindow().getDecorView(), "完成").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // Passes the selector's result back to the report screen as the result of the original
        // request.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // One more child than before means the photo appeared ahead of the add button, for example
        // 1 becomes 2.
        until("the photo shown", () -> photos.getChildCount() == shown + 1);
    }

    @Test
    public void reportsAPostWithAReasonAndAPhoto() throws IOException {
        String path = devicePicture();
        // Granting the camera and storage permissions up front lets the add tap go straight to the
        // selector.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        logIn("13800000002");
        SellerStateDetailActivity post = article(SellerStateDetailActivity.class, "3005");
        until("the post", () -> text(post, R.id.sellerStateDetail_tv_content).length() > 0);
        click(post, R.id.share);
        // The report entry sits in the share popup of the post.
        popup().findViewById(R.id.pop_jubao).performClick();
        ComplaintsActivity screen = follow(ComplaintsActivity.class);
        assertEquals("投诉", text(screen, R.id.top_tv_title));

        RecyclerView photos = (RecyclerView) screen.findViewById(R.id.customerInput_rv);
        until("the add button", () -> photos.getChildCount() == 1);
        choosePhoto(screen, photos);
        // The screen records the media store's file path, not the content uri.
        assertEquals(Collections.singletonList(path), screen.picList);
        // a photo taken back is not sent
        photos.getChildAt(0).findViewById(R.id.item_gv_iv_delete).performClick();
        // Deleting the only photo leaves just the add button.
        until("the photo gone", () -> photos.getChildCount() == 1);
        // Adds the picture again, so the report carries exactly one photo.
        choosePhoto(screen, photos);

        type(screen, R.id.et_content, "盗用我的图片");
        click(screen, R.id.top_tv_right);
        until("the report sent", () -> "举报成功".equals(toast()));
        assertTrue(screen.isFinishing());
        JSONObject report = server.find("reports", "content", "盗用我的图片");
        assertEquals("4", report.getString("type"));
        assertEquals("3001", report.getString("referId"));
        assertEquals("2", report.getString("userId"));
        // The pic field holds the uploaded photos separated by commas; here there must be exactly
        // one.
        assertEquals(1, report.getString("pic").split(",").length);
    }

    @Test
    public void anEmptyReasonIsRefusedBeforeAnythingIsSent() {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintsActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("orderId", "3001");
        ComplaintsActivity screen = start(ComplaintsActivity.class, intent);
        // The number of reports is taken before the tap, so the refusal can be shown to add none.
        int reports = server.table("reports").size();
        click(screen, R.id.top_tv_right);
        assertEquals("请填写投诉内容", toast());
        settle();
        // The refusal keeps the screen open.
        assertFalse(screen.isFinishing());
        assertEquals(reports, server.table("reports").size());
    }
}
