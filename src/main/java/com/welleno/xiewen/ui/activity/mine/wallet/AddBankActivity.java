/*
 * Collects an account holder, bank name, account number and branch from four text fields and
 * submits them as a new bank card when the title-bar text button is tapped. The request goes
 * through NetworkUtils2.new_bank, tagged with a status code. The reply comes back to handler,
 * which closes the screen on success or shows the server's info message on failure.
 */
package com.welleno.xiewen.ui.activity.mine.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.BankInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.utils.Ch;
import com.welleno.xiewen.utils.ToastUtils;

public class AddBankActivity extends BaseActivity implements View.OnClickListener{
    private TextView top_tv_titile;
    private RelativeLayout top_rl_right;
    private TextView top_tv_right;
    private TextView tv_bankUserName,tv_bankName,tv_bankNumber,tv_bankBranch;
    private BankInfo bankInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
    }

    @Override
    protected void findViewByIDS() {
        top_tv_titile = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_titile.setText("添加银行卡");
        top_rl_right = (RelativeLayout)findViewsById(R.id.top_rl_right);
        top_tv_right = (TextView) findViewsById(R.id.top_tv_right);
        top_tv_right.setVisibility(View.VISIBLE);
        top_tv_right.setText("绑定");
        // This is the only view given a click listener, so onClick handles just this id.
        top_tv_right.setOnClickListener(this);
        tv_bankUserName = (TextView)findViewsById(R.id.bank_tv_bankUserName);
        tv_bankName = (TextView)findViewsById(R.id.bank_tv_bankName);
        tv_bankNumber = (TextView)findViewsById(R.id.bank_tv_bankNumber);
        tv_bankBranch = (TextView)findViewsById(R.id.bank_tv_bankBranch);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.top_tv_right:{
                // The field text is sent as it stands. The status code passed here is what handler
                // matches against msg.what to recognise the reply.
                NetworkUtils2.new_bank(getApplicationContext(),loginuser.getId(),loginuser.getToken(),tv_bankUserName.getText().toString(),
                        tv_bankName.getText().toString(),tv_bankNumber.getText().toString(),
                        tv_bankBranch.getText().toString(),Ch.toStatusCode("添加银行卡"),handler);
            }break;
        }
    }

    /**
     * The handler is created while the activity is built on its main thread, so handleMessage runs
     * there and may touch views and call finish().
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Ch.toStatusCode("添加银行卡")) {
                String result = msg.getData().getString("result");
                JSONObject jsonObject = JSON.parseObject(result);
                boolean success = jsonObject.getBoolean("success");
                // On failure the screen stays open with the entered values, and the server's info
                // text is shown as a toast.
                if (!success) {
                    ToastUtils.shortToast(AddBankActivity.this,jsonObject.getString("info"));
                }else {
                    // On success the screen closes and returns to whatever launched it.
                    finish();
                }
            } else if (msg.what == 999) {
                // A what of 999 is only logged; no result JSON is read for it.
                Log.i("test", "接收错误");
            }
        }
    };

}
