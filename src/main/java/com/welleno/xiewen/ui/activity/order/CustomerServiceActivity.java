/*
 * Shows a read-only record of a customer-service involvement on an order. The order id and the
 * reason text come from the launching intent. The order's after-sale details are requested with
 * what code 1; handler fills the views from a successful reply or shows the server's info text on
 * failure. fillData also loads up to three involvement pictures with Glide, or hides the image
 * views and shows a hint when there are none.
 */
package com.welleno.xiewen.ui.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.OrderDetailAfterInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceActivity extends BaseActivity {
    private String orderId, involveReason;
    private TextView tvCode, tvTime, tvState, tvCause, tvReason, tvToast;
    private ImageView imag1, imag2, imag3;
    private OrderDetailAfterInfo orderDetailInfo;
    private TextView tv_title;
    private List<String> photoList = new ArrayList<>();

    @Override
    protected void findViewByIDS() {
        orderId = getIntent().getStringExtra("orderId");
        // The reason shown on screen comes from the intent, not from the server reply.
        involveReason = getIntent().getStringExtra("involveReason");
        Log.e("huang","orderId==="+orderId+"==involveReason=="+involveReason);
        // The request goes out before the views below are assigned; the fillData call in handler
        // needs them, so they must be found before any reply is handled.
        getOrderDetailInfo();
        tv_title = (TextView) findViewById(R.id.top_tv_title);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvState = (TextView) findViewById(R.id.tvState);
        tvCause = (TextView) findViewById(R.id.tvCause);
        tvReason = (TextView) findViewById(R.id.tvReason);
        imag3 = (ImageView) findViewById(R.id.imag3);
        imag2 = (ImageView) findViewById(R.id.imag2);
        imag1 = (ImageView) findViewById(R.id.imag1);
        tvToast = (TextView) findViewById(R.id.tv_tishi);
        tvCode = (TextView) findViewById(R.id.tvCode);
        tv_title.setText("客服介入");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each reply's JSON text sits under the key result.
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            Log.e("huang","result==="+result);
            switch (msg.what) {
                case 1:
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        orderDetailInfo = jsonObject.getObject("order", OrderDetailAfterInfo.class);
                        // A reply that comes after the screen is closed has nowhere to show.
                        if (!isDestroyed())
                            fillData();
                    } else {
                        ToastUtils.shortToast(CustomerServiceActivity.this, jsonObject.getString("info"));
                    }
                    break;
            }
        }
    };

    private void getOrderDetailInfo() {
        // The 1 here selects case 1 in handler.
        NetworkUtils.orderDetailAfter(CustomerServiceActivity.this, loginuser, orderId, 1, handler);
    }

    private void fillData() {
        tvCode.setText(orderDetailInfo.getOrderCode());
        tvTime.setText(orderDetailInfo.getApplyTimeStr());
        tvState.setText(orderDetailInfo.getStateStr());
        tvCause.setText(orderDetailInfo.getCancelReason());
        tvReason.setText(involveReason);
        // photoList is cleared first, so a second reply replaces the pictures instead of adding to
        // them.
        photoList.clear();
        photoList.addAll(orderDetailInfo.getInvolvePicList());
        // Pictures go into imag1 to imag3 in list order. With one or two, the remaining views keep
        // their layout state, and a list of four or more matches no branch, so none are loaded.
        if (photoList.size() == 0) {
            imag1.setVisibility(View.GONE);
            imag2.setVisibility(View.GONE);
            imag3.setVisibility(View.GONE);
            tvToast.setVisibility(View.VISIBLE);
        } else if (photoList.size() == 1) {
            Glide.with(this).load(photoList.get(0)).into(imag1);
        } else if (photoList.size() == 2) {
            Glide.with(this).load(photoList.get(0)).into(imag1);
            Glide.with(this).load(photoList.get(1)).into(imag2);
        } else if (photoList.size() == 3) {
            Glide.with(this).load(photoList.get(0)).into(imag1);
            Glide.with(this).load(photoList.get(1)).into(imag2);
            Glide.with(this).load(photoList.get(2)).into(imag3);
        }
    }
}
