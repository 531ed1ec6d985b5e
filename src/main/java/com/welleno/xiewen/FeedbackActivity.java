/*
 * Checks the feedback form and sends it through NetworkUtils.Feedback with this screen's handler,
 * which gets the reply as a FEEDBACK_SUCCESS message. Setting the layout runs findViewByIDS
 * through BaseActivity, which wires the views and fills in the contact. Submit stays disabled from
 * the send until the reply arrives, and the screen finishes only when the reply's success flag is
 * true.
 */
package com.welleno.xiewen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.utils.RegValidateUtil;
import com.welleno.xiewen.utils.ToastUtils;

/**
 * Feedback form: the text, a name and a phone to answer to, and an optional email go to
 * /api/user/suggestion. The screen closes once the server took it.
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * What-code of the reply message; handleMessage acts on no other value and reads acceptance
     * from the JSON, not from this code.
     */
    private static final int FEEDBACK_SUCCESS = 1;
    private EditText et_content, et_name, et_phone, et_email;
    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void findViewByIDS() {
        TextView title = findViewsById(R.id.top_tv_title);
        title.setText("意见反馈");
        findViewById(R.id.top_rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_content = findViewsById(R.id.feedback_et_content);
        et_name = findViewsById(R.id.feedback_et_name);
        et_phone = findViewsById(R.id.feedback_et_phone);
        et_email = findViewsById(R.id.feedback_et_email);
        btn_submit = findViewsById(R.id.feedback_btn_submit);
        // The signed-in user's name and phone are offered as the contact.
        if (loginuser != null) {
            // Runs only when a user was saved; otherwise name and phone start empty and must be
            // typed.
            et_name.setText(loginuser.getName());
            et_phone.setText(loginuser.getPhone());
        }
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The checks below run in order and stop at the first failure with a toast; inputs are
        // trimmed, so spaces alone count as empty.
        String content = et_content.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.shortToast(this, "请输入反馈内容");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.shortToast(this, "请输入您的姓名");
        } else if (!RegValidateUtil.validatePhone(phone)) {
            ToastUtils.shortToast(this, "请输入正确的手机号码");
        } else if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // Email is optional: an empty value skips this check and is sent as empty, while any
            // typed value must match Patterns.EMAIL_ADDRESS.
            ToastUtils.shortToast(this, "请输入正确的邮箱");
        } else {
            // Blocks a second send until handleMessage enables the button again.
            btn_submit.setEnabled(false);
            NetworkUtils.Feedback(this, loginuser, content, name, phone, email, FEEDBACK_SUCCESS, handler);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FEEDBACK_SUCCESS:
                    btn_submit.setEnabled(true);
                    JSONObject jsonObject = JSON.parseObject(msg.getData().getString("result"));
                    ToastUtils.shortToast(FeedbackActivity.this, jsonObject.getString("info"));
                    // getBooleanValue gives false when the key is missing, so the screen then
                    // stays open with the button enabled for another try.
                    if (jsonObject.getBooleanValue("success")) {
                        finish();
                    }
                    break;
            }
        }
    };
}
