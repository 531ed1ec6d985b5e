/*
 * Edits the user's nickname. The screen opens with the current value from the intent extra
 * "nickName". The save button sends the field's text to NetworkUtils2.modify_user_info, together
 * with the stored user's id and token. The handler receives the reply. On success it writes the
 * name into the stored UserInfo, saves it and closes the screen, and otherwise it toasts the
 * server's "info" text. bind and fillData dereference the view fields, so findViewByIDS must have
 * filled them before onCreate calls them.
 */
package com.welleno.xiewen.ui.activity.mine.set.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.utils.ToastUtils;

public class ChangeNikeNameActivity extends BaseActivity {
    private TextView top_title, top_save, et_nikeName;
    private ImageView reset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nikename);
        bind();
        fillData();
    }

    private void bind() {
        top_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kept in a field so the handler can save exactly the submitted text once the
                // server confirms it.
                name = et_nikeName.getText().toString();
                NetworkUtils2.modify_user_info(
                        getApplicationContext(),
                        MyApplication.getInstance().readLoginUser().getId(),
                        MyApplication.getInstance().readLoginUser().getToken(),
                        et_nikeName.getText().toString() + "", "", "", 0, handler);
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_nikeName.setText("");
            }
        });
    }

    private void fillData() {
        top_save.setVisibility(View.VISIBLE);
        top_save.setText("保存");
        top_title.setText(R.string.nikeName);

        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so whoever starts this screen
        // has to pass the "nickName" extra.
        et_nikeName.setText(bundle.getString("nickName"));
    }

    /**
     * The text most recently submitted. The handler reads it only on success.
     */
    String name = "";

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.getData().getString("result");

            // The reply is JSON with a boolean "success" and, on failure, a message under "info".
            JSONObject jsonObject = JSON.parseObject(result);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                UserInfo userInfo = MyApplication.getInstance().readLoginUser();
                // The locally stored user changes only after the server reports success, so a
                // failed save leaves the saved name as it was.
                userInfo.setName(name);
                MyApplication.getInstance().saveUserInfo(userInfo);
                ToastUtils.shortToast(
                        ChangeNikeNameActivity.this.getApplication(), "修改成功");
                finish();
            } else {
                ToastUtils.shortToast(
                        ChangeNikeNameActivity.this.getApplication(), jsonObject.getString("info"));
            }


        }
    };

    @Override
    protected void findViewByIDS() {
        top_title = (TextView) findViewsById(R.id.top_tv_title);
        et_nikeName = (TextView) findViewsById(R.id.changeNikeName_et_nikeName);
        top_save = (TextView) findViewsById(R.id.top_tv_right);
        reset = (ImageView) findViewsById(R.id.changeNikeName_iv_reset);
    }

}
