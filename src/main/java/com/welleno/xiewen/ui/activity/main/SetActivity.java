/*
 * Settings screen for the item whose referId, title and image URL arrive in the intent extras. Two
 * switches each send NetworkUtils.isSetup with a code picked from the switch's new state, and the
 * handler shows the server's reply as a toast. A third row opens a share popup for the same item.
 */
package com.welleno.xiewen.ui.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.SharePopwindows;

public class SetActivity extends BaseActivity implements View.OnClickListener {

    private ImageView item_gv_iv_delete;
    private ImageView item_gv_iv_delete2;
    private String referId;
    private String imageUrl;
    private String title;

    /**
     * Both switches start false, so the first tap on each sends the turn-on code ("2" or "0") and
     * shows the yes icon.
     */
    private boolean isUp;
    private boolean isSend;

    @Override
    protected void findViewByIDS() {
        // referId identifies the item in every isSetup request and in the share popup.
        referId = getIntent().getStringExtra("referId");
        imageUrl = getIntent().getStringExtra("imageUrl");
        title = getIntent().getStringExtra("title");
        TextView topTvTitle = (TextView) findViewById(R.id.top_tv_title);
        topTvTitle.setText("设置");

        item_gv_iv_delete2 = (ImageView) findViewById(R.id.item_gv_iv_delete2);
        item_gv_iv_delete2.setOnClickListener(this);
        item_gv_iv_delete = (ImageView) findViewById(R.id.item_gv_iv_delete);
        item_gv_iv_delete.setOnClickListener(this);
        findViewById(R.id.item_gv_rl3).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set2);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Replies from both switches arrive with what = 1. Whether or not the request
                // succeeded, the server's info text is shown.
                case 1:
                    String result = msg.getData().getString("result");
                    JSONObject jsonObject = JSON.parseObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        ToastUtils.shortToast(mContext, jsonObject.getString("info"));
                    } else {
                        ToastUtils.shortToast(mContext, jsonObject.getString("info"));
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.item_gv_iv_delete:
                // The icon and flag flip as soon as the request is sent, before any reply arrives;
                // a failed reply only shows its info toast. "3" is sent when turning off and "2"
                // when turning on.
                if (isUp) {
                    NetworkUtils.isSetup(mContext, loginuser, referId, "3", 1, handler);
                    item_gv_iv_delete.setImageResource(R.drawable.shop_no_icon_07);
                    isUp = false;
                } else {
                    NetworkUtils.isSetup(mContext, loginuser, referId, "2", 1, handler);
                    item_gv_iv_delete.setImageResource(R.drawable.shop_yes_icon_07);
                    isUp = true;
                }
                break;
            case R.id.item_gv_iv_delete2:
                // Same pattern: "1" when turning off, "0" when turning on.
                if (isSend) {
                    NetworkUtils.isSetup(mContext, loginuser, referId, "1", 1, handler);
                    item_gv_iv_delete2.setImageResource(R.drawable.shop_no_icon_07);
                    isSend = false;
                } else {
                    NetworkUtils.isSetup(mContext, loginuser, referId, "0", 1, handler);
                    item_gv_iv_delete2.setImageResource(R.drawable.shop_yes_icon_07);
                    isSend = true;
                }
                break;
            case R.id.item_gv_rl3:
                // The popup gets the title with a subscription prefix, the image URL, referId, and
                // a line naming the sharing user.
                SharePopwindows popwindows = new SharePopwindows(this, "订阅：" + title, imageUrl, referId, 5, "来自 " + loginuser.getName() + " 的分享");
                popwindows.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
        }
    }


}
