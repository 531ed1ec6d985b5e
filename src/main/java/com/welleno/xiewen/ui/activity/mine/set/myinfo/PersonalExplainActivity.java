/*
 * Lets the user edit the personal description and send it in a profile update. The reply arrives
 * on a handler, and on success the text is also written into the locally stored user. The text
 * field and the remark field link the click to the reply.
 */
package com.welleno.xiewen.ui.activity.mine.set.myinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.utils.ToastUtils;

// 个人说明

public class PersonalExplainActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private TextView save;
    private EditText input;
    /**
     * Snapshot of the input taken at click time, so the handler saves the same text that was sent
     * even if the field changes meanwhile.
     */
    String remark;

    @Override
    protected void findViewByIDS() {
        title = findViewsById(R.id.top_tv_title);
        save = findViewsById(R.id.top_tv_right);
        input = findViewsById(R.id.personalExplain_et_explain);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_explain);
        bind();
        initData();
    }

    private void initData() {
        title.setText(R.string.personalDescribe);
        save.setText("保存");
        save.setVisibility(View.VISIBLE);
    }

    private void bind() {
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        remark = input.getText().toString();
        // Only the description slot is filled, and an empty input is sent as an empty string. The
        // reply code 0 is passed, but the handler does not check it.
        NetworkUtils2.modify_user_info(getApplicationContext(), MyApplication.getInstance().readLoginUser().getId(), MyApplication.getInstance().readLoginUser().getToken(), "", "", input.getText().toString(), 0, handler);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message is treated as the update reply, and its "result" string is parsed as
            // JSON.
            String result = msg.getData().getString("result");
            boolean success = JSON.parseObject(result).getBoolean("success");
            // Only success updates local state and shows a toast; a failed reply is silent.
            if (success){
                UserInfo userInfo = MyApplication.getInstance().readLoginUser();
                userInfo.setRemark(remark);
                MyApplication.getInstance().saveUserInfo(userInfo);
                ToastUtils.shortToast(getApplication(), "修改成功");

            }
        }
    };
}
