/*
 * Second step of adding a card: shows the bank name passed from AddBankActivity and binds the card
 * when the top-right "绑定" area is tapped. That tap sends the user's id, token and real name, the
 * bank name, the card number from the Intent and the trimmed text of et_bank to
 * NetworkUtils2.new_bank with request code 100. On success the handler sets result code 100 and
 * finishes, which lets AddBankActivity close itself as well. On failure this screen stays open and
 * shows the server's "info" message.
 */
package com.welleno.xiewen.ui.activity.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.utils.ToastUtils;

/**
 * 添加银行卡
 */
public class AddBankActivity1 extends BaseActivity implements View.OnClickListener {
    /**
     * Parses the reply and reads "success" before checking msg.what; only what 100 leads to a
     * toast or result.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            Log.e("huang","result====="+result);
            boolean success = jsonObject.getBoolean("success");
            switch (msg.what) {
                case 100:
                    if(success ){
                        ToastUtils.shortToast(AddBankActivity1.this,"绑定成功");
                        // AddBankActivity waits for exactly this code. Leaving by the back key
                        // returns the default code instead, so the first screen stays open.
                        setResult(100);
                        finish();
                        }else{
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(AddBankActivity1.this,errorInfo);
                    }
                    break;
            }
        };
    };

    @Override
    protected void findViewByIDS() {
        String bankName = getIntent().getStringExtra("bankName");
        String bankNumber = getIntent().getStringExtra("bankNumber");

        TextView tv_title = (TextView) findViewById(R.id.top_tv_title);
        TextView tv_bankName = (TextView) findViewById(R.id.textView19);
        // The field's text is read inside the click listener, not here, so whatever is typed
        // before tapping bind is what gets sent.
        EditText et_bank = (EditText) findViewById(R.id.textView18);
        tv_bankName.setText(bankName);
        tv_title.setText("添加银行卡");
        TextView top_tv_right = (TextView) findViewById(R.id.top_tv_right);
        top_tv_right.setText("绑定");
        top_tv_right.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.top_rl_right);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code 100 passed here matches the handler's only case.
                NetworkUtils2.new_bank(getApplicationContext(),
                        loginuser.getId(),loginuser.getToken(),loginuser.getRealName(),
                        bankName,bankNumber,et_bank.getText().toString().trim(),100,handler);
            }
        });



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank3);
    }

    @Override
    public void onClick(View v) {
        // This switch has no cases, so this onClick acts on no view; the bind tap is handled by
        // the anonymous listener in findViewByIDS.
        switch (v.getId()) {

        }
    }


}
