/*
 * Changes the account password. Tapping the confirm button checks that the new password and its
 * confirmation match. It then sends the old and new passwords with the stored user's id and token.
 * The handler shows either a success toast or the server's "info" text.
 */
package com.welleno.xiewen.ui.activity.mine.set.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.utils.ToastUtils;

// 修改密码

public class RevisePasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView right;
    private TextView title;

    /**
     * The old password is only forwarded. The server is what rejects a wrong one, and its reason
     * comes back in "info".
     */
    private EditText prePassword;
    private EditText newPassword;
    private EditText confirmPassword;

    @Override
    protected void findViewByIDS() {
        right = findViewsById(R.id.top_tv_right);
        title = findViewsById(R.id.top_tv_title);

        prePassword = findViewsById(R.id.revisePassword_pre);
        newPassword = findViewsById(R.id.revisePassword_new);
        confirmPassword = findViewsById(R.id.revisePassword_confirm);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_password);
        bind();
        initData();
    }

    private void initData() {
        title.setText(R.string.revisePassword);
        right.setVisibility(View.VISIBLE);
        right.setText("确定");
    }

    private void bind() {
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Exact string comparison. For example, "abc" against "abc " fails and stops before any
        // request, while two empty fields count as equal and go through.
        if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())){
            ToastUtils.shortToast(getApplication(),"前后密码不一致");
            return;
        }
        // Reply code 1 matches the only case the handler handles, so changing one requires
        // changing the other.
        NetworkUtils2.modify_password2(getApplicationContext(), MyApplication.getInstance().readLoginUser().getId(), MyApplication.getInstance().readLoginUser().getToken(), prePassword.getText().toString(), newPassword.getText().toString(), 1, handler);
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            switch (msg.what){

                case 1:
                    String result=msg.getData().getString("result");
                    Log.i("test","1:"+result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    // A reply without "success" would make this boolean unboxing fail, so the
                    // server must always include the field.
                    boolean success = jsonObject.getBoolean("success");
                    if (success){
                        ToastUtils.shortToast(getApplication(),"修改成功");
                    }else {
                        // On failure, the server's "info" text is shown directly, for example a
                        // wrong-old-password reason.
                        ToastUtils.shortToast(getApplication(),jsonObject.getString("info"));
                    }



                    break;
            }
        }
    };


}
