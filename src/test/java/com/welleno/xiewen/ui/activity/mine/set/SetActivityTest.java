/*
 * Covers the settings screen: logging out through a confirmation dialog, which finishes both
 * screens, drops the saved user and makes the next start go to login, and the cache size shown,
 * its clearing and the version page.
 */
package com.welleno.xiewen.ui.activity.mine.set;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.ui.activity.LoginActivity;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.mine.MineSteps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Log out from the settings; the settings' cache and version.
 */
public class SetActivityTest extends MineSteps {

    @Test
    public void logOutLandsOnLoginWithNoSavedUserAtTheNextStart() {
        MainActivity main = mineTab("13800000002");
        SetActivity set = open(main, R.id.mine_tv_set, SetActivity.class);
        click(set, R.id.set_ll_out);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否要退出登录？", ((TextView) confirm.findViewById(R.id.alertDialog_tv_msg)).getText().toString());
        confirm.findViewById(R.id.alertDialog_btn_pos).performClick();
        assertTrue(set.isFinishing());
        assertTrue(main.isFinishing());
        started(LoginActivity.class);
        assertNull(MyApplication.getInstance().readLoginUser());

        // A fresh main screen with no saved user goes to login with a tip extra.
        start(MainActivity.class);
        Intent next = started(LoginActivity.class);
        assertEquals("请先登录", next.getStringExtra("loginTip"));
    }

    @Test
    public void cacheIsShownAndClearedAndTheVersionShown() throws IOException {
        logIn("13800000002");
        // A file in the image cache folder that the settings screen must count and delete.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/picture");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SetActivity set = start(SetActivity.class);
        // 3 × 1024 × 1024 bytes show as 3.00MB, so the size is divided by 1024 twice and shown
        // with two decimals.
        assertEquals("3.00MB", text(set, R.id.set_tv_cache));
        click(set, R.id.set_rl_clearCache);
        // An emptied cache reads 0K rather than 0.00MB.
        assertEquals("0K", text(set, R.id.set_tv_cache));
        assertFalse(cached.exists());

        VersionInfoActivity version = open(set, R.id.set_rl_versionInfo, VersionInfoActivity.class);
        assertEquals("版本信息", text(version, R.id.top_tv_title));
        assertEquals("1.0.8_build_180331", text(version, R.id.tv_version));
    }
}
