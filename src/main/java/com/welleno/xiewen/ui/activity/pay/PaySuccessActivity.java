/*
 * Shows the outcome of a payment. The title, message and buttons are chosen from Intent extras.
 * The order button opens the order list when referId holds commas, and otherwise opens the detail
 * of that one order. When ali_type is 2, that button is rewired to open the subscription screen
 * instead. A non-empty fujian swaps the layout to show the attachment name, a download address
 * built from articleId and a copy button. The top back button posts 23 on EventBus before
 * finishing.
 */
package com.welleno.xiewen.ui.activity.pay;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderDetailActivity;
import com.welleno.xiewen.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class PaySuccessActivity extends BaseActivity{
    /**
     * Logs and parses the "result" string, but the switch has no cases, so no message changes the
     * screen.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            Log.e("huang","回调情况=="+result);
            JSON.parseObject(result);
            switch (msg.what){

            }
        }
    };
    private int ttype;
    @Override
    protected void findViewByIDS() {
        // Int extras that are absent read as 0, which is neither 3 nor 2, so the default title and
        // order button are used.
        int price_type = getIntent().getIntExtra("price_type",0);
        String referId = getIntent().getStringExtra("referId");
        ttype = getIntent().getIntExtra("ttype",0);
        String fujian = getIntent().getStringExtra("fujian");
        String articleId = getIntent().getStringExtra("articleId");
        int ali_type = getIntent().getIntExtra("ali_type",0);
        Log.e("huang","fujian=="+fujian);
        TextView tishi = (TextView) findViewById(R.id.textView7);
        TextView order = (TextView) findViewById(R.id.textView9);
        TextView name = (TextView) findViewById(R.id.name);
        TextView copy = (TextView) findViewById(R.id.copy);
        TextView address = (TextView) findViewById(R.id.address);

        RelativeLayout rl_success1 = (RelativeLayout) findViewById(R.id.rl_success1);
        LinearLayout ll_success1 = (LinearLayout) findViewById(R.id.ll_success1);
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, referId "12,13" opens MyOrderActivity with stateType 0, while "12"
                // opens MyOrderDetailActivity with orderId "12"; both then finish this screen.
                if(referId.contains(",")){
                    Intent i = new Intent(PaySuccessActivity.this, MyOrderActivity.class);
                    i.putExtra("stateType",0);
                    startActivity(i);
                }else{
                    Intent i = new Intent(PaySuccessActivity.this, MyOrderDetailActivity.class);
                    i.putExtra("orderId",referId);
                    startActivity(i);
                }
                finish();
            }
        });
        if(ali_type==2){
            order.setText("我的订阅");
            // Setting a new listener replaces the one above, so for ali_type 2 the order-list or
            // order-detail branch is never reached.
            order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(PaySuccessActivity.this, SubscriptionActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        }
            // Hides rl_success1 and shows ll_success1 only when an attachment name was passed;
            // otherwise the default layout stays.
            if (!TextUtils.isEmpty(fujian)) {
                rl_success1.setVisibility(View.GONE);
                ll_success1.setVisibility(View.VISIBLE);
                name.setText(fujian);
                // articleId is appended as the query value of a fixed download address, and the
                // copy button copies exactly this text.
                address.setText("http://downloads.example:/download?articleId="+articleId);
                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CopyToClipboard(PaySuccessActivity.this, address.getText().toString().trim());
                    }
                });
            }


        RelativeLayout top_rl_back = (RelativeLayout) findViewById(R.id.top_rl_back);
        TextView top_tv_title = (TextView) findViewById(R.id.top_tv_title);
        TextView tv_myorder = (TextView) findViewById(R.id.textView8);
        tv_myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top_tv_title.setText("支付成功");
        // Only price_type 3 switches the wording to subscription success; any other value keeps
        // "支付成功".
        if(3==price_type){
            top_tv_title.setText("订阅成功");
            tishi.setText("恭喜您！订阅成功");
        }
        // Replaces the identical listener set above; both just finish the screen.
        tv_myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top_rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts an Integer 23 to the default EventBus, so Integer subscribers are notified
                // only when the user leaves through this back button.
                EventBus.getDefault().post(23);
                finish();
            }
        });

        if(ttype==1){

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
    }

    /**
     * 复制文字到手机剪贴板
     *
     * @param context
     * @param text
     */
    public static void CopyToClipboard(Context context, String text) {
        // Uses android.content.ClipboardManager.setText, which replaces the clipboard with plain
        // text; the toast then confirms the copy.
        ClipboardManager clip = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(text);
        ToastUtils.shortToast(context, "复制成功");
    }
}
