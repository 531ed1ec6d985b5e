/*
 * Covers the profile screens reached from the 我的 tab: nickname, description and avatar edits that
 * must reach the server's users row and the saved login user, password changes checked through a
 * fresh login, and the permission screen the avatar tap shows first when camera and storage are
 * not granted. Each change is confirmed by waiting on the server row, the saved user or a toast.
 * The tests share one user and read its current password from the server instead of assuming one.
 */
package com.welleno.xiewen.ui.activity.mine.set.myinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.ui.activity.LoginActivity;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.permission.PermissionsActivity;
import com.welleno.xiewen.ui.activity.mine.MineSteps;
import com.welleno.xiewen.utils.SharedDataTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Edit my profile and change my password.
 */
public class MyInfoActivityTest extends MineSteps {
    private static final String PHONE = "13800008001";

    @Test
    public void nicknameDescriptionAndAvatarAreEdited() {
        MainActivity main = mineTab(PHONE);
        // The profile opens by clicking imag_back on the tab, and shows the phone.
        MyInfoActivity info = open(main, R.id.imag_back, MyInfoActivity.class);
        assertEquals(PHONE, text(info, R.id.myInfo_tv_changePhone));

        ChangeNikeNameActivity nickname = open(info, R.id.myInfo_rl_nikeName, ChangeNikeNameActivity.class);
        // The nickname field starts with the name the server holds.
        assertEquals(user(PHONE).getString("name"), text(nickname, R.id.changeNikeName_et_nikeName));
        type(nickname, R.id.changeNikeName_et_nikeName, "鞋楦王");
        click(nickname, R.id.top_tv_right);
        until("the nickname kept", nickname::isFinishing);
        assertEquals("鞋楦王", user(PHONE).getString("name"));

        PersonalExplainActivity explain = open(info, R.id.myInfo_rl_personalDescribe, PersonalExplainActivity.class);
        type(explain, R.id.personalExplain_et_explain, "专做男鞋鞋楦");
        click(explain, R.id.top_tv_right);
        // The wait is on the server row, and the toast is checked after it.
        until("the description kept", () -> "专做男鞋鞋楦".equals(user(PHONE).getString("remark")));
        assertEquals("修改成功", toast());

        // Granting here lets the avatar tap open the action sheet; the last test covers the path
        // without permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info, R.id.myInfo_rl_head);
        chooseSheetItem("我的相册");
        // The old picture is read before answering, so the wait ends only when the saved login
        // user holds a different one.
        String before = user(PHONE).getString("pic");
        answer(info, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("avatar"))));
        until("the avatar kept", () -> !before.equals(MyApplication.getInstance().readLoginUser().getPic()));
        String pic = user(PHONE).getString("pic");
        // The server keeps a full address for the picture, and the saved login user gets the same
        // value.
        assertTrue(pic.startsWith("http://img.cdn.example/app/images/"));
        assertEquals(pic, MyApplication.getInstance().readLoginUser().getPic());
        assertEquals("修改成功", toast());

        // A newly opened tab shows the changed nickname.
        MainActivity again = mineTab(PHONE);
        assertEquals("鞋楦王", text(again, R.id.mine_tv_name));
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        MainActivity main = mineTab(PHONE);
        MyInfoActivity info = open(main, R.id.imag_back, MyInfoActivity.class);
        RevisePasswordActivity revise = open(info, R.id.myInfo_rl_revisePassword, RevisePasswordActivity.class);
        // The current password comes from the server row, so the test follows whatever is seeded.
        String old = user(PHONE).getString("password");
        type(revise, R.id.revisePassword_pre, old);
        type(revise, R.id.revisePassword_new, "xyz789");
        type(revise, R.id.revisePassword_confirm, "xyz789");
        click(revise, R.id.top_tv_right);
        until("the change", () -> "修改成功".equals(toast()));

        // With the saved user cleared, the login screen starts as for someone logged out.
        MyApplication.getInstance().saveUserInfo(null);
        LoginActivity login = start(LoginActivity.class);
        // Logging in waits until the login screen has stored cid in shared data.
        until("the push client id", () -> SharedDataTool.getString(login, "cid") != null);
        logIn(login, PHONE, old);
        until("the old password refused", () -> "密码错误".equals(toast()));
        type(login, R.id.login_et_password, "xyz789");
        click(login, R.id.login_btn_login);
        until("the main screen", login::isFinishing);
    }

    @Test
    public void passwordChangeIsRefusedForAWrongOldPasswordOrMismatchedNewOnes() {
        logIn(PHONE);
        RevisePasswordActivity revise = start(RevisePasswordActivity.class);
        // Three refusals in turn: a mismatched confirmation is read at once, while the wrong old
        // password and the two-character new one, below the 6-16 rule, are waited on; the server
        // password must stay unchanged.
        String old = user(PHONE).getString("password");
        type(revise, R.id.revisePassword_pre, old);
        type(revise, R.id.revisePassword_new, "xyz789");
        type(revise, R.id.revisePassword_confirm, "xyz788");
        click(revise, R.id.top_tv_right);
        assertEquals("前后密码不一致", toast());

        // The new field still holds xyz789, so only the old and confirmation fields change.
        type(revise, R.id.revisePassword_pre, "not" + old);
        type(revise, R.id.revisePassword_confirm, "xyz789");
        click(revise, R.id.top_tv_right);
        until("the refusal", () -> "原密码错误".equals(toast()));

        type(revise, R.id.revisePassword_pre, old);
        type(revise, R.id.revisePassword_new, "x7");
        type(revise, R.id.revisePassword_confirm, "x7");
        click(revise, R.id.top_tv_right);
        until("the refusal", () -> "密码长度为6-16位".equals(toast()));
        assertEquals(old, user(PHONE).getString("password"));
    }

    @Test
    public void avatarAsksForTheCameraAndPicturesFirst() {
        // Nothing is granted here, so the avatar tap starts PermissionsActivity instead of the
        // action sheet.
        logIn(PHONE);
        MyInfoActivity info = start(MyInfoActivity.class);
        click(info, R.id.myInfo_rl_head);
        PermissionsActivity ask = follow(PermissionsActivity.class);
        String[] wanted = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, wanted);
        // The callback is called directly with request code 0 and both denied, as the system would
        // after the dialog; the screen stays open showing its denied layout.
        ask.onRequestPermissionsResult(0, wanted, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, ask.findViewById(R.id.permissions_ll_denied).getVisibility());
        assertFalse(ask.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(wanted);
        // After the grant the same callback finishes the screen with RESULT_OK, and a second
        // avatar tap choosing the camera must start an image-capture request for a result.
        ask.onRequestPermissionsResult(0, wanted, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ask.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
        click(info, R.id.myInfo_rl_head);
        chooseSheetItem("拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(info).getNextStartedActivityForResult().intent.getAction());
    }
}
