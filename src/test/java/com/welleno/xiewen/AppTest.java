package com.welleno.xiewen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.ui.activity.LoginActivity;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.pay.MoneyPayActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.utils.SharedDataTool;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import stubserver.Account;
import stubserver.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the server replacement runs for the whole JVM; screens are started as
 * the system starts them and driven as a user would, letting the main looper run while the network
 * threads answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Server server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Server.startOnce();
    }

    /** Each test starts from the seeded store. */
    @Before
    public void seededServer() throws Exception {
        server.reset();
        // Glide outlives the screens of earlier tests in this JVM: a picture one left loading would
        // keep later loads of it waiting, so each test starts with a new Glide, as a new process
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /**
     * Lets the main looper run until no request is under way and no reply waits to be handled: for
     * checks that something did not happen, and for steps that need every reply of the screen in.
     */
    protected static void settle() {
        Dispatcher calls = OkHttpUtils.getOkHttpClient().dispatcher();
        // a call counts as running until its reply is posted to the main looper
        until("the replies under way", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the step as on a phone without network: the requests it makes reach no server. */
    protected static void offline(Runnable step) {
        String port = System.getProperty("http.proxyPort");
        OkHttpUtils.getOkHttpClient().connectionPool().evictAll();
        // nothing listens on port 1
        System.setProperty("http.proxyPort", "1");
        try {
            step.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen the app asked to start last, without starting it. */
    protected static Intent started(Class<?> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Nothing was asked to start since the last look. */
    protected static void nothingStarted() {
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The screen the app asked to start last, started as the system would. */
    protected static <T extends Activity> T follow(Class<T> expected) {
        return start(expected, started(expected));
    }

    /** Hands the result the finished screen set to the screen that started it for a result. */
    protected static void finishTo(Activity caller, Activity callee) {
        assertTrue("the screen did not finish", callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** A seeded user with a new session, saved as a log in leaves it. */
    protected static UserInfo logIn(String phone) {
        JSONObject user = server.find("users", "phone", phone);
        user.put("token", Server.newToken());
        UserInfo info = Account.publicUser(user).toJavaObject(UserInfo.class);
        MyApplication.getInstance().saveUserInfo(info);
        return info;
    }

    /** The login screen the start opens when no user is saved, once the push client id is in. */
    protected static LoginActivity loginScreen() {
        start(MainActivity.class);
        LoginActivity login = follow(LoginActivity.class);
        until("the push client id", () -> SharedDataTool.getString(login, "cid") != null);
        return login;
    }

    /** Types the phone and the password into the login screen and taps 登录. */
    protected static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.login_et_phone, phone);
        type(login, R.id.login_et_password, password);
        click(login, R.id.login_btn_login);
    }

    /**
     * Pays on the payment choice screen from the wallet (its first way): taps pay, types the pay
     * password on the wallet screen and confirms; the wallet screen is returned.
     */
    protected static MoneyPayActivity payFromWallet(PayChooseActivity pay, String password) {
        click(pay, R.id.payChoose_btn_pay);
        MoneyPayActivity wallet = follow(MoneyPayActivity.class);
        type(wallet, R.id.editText, password);
        click(wallet, R.id.top_rl_right);
        return wallet;
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull("no view to click", view);
        view.performClick();
    }

    /**
     * Clicks a view of a screen that shows a popup at its focused view: Robolectric's activity
     * reports no focus of its own, so it is told the window's focused view first, as a device
     * reports it.
     */
    protected static void clickAtFocus(Activity screen, int id) {
        shadowOf(screen).setCurrentFocus(screen.getWindow().getCurrentFocus());
        click(screen, id);
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view to click", view);
        view.performClick();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup was shown", window);
        return window.getContentView();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
