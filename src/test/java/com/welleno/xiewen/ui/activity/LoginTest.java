/*
 * Drives LoginActivity against the server through its form. A correct login reaches MainActivity
 * and saves the user, and a wrong password keeps the screen open with the server's message. An
 * empty phone is refused before any request is made. Three failures reveal a captcha row, which is
 * then checked against the server's code. The saved user and login name are read back at the next
 * start. Checks rest on toasts, whether the activity finishes, and MyApplication's saved user.
 */
package com.welleno.xiewen.ui.activity;

import android.content.Intent;
import android.view.View;

import com.welleno.xiewen.AppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.utils.SharedDataTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in from the start.
 */
public class LoginTest extends AppTest {

    @Test
    public void storedUserLogsInAndSeesTheTabs() {
        LoginActivity login = loginScreen();
        // With no saved user, the login screen toasts a request to log in as soon as it opens.
        assertEquals("请先登录", toast());
        logIn(login, "13800000001", "abc123");
        until("the main screen", login::isFinishing);
        MainActivity main = follow(MainActivity.class);
        assertEquals("首页", text(main, R.id.main_tv_home));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_ll_home).getVisibility());
        // Id "1" is the user the server holds for this phone.
        assertEquals("1", MyApplication.getInstance().readLoginUser().getId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = loginScreen();
        logIn(login, "13800000001", "wrong");
        until("the refusal", () -> "密码错误".equals(toast()));
        // After a refusal the screen stays open and no user is saved.
        assertTrue(!login.isFinishing());
        assertNull(MyApplication.getInstance().readLoginUser());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAsking() {
        LoginActivity login = loginScreen();
        logIn(login, "", "abc123");
        // Checked with no wait, because the empty name is refused before the server is asked.
        assertEquals("请输入用户名", toast());
    }

    @Test
    public void captchaIsAskedAfterThreeFailuresAndChecked() {
        LoginActivity login = loginScreen();
        View captchaRow = login.findViewById(R.id.login_rl_identify);
        // Each attempt starts with the captcha row hidden. The first two failures toast the
        // refusal, while the third must show the row, which is what the i == 3 branch waits for
        // instead of a toast.
        for (int i = 1; i <= 3; i++) {
            assertEquals(View.GONE, captchaRow.getVisibility());
            logIn(login, "13800000001", "wrong" + i);
            final int failures = i;
            until("failure " + i, () -> failures == 3 ? captchaRow.getVisibility() == View.VISIBLE : "密码错误".equals(toast()));
            // settle lets this attempt's work finish before the next attempt starts.
            settle();
        }
        // The server files the captcha under this client's cid as its userAgent, which is how the
        // test looks up its code.
        String cid = SharedDataTool.getString(login, "cid");
        until("the captcha", () -> server.find("captchas", "userAgent", cid) != null);
        // A wrong code is refused even with the right password; the real code read from the
        // server's store then lets the login through.
        type(login, R.id.login_et_identify, "0000");
        logIn(login, "13800000001", "abc123");
        until("the wrong captcha refused", () -> "验证码错误".equals(toast()));
        settle();
        type(login, R.id.login_et_identify, server.find("captchas", "userAgent", cid).getString("code"));
        logIn(login, "13800000001", "abc123");
        until("the main screen", login::isFinishing);
    }

    @Test
    public void savedUserAndLoginNameAreReadAtTheNextStart() {
        LoginActivity login = loginScreen();
        logIn(login, "13800000002", "abc123");
        until("the main screen", login::isFinishing);
        // Clears the queue of started activities, so nothingStarted can show that MainActivity,
        // with a saved user, opens no other screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity next = start(MainActivity.class);
        assertTrue(!next.isFinishing());
        nothingStarted();
        // With the saved user cleared, the login screen fills the phone field from the saved login
        // name.
        MyApplication.getInstance().saveUserInfo(null);
        LoginActivity again = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals("13800000002", text(again, R.id.login_et_phone));
    }
}
