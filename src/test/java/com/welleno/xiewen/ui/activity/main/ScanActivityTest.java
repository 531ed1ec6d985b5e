/*
 * Opens the scan screen from the home tab and calls onScanQRCodeSuccess directly with decoded
 * text. It checks which screen each code starts: store codes open the store, author codes the
 * author page, and other text nothing. Without camera permission, opening the scanner starts the
 * permission screen, which asks only for the camera.
 */
package com.welleno.xiewen.ui.activity.main;

import android.Manifest;
import android.content.Intent;

import com.welleno.xiewen.HomeAppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.permission.PermissionsActivity;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning a QR code from the home tab. No camera can be had here, so the decoded text is
 * handed to the scan screen as the decoder hands it: "0#<store>" opens the store, "1#<author>"
 * the author, anything else nothing.
 */
public class ScanActivityTest extends HomeAppTest {

    /**
     * Brings up the home screen for a logged-in user, taps scan, and returns the scanner that this
     * tap started.
     */
    private ScanActivity scanner() {
        MainActivity main = home("13800000001", "推荐", "热点", "行家", "工艺");
        click(main, R.id.main_tv_scan);
        return follow(ScanActivity.class);
    }

    @Test
    public void aScannedStoreOrAuthorCodeOpensItsPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = scanner();
        assertEquals("扫一扫", text(scan, R.id.top_tv_title));
        // With the camera already granted, opening the scanner starts nothing else.
        nothingStarted();

        scan.onScanQRCodeSuccess("0#2001");
        Intent store = started(StoreDetailActivity.class);
        assertEquals("2001", store.getStringExtra("storeId"));
        // A store code also passes "type" as "0" to the store page.
        assertEquals("0", store.getStringExtra("type"));
        scan.onScanQRCodeSuccess("1#2002");
        assertEquals("2002", started(AuthorActivity.class).getStringExtra("id"));
        // Text without a known prefix starts no screen.
        scan.onScanQRCodeSuccess("http://www.example.com/");
        nothingStarted();
    }

    @Test
    public void withoutTheCameraAllowedTheScannerAsksForIt() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        scanner();
        Intent ask = started(PermissionsActivity.class);
        // The permission screen receives the permissions it asks for as a string array under this
        // extra key.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                ask.getStringArrayExtra("com.welleno.xiewen.permission.extra_permission"));
    }
}
