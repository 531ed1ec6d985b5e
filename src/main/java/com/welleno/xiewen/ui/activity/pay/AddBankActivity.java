/*
 * Collects a bank card number, checks its format locally, then asks the server about it through
 * NetworkUtils.Cardnum with request code 100. The reply reaches the handler, which on success
 * opens AddBankActivity1 with the entered number and the bankName the server returned. When that
 * second screen finishes with result code 100, onActivityResult closes this screen too, so both
 * leave together. The input field is cleared in onResume, so the screen shows an empty field each
 * time it comes back to the front.
 */
package com.welleno.xiewen.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加银行卡1
 */
public class AddBankActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Reads the "result" string from the message bundle, parses it as JSON and reads "success"
     * before looking at msg.what; only what 100 is acted on.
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
                        String bankName = jsonObject.getString("bankName");
                        try {
                            Intent i = new Intent(AddBankActivity.this,AddBankActivity1.class);
                            i.putExtra("bankNumber",et_code.getText().toString().trim());
                            i.putExtra("bankName",bankName);
                            // Request code 2 is never checked, because onActivityResult switches
                            // on the result code alone.
                            startActivityForResult(i,2);
                        }catch (Exception e){
                            Log.e("huang","e78="+e.getMessage());
                        }
                        }else{
                        // On failure the server's own "info" text is shown as the toast.
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(AddBankActivity.this,errorInfo);
                    }
                    break;
            }
        };
    };
    private EditText et_code;
    @Override
    protected void findViewByIDS() {
        TextView tv_title = (TextView) findViewById(R.id.top_tv_title);
        TextView tv_name = (TextView) findViewById(R.id.textView16);
        tv_name.setText(loginuser.getRealName());
        tv_title.setText("添加银行卡");
        findViewById(R.id.tv_sure).setOnClickListener(this);
        // et_code is only assigned here, and onClick, the handler and onResume all read it.
        et_code = (EditText) findViewById(R.id.textView18);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                final String num = et_code.getText().toString().trim();
                // An empty entry and a malformed entry both get the same toast, and no request is
                // sent.
                if (TextUtils.isEmpty(num)) {
                    ToastUtils.shortToast(AddBankActivity.this,"请输入正确的银行卡卡号");
                    return;
                }
                if (!isBankCard(num)) {
                    ToastUtils.shortToast(AddBankActivity.this,"请输入正确的银行卡卡号");
                    return;
                }else{
                    NetworkUtils.Cardnum(AddBankActivity.this,num,100,handler);
                }

                break;
        }
    }

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 100 is the result code AddBankActivity1 sets after a successful bind; any other result
    // leaves this screen open.
    switch (resultCode) {
        case 100:
            Log.e("huang","kldjflajkl");
            finish();
            break;
    }
}

    @Override
    protected void onResume() {
        super.onResume();
        et_code.setText("");
    }

    /**
     * 银行卡号有效性验证
     *
     * @param cardNo
     * @return
     */
    public static final boolean isBankCard(String cardNo) {
        // Accepts three shapes: 16 to 19 digits in a row; 6 digits, one space or hyphen, then 10
        // to 13 digits; or groups of 4, 4, 4 and 4 to 7 digits split by single spaces or hyphens.
        // For example "6222 0212 3456 7890" matches the third shape, while a 10-digit string
        // matches none. The number is sent to the server as typed, separators included.
        Pattern p = Pattern.compile("^\\d{16,19}$|^\\d{6}[- ]\\d{10,13}$|^\\d{4}[- ]\\d{4}[- ]\\d{4}[- ]\\d{4,7}$");
        Matcher m = p.matcher(cardNo);
        return m.matches();
    }


}
