/*
 * Pays an order from the wallet balance. Order details arrive as Intent extras and are stored in
 * fields by findViewByIDS. A tap on the top-right "确定" area sends them, together with the payment
 * password, to NetworkUtils.getMoneyPay with request code 1. On success the handler broadcasts,
 * opens PaySuccessActivity with fujian, ali_type, referId and articleId, and finishes. On any
 * failure it shows a wrong-password toast. The click listener and the handler both read the fields
 * filled here, so findViewByIDS has to run before either of them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.utils.ToastUtils;

/**
 * 零钱支付
 */

public class MoneyPayActivity extends BaseActivity {

    /**
     * Parses the result for every message, but reads "success" only inside case 1, which matches
     * the request code passed to getMoneyPay.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            Log.e("huang","钱包支付="+result);
            switch (msg.what) {
                case 1:
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // Broadcasts action "com.welleno.xiewen" before the success screen opens,
                        // so registered receivers learn the payment went through.
                        Intent i = new Intent("com.welleno.xiewen");
                        sendBroadcast(i);
                        Toast.makeText(MoneyPayActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                        Intent in = new Intent(MoneyPayActivity.this, PaySuccessActivity.class);
                        in.putExtra("fujian", fujian);
                        in.putExtra("ali_type", ali_type);
                        in.putExtra("referId", referId);
                        in.putExtra("articleId", articleId);
                        // This activity finishes straight after starting the next screen, so
                        // request code 23 never comes back to it.
                        startActivityForResult(in, 23);
                        finish();

                    } else {
                        // Every unsuccessful reply is reported as a wrong password; the server's
                        // reason is not shown.
                        Toast.makeText(MoneyPayActivity.this,"支付密码错误",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        ;
    };
    private EditText et_pw;
    private String articleId;
    private String referId;
    private int ali_type;
    private String fujian;
    private int isInvoice;
    private int invoiceType;
    private String writerName;
    private String addressId;
    private int paymentType;

    @Override
    protected void findViewByIDS() {
        articleId = getIntent().getStringExtra("articleId");
        referId = getIntent().getStringExtra("referId");
        // Int extras that are absent read as -2, and String extras that are absent read as null;
        // these values are passed on to the request unchanged.
        isInvoice = getIntent().getIntExtra("isInvoice",-2);
        invoiceType = getIntent().getIntExtra("invoiceType",-2);
        writerName = getIntent().getStringExtra("writerName");
        addressId = getIntent().getStringExtra("addressId");
        paymentType = getIntent().getIntExtra("paymentType",-2);
        ali_type = getIntent().getIntExtra("ali_type",-2);
        fujian = getIntent().getStringExtra("fujian");
        TextView tv_title = (TextView) findViewById(R.id.top_tv_title);
        TextView top_tv_right = (TextView) findViewById(R.id.top_tv_right);
        et_pw = (EditText) findViewById(R.id.editText);
        top_tv_right.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.top_rl_right);
        relativeLayout.setVisibility(View.VISIBLE);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = et_pw.getText().toString().trim();
                // The trimmed text is tested, so a field holding only spaces is refused.
                if(TextUtils.isEmpty(password)){
                    ToastUtils.shortToast(MoneyPayActivity.this,"请输入支付密码");
                }else{
                    // paymentType is sent as text, so a missing extra goes out as "-2".
                    NetworkUtils.getMoneyPay(MoneyPayActivity.this,loginuser,password,paymentType+"",referId,
                            isInvoice,invoiceType,writerName,addressId,1,handler);
                }
            }
        });
        top_tv_right.setText("确定");
        tv_title.setText("钱包支付");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_pay);
    }
}
