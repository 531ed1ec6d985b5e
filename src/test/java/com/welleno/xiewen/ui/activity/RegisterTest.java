/*
 * Exercises RegisterActivity in both of its modes as opened from LoginActivity: registering a new
 * phone and resetting a password. registerScreen opens a mode by tapping its link and waits for
 * the notice text. sendCode requests a code and reads it back from the server's codes store, so
 * later steps can type the right code. The tests cover the full register and reset flows, refusals
 * of a taken, unknown or badly formed phone and of a wrong code, and the form checks made before
 * any request. The login screen stays underneath, so a test can log in with what it registered or
 * reset.
 */
package com.welleno.xiewen.ui.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.AppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.ui.activity.main.ShengMingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register a new phone, then log in with it; reset a forgotten password; and the checks
 * both rest on (the form, the code, a taken or unknown phone).
 */
public class RegisterTest extends AppTest {

    /** RegisterActivity as LoginActivity's 注册 (type 0) or 忘记密码 (type 1) opens it. */
    private RegisterActivity registerScreen(LoginActivity login, int link) {
        // link is the view id tapped on the login screen, either R.id.login_rl_register or
        // R.id.login_rl_forgetpwd.
        click(login, link);
        RegisterActivity register = follow(RegisterActivity.class);
        // The notice text being filled in shows that the screen has loaded its mode.
        until("the notice", () -> !text(register, R.id.tv_tip).isEmpty());
        return register;
    }

    /** Asks for a code for the phone; the server prints it and keeps it in its store. */
    private String sendCode(RegisterActivity register, String phone) {
        type(register, R.id.register_et_phone, phone);
        click(register, R.id.register_btn_sendcode);
        // A label starting with "已发送" marks that the server accepted the request and the countdown
        // began.
        until("the countdown", () -> text(register, R.id.register_btn_sendcode).startsWith("已发送"));
        // The wait above ensures the server has stored a code for this phone before it is read
        // here.
        return server.find("codes", "phone", phone).getString("code");
    }

    @Test
    public void newPhoneRegistersThroughTheAgreementThenLogsIn() {
        LoginActivity login = loginScreen();
        RegisterActivity register = registerScreen(login, R.id.login_rl_register);
        assertEquals("注册", text(register, R.id.top_tv_title));
        assertEquals("注册后即可阅读行业资讯、关注作者和店铺", text(register, R.id.tv_tip));
        // In register mode the confirm-password row is hidden, so only one password is typed.
        assertEquals(View.GONE, register.findViewById(R.id.register_rl_confirmPwd).getVisibility());
        // The agreement link opens ShengMingActivity, whose text must begin with the agreement
        // title and a line break.
        click(register, R.id.lawAndStateTv);
        ShengMingActivity agreement = follow(ShengMingActivity.class);
        assertTrue(text(agreement, R.id.id_tv_law_content).startsWith("鞋问网络服务协议\n"));

        String code = sendCode(register, "13900001001");
        type(register, R.id.register_et_code, code);
        type(register, R.id.register_et_password, "new123");
        click(register, R.id.register_btn_register);
        // A successful registration finishes the screen, toasts, and opens UserMessageSetActivity
        // for the profile.
        until("the registration", register::isFinishing);
        assertEquals("注册成功！", toast());
        follow(UserMessageSetActivity.class);
        JSONObject user = server.find("users", "phone", "13900001001");
        // The new user is stored with isSetInfo "false". The app saves the phone as the login name
        // and the user as readLoginUser1.
        assertEquals("false", user.getString("isSetInfo"));
        assertEquals("13900001001", MyApplication.getInstance().readLoginName());
        assertEquals(user.getString("id"), MyApplication.getInstance().readLoginUser1().getId());

        // Logging in with the new phone opens the profile screen rather than MainActivity, and the
        // saved user's token must match the server's.
        logIn(login, "13900001001", "new123");
        until("the profile screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(UserMessageSetActivity.class);
        assertEquals(user.getString("token"), MyApplication.getInstance().readLoginUser().getToken());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        LoginActivity login = loginScreen();
        RegisterActivity reset = registerScreen(login, R.id.login_rl_forgetpwd);
        assertEquals("忘记密码", text(reset, R.id.top_tv_title));
        assertEquals("完成", text(reset, R.id.register_btn_register));
        String code = sendCode(reset, "13800001002");
        type(reset, R.id.register_et_code, code);
        type(reset, R.id.register_et_password, "fresh9");
        // Reset mode asks for the new password twice, and both entries must match.
        type(reset, R.id.register_et_confrimPassword, "fresh9");
        click(reset, R.id.register_btn_register);
        until("the reset", reset::isFinishing);
        assertEquals("修改密码成功", toast());

        // After the reset the old password is refused, and the new one reaches MainActivity.
        logIn(login, "13800001002", "abc123");
        until("the old password refused", () -> "密码错误".equals(toast()));
        settle();
        logIn(login, "13800001002", "fresh9");
        until("the main screen", login::isFinishing);
        follow(MainActivity.class);
    }

    @Test
    public void wrongCodeTakenPhoneAndUnknownPhoneAreRefused() {
        LoginActivity login = loginScreen();
        RegisterActivity register = registerScreen(login, R.id.login_rl_register);
        type(register, R.id.register_et_phone, "13800000001");
        click(register, R.id.register_btn_sendcode);
        until("the taken phone refused", () -> "该手机号已注册".equals(toast()));
        // The send button keeps its "获取" label after the taken-phone refusal, so no countdown
        // started.
        assertEquals("获取", text(register, R.id.register_btn_sendcode));

        sendCode(register, "13900001002");
        type(register, R.id.register_et_code, "wrong");
        type(register, R.id.register_et_password, "new123");
        click(register, R.id.register_btn_register);
        until("the wrong code refused", () -> "验证码错误".equals(toast()));
        assertFalse(register.isFinishing());
        // A wrong code must not create a user.
        assertNull(server.find("users", "phone", "13900001002"));

        RegisterActivity reset = registerScreen(login, R.id.login_rl_forgetpwd);
        type(reset, R.id.register_et_phone, "13900001003");
        click(reset, R.id.register_btn_sendcode);
        until("the unknown phone refused", () -> "该手机号未注册".equals(toast()));
        // In reset mode no code is stored for an unregistered phone.
        assertNull(server.find("codes", "phone", "13900001003"));
    }

    @Test
    public void formIsCheckedBeforeAsking() {
        LoginActivity login = loginScreen();
        RegisterActivity register = registerScreen(login, R.id.login_rl_register);
        // Empty fields are reported one at a time, phone first, then code, then password, each
        // with its own toast and no wait.
        click(register, R.id.register_btn_register);
        assertEquals("请输入手机号!", toast());
        type(register, R.id.register_et_phone, "13900001004");
        click(register, R.id.register_btn_register);
        assertEquals("请输入验证码!", toast());
        type(register, R.id.register_et_code, "123456");
        click(register, R.id.register_btn_register);
        assertEquals("请输入密码!", toast());
        // A seven-digit number and an eleven-digit number starting with 12 both fail the phone
        // check, and no code is stored for the short one.
        type(register, R.id.register_et_phone, "1380013");
        click(register, R.id.register_btn_sendcode);
        settle();
        assertEquals("请填写正确的手机号！", toast());
        assertNull(server.find("codes", "phone", "1380013"));
        type(register, R.id.register_et_phone, "12345678901");
        click(register, R.id.register_btn_sendcode);
        assertEquals("请填写正确的手机号！", toast());
        sendCode(register, "13900001004");
        // Asking again while the countdown runs is refused with a toast.
        click(register, R.id.register_btn_sendcode);
        assertEquals("验证码已发送，请稍后再试", toast());

        RegisterActivity reset = registerScreen(login, R.id.login_rl_forgetpwd);
        type(reset, R.id.register_et_phone, "13800001002");
        type(reset, R.id.register_et_code, "123456");
        type(reset, R.id.register_et_password, "abc999");
        click(reset, R.id.register_btn_register);
        // In reset mode a missing confirmation is reported first, then a confirmation that differs
        // in its last digit.
        assertEquals("请确认新密码!", toast());
        type(reset, R.id.register_et_confrimPassword, "abc998");
        click(reset, R.id.register_btn_register);
        assertEquals("两次密码输入不一样，请重新输入！", toast());
    }
}
