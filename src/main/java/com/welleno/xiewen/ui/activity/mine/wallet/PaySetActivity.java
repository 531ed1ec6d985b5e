/*
 * Lets the user set a payment password that is confirmed with a verification code requested for
 * the logged-in user's phone number. The send-code row asks the server for a code, and the reply
 * starts a 60-second CountDownTimer; isFinish blocks new code requests until the timer's onFinish.
 * The confirm button checks that both password entries match, then sends the first entry together
 * with the code. Both requests post their replies to the same handler, which tells them apart by
 * their Ch.fixedCode keys.
 */
package com.welleno.xiewen.ui.activity.mine.wallet;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.ToastUtils;

/**
 * 支付设置
 */
public class PaySetActivity extends BaseActivity implements View.OnClickListener{

    private TextView top_tv_titile,top_tv_right;
    TextView tv_sendCode;
    private TextView et_password,et_password2,et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_set);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating a destroyed view, and setting the field to null
        // lets the handler's null check skip starting the countdown if a code reply arrives after
        // destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void findViewByIDS() {
        top_tv_titile = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_titile.setText("支付设置");
        top_tv_right = (TextView) findViewsById(R.id.top_tv_right);
        top_tv_right.setVisibility(View.VISIBLE);
        top_tv_right.setText("确定");
        top_tv_right.setOnClickListener(this);
        et_password = (TextView) findViewsById(R.id.paySet_et_password);
        et_password2 = (TextView) findViewsById(R.id.paySet_et_password2);
        et_code = (TextView) findViewsById(R.id.paySet_et_code);
        findViewsById(R.id.paySet_rl_sendCode).setOnClickListener(this);
        tv_sendCode = (TextView) findViewsById(R.id.paySet_tv_sendCode);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_tv_right:
                // The comparison is exact text equality, so two empty fields match and are sent.
                if (!et_password.getText().toString().equals(et_password2.getText().toString())) {
                    ToastUtils.shortToast(getApplicationContext(), "两次输入的密码不一致");
                    break;
                }
                // Only the first password field and the code are sent. The Ch.fixedCode key routes
                // the reply back to this handler.
                NetworkUtils2.modify_password(getApplicationContext(),loginuser.getId(),loginuser.getToken(),
                        et_password.getText().toString(),et_code.getText().toString(),Ch.fixedCode("支付设置"), handler);
                break;
            case R.id.paySet_rl_sendCode:
                // While the countdown runs isFinish is false, so taps on the send-code row are
                // ignored.
                if (!isFinish) {
                    break;
                }
                NetworkUtils.code(getApplicationContext(), MyApplication.getInstance().readLoginUser().getPhone(), 1, Ch.fixedCode("发送验证码"), handler);
                break;
        }
    }

    /**
     * True when a new code may be requested: it starts true, is set false when a code reply starts
     * the timer, and is set back by onFinish.
     */
    Boolean isFinish = true;
    /**
     * Runs for 60000 ms and ticks every 1000 ms, so the label counts down about once a second for
     * one minute.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division of the remaining milliseconds, so 59600 ms shows as 59 seconds.
            tv_sendCode.setText("已发送" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            isFinish= true;
            tv_sendCode.setText("发送验证码");
        }
    };


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.getData().getString("result");
            // The result is parsed and success is read before branching, so every message routed
            // here, whatever its code, is expected to carry a JSON result with a success field.
            JSONObject jsonObject = JSON.parseObject(result);
            boolean success = jsonObject.getBoolean("success");
            if (msg.what == Ch.fixedCode("支付设置")) {

                if (success) {
                    ToastUtils.shortToast(getApplicationContext(), "修改成功");

                } else {
                    ToastUtils.shortToast(getApplicationContext(), jsonObject.getString("info"));
                }

            } else if (msg.what == 999) {
                // 网络错误时不做处理
            }
            else if (msg.what == Ch.fixedCode("发送验证码")) {
                if(timer != null){
                    // The countdown starts whenever a reply to the code request arrives; the null
                    // check skips it after onDestroy.
                    timer.start();
                    isFinish = false;
                }

            }
        }
    };
}
