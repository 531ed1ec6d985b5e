/*
 * Screen that serves both sign-up and password reset, chosen by the integer "type" extra: 0 means
 * sign-up and any other value, including the -1 default when the extra is absent, means reset.
 * findViewByIDS reads that mode and adjusts the title, hint texts and visible rows to match.
 * Clicks validate the fields and hand requests to NetworkUtils together with a request number and
 * the shared handler. The handler parses each JSON reply and branches on msg.what, whose values 1,
 * 2, 3 and 10 match the numbers passed to those calls. The countdown timer and isFinish together
 * throttle repeated verification-code requests.
 */
package com.welleno.xiewen.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.UserInfo1;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.activity.main.ShengMingActivity;
import com.welleno.xiewen.utils.RegValidateUtil;
import com.welleno.xiewen.utils.StringUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.MyTextView;

public class RegisterActivity extends BaseActivity implements OnClickListener {
    private EditText et_phone;
    private EditText et_code;
    private EditText et_password;
    private EditText et_confirmPwd;
    private Button btn_code;
    private MyTextView tv_law;
    private TextView tv_title;
    private Button btn_register;
    private RelativeLayout rl_confirmPwd;
    private LinearLayout ll_callPhone;
    /**
     * Also passed unchanged to NetworkUtils.code, so the code request carries the same mode.
     */
    private int type;//0注册  其他忘记密码
    /**
     * Starts true so the first code request is allowed; it goes false only after a successful code
     * reply starts the timer, and back to true in onFinish.
     */
    private boolean isFinish = true;
    private TextView tv_tip;

    /**
     * Runs for 60 seconds and ticks once per second, turning the code button into a countdown
     * label.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so millisUntilFinished of 45300 shows 45.
            btn_code.setText("已发送" + (millisUntilFinished / 1000) + "秒");
        }

        public void onFinish() {
            isFinish = true;
            btn_code.setText("获取");
        }
    };

    /**
     * Looks up views by id, so the content view must already be set when this runs.
     */
    @Override
    protected void findViewByIDS() {
    	// Request number 10 asks for tip text; case 10 of the handler writes its "info" into
    	// tv_tip.
    	NetworkUtils.broadcast(this, 0, 10, handler);
    	tv_tip = (TextView) findViewById(R.id.tv_tip);
        type = getIntent().getIntExtra("type", -1);
        tv_title = (TextView) findViewsById(R.id.top_tv_title);
        findViewById(R.id.register_btn_sendcode).setOnClickListener(this);
        findViewById(R.id.register_btn_register).setOnClickListener(this);
        et_phone = (EditText) findViewsById(R.id.register_et_phone);
        et_code = (EditText) findViewsById(R.id.register_et_code);
        et_password = (EditText) findViewsById(R.id.register_et_password);
        rl_confirmPwd = (RelativeLayout) findViewsById(R.id.register_rl_confirmPwd);
        ll_callPhone = (LinearLayout) findViewsById(R.id.register_rl_callPhone);
        tv_law = (MyTextView) findViewsById(R.id.lawAndStateTv);
        btn_register = (Button) findViewsById(R.id.register_btn_register);
        et_confirmPwd = (EditText) findViewsById(R.id.register_et_confrimPassword);
        btn_code = (Button) findViewsById(R.id.register_btn_sendcode);
        // Only 0 selects sign-up, which hides the confirm-password row and the call-support row;
        // all other values keep both visible.
        if (type == 0) {
            tv_title.setText(R.string.register);
            rl_confirmPwd.setVisibility(View.GONE);
            ll_callPhone.setVisibility(View.GONE);
            tv_law.setText("*注册代表同意《鞋问网络服务协议》");
            btn_register.setText("注册");
            et_password.setHint("请输入登录密码");
            tv_law.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(RegisterActivity.this, ShengMingActivity.class);
					startActivity(i);
				}
			});
        } else {
            tv_title.setText(R.string.forgetPassWord);
            tv_law.setText("*如有手机丢失或不能使用,请联系客服服务修改密码");
            btn_register.setText("完成");
            et_password.setHint("请输入新密码");
            ll_callPhone.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					 // Opens the dialer prefilled with this number rather than placing the call
					 // directly.
					 final String phone = "tel:" + "000-00000000";
		             Intent phoneIntent = new Intent("android.intent.action.DIAL");
		             phoneIntent.setData(Uri.parse(phone));
		             startActivity(phoneIntent);
				}
			});
        }
    }

    // 注册
    private void doRegister() {
        // The phone number is sent as typed here, untrimmed, although the code button trims it
        // before validating.
        String phone = et_phone.getText().toString();
        String pwd = et_password.getText().toString();
        String code = et_code.getText().toString();
        // Checks run in a fixed order and only the first empty field is reported; the
        // confirm-password field is ignored because its row is hidden in sign-up mode.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.shortToast(this, "请输入手机号!");
        } else if (StringUtils.isEmpty(code)) {
            ToastUtils.shortToast(this, "请输入验证码!");
        } else if (StringUtils.isEmpty(pwd)) {
            ToastUtils.shortToast(this, "请输入密码!");
        } else {
            // Request number 2 routes the reply to the sign-up branch of the handler.
            NetworkUtils.register(this, phone, pwd, code, 2, handler);
        }
    }

    // 忘记密码
    private void forgetPwd() {
        String phone = et_phone.getText().toString();
        String pwd = et_password.getText().toString();
        String code = et_code.getText().toString();
        String confirmPwd = et_confirmPwd.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.shortToast(this, "请输入手机号!");
        } else if (StringUtils.isEmpty(code)) {
            ToastUtils.shortToast(this, "请输入验证码!");
        } else if (StringUtils.isEmpty(pwd)) {
            ToastUtils.shortToast(this, "请输入密码!");
        } else if (StringUtils.isEmpty(confirmPwd)) {
            ToastUtils.shortToast(this, "请确认新密码!");
        } else if (!confirmPwd.equals(pwd)) {
            ToastUtils.shortToast(this, "两次密码输入不一样，请重新输入！");
        } else {
            // Request number 3 routes the reply to the password-change branch of the handler.
            NetworkUtils.forgetPassword(this, phone, pwd, code, 3, handler);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn_sendcode:
                String phone = et_phone.getText().toString().trim();
                // The number must pass RegValidateUtil and also be exactly 11 characters after
                // trimming; failing either shows a toast and sends nothing.
                if (!RegValidateUtil.validatePhone(phone) || phone.length() != 11) {
                    ToastUtils.shortToast(this, "请填写正确的手机号！");
                    break;
                }
                // While the countdown from an earlier successful request is still running, the
                // request is refused with a toast.
                if (isFinish) {
                    NetworkUtils.code(this, phone, type, 1, handler);
                } else {
                    ToastUtils.shortToast(this, "验证码已发送，请稍后再试");
                }
                break;
            case R.id.register_btn_register:
                if (type == 0) {//注册
                    doRegister();
                } else {//忘记密码
                    forgetPwd();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created together with the activity, so handleMessage runs on the main thread and can update
     * views directly. Every message is expected to carry a JSON string under "result" with a
     * boolean "success" field.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            Log.e("注册", result);
            JSONObject jsonObject = JSON.parseObject(result);
            boolean success = jsonObject.getBoolean("success");
            switch (msg.what) {
                case 1:
                    if (success) {
                        // The countdown starts only after the server confirms the code was sent,
                        // so a failed request leaves the button usable.
                        if (timer != null) {
                            timer.start();
                            isFinish = false;
                        }
                    } else {
                        // On failure the server's "info" text is shown as the toast.
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(RegisterActivity.this, errorInfo);
                    }
                    break;
                case 2://注册
                    if (success) {//注册成功！
                        // Saves the trimmed phone as the login name and the "user" object from the
                        // reply, then opens UserMessageSetActivity and finishes this screen.
                        MyApplication.getInstance().saveLoginName(et_phone.getText().toString().trim());
                        ToastUtils.shortToast(RegisterActivity.this, "注册成功！");
                        UserInfo1 userInfo1 = jsonObject.getObject("user", UserInfo1.class);
                        MyApplication.getInstance().saveUserInfo1(userInfo1);
                        Intent intent = new Intent(RegisterActivity.this, UserMessageSetActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(RegisterActivity.this, errorInfo);
                    }
                    break;
                case 3://修改密码
                    if (success) {//修改密码成功！
                        ToastUtils.shortToast(RegisterActivity.this, "修改密码成功");
                        // After a successful reset the screen simply closes and returns to the
                        // previous activity.
                        finish();
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(RegisterActivity.this, errorInfo);
                    }
                    break;
                case 10:
                    // A failed tip request leaves tv_tip unchanged.
                    if (success) {
                    	String info = jsonObject.getString("info");
                    	tv_tip.setText(info);
					}
                	break;
                // Shows a generic network-error toast.
                case 999:
                    ToastUtils.shortToast(RegisterActivity.this, "网络连接错误，请重试");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to btn_code after the activity is destroyed.
        timer.cancel();
    }
}
