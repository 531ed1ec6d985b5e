/*
 * Shows a read-only view of an order's evaluation. It reads the order id from the launching intent
 * and requests the evaluation with what code 1, and the reply arrives in handler. A successful
 * reply is parsed into checkEvaluateInfo. changeData draws its two scores on two rows of five
 * images, and its per-item evaluations are copied into evaluateInfos and handed to the
 * RecyclerView adapter. A failed reply shows the server's info text as a toast. Every view that
 * handler touches must be assigned in findViewByIDS before any reply is handled.
 */
package com.welleno.xiewen.ui.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hedgehog.ratingbar.RatingBar;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.CheckEvaluateInfo;
import com.welleno.xiewen.bean.OrderItemInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.adapter.order.CheckEvaluateAdapter;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckEvaluateActivity extends BaseActivity{
    private RatingBar rb_maijia, rb_wuliu;
    private RecyclerView recyclerView;
    private CheckEvaluateAdapter adapter;
    /**
     * Holds the evaluations from the latest successful reply; it is cleared and refilled on each
     * one, and this same list instance is what gets passed to the adapter.
     */
    private List<CheckEvaluateInfo.CheckEvaluates> evaluateInfos = new ArrayList<>();
    private List<OrderItemInfo> orderItemInfos;
    /**
     * Set from the info object of a successful reply and null until then; changeData reads it
     * without a check, so it is only called after the null test in handler.
     */
    private CheckEvaluateInfo checkEvaluateInfo;
    private int wuliuStar = 0;
    private int maijiaStar = 0;
    private TextView tv_title;
    private String orderId;
    private RelativeLayout rl_send;
    /**
     * imag1 to imag5 form the logistics row and imag6 to imag10 the service row; changeData fills
     * each row starting from its highest index.
     */
    private ImageView imag1, imag2, imag3, imag4, imag5, imag6, imag7,
            imag8, imag9, imag10;

    @Override
    protected void findViewByIDS() {
        // orderId comes from the extra named orderId and is passed unchecked to the request below.
        orderId = getIntent().getStringExtra("orderId");
        Log.e("huang", "orderId==" + orderId);
        imag1 = (ImageView) findViewById(R.id.imag1);
        imag2 = (ImageView) findViewById(R.id.imag2);
        imag3 = (ImageView) findViewById(R.id.imag3);
        imag4 = (ImageView) findViewById(R.id.imag4);
        imag5 = (ImageView) findViewById(R.id.imag5);
        imag6 = (ImageView) findViewById(R.id.imag6);
        imag7 = (ImageView) findViewById(R.id.imag7);
        imag8 = (ImageView) findViewById(R.id.imag8);
        imag9 = (ImageView) findViewById(R.id.imag9);
        imag10 = (ImageView) findViewById(R.id.imag10);
        // The request goes out before adapter and the views below are assigned; its reply reaches
        // handler case 1, which uses adapter and the star images, so all of them must be set
        // before a reply is processed. The 1 is the what code handler switches on.
        NetworkUtils.CheckEvaluate(CheckEvaluateActivity.this, loginuser, orderId, 1, handler);
        rb_maijia = (RatingBar) findViewsById(R.id.evaluate_rb_maijia);
        rb_wuliu = (RatingBar) findViewsById(R.id.evaluate_rb_wuliu);
        recyclerView = (RecyclerView) findViewsById(R.id.evaluate_rv_goods);
        // The adapter starts empty and is filled only by handler after a successful reply.
        adapter = new CheckEvaluateAdapter(CheckEvaluateActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        tv_title = (TextView) findViewsById(R.id.top_tv_title);
        tv_title.setText("查看评价");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout set here supplies every id looked up in findViewByIDS.
        setContentView(R.layout.activity_check_evaluate);
    }

    /**
     * Every reply carries its JSON text in the bundle key result, which is parsed before the
     * switch, so every case works from the same jsonObject.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            // Only what code 1, the evaluation reply, is handled; replies with other codes are
            // parsed and then ignored.
            switch (msg.what) {
                case 1:
                    Log.e("huang", "查看评价==" + result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        checkEvaluateInfo = jsonObject.getObject("info", CheckEvaluateInfo.class);
                        // A successful reply without an info object leaves the stars and the list
                        // as they were.
                        if (checkEvaluateInfo != null) {
                            changeData();
                            evaluateInfos.clear();
                            // getEvaluates is copied in right after clear, so a repeated reply
                            // replaces the items instead of appending to them.
                            evaluateInfos.addAll(checkEvaluateInfo.getEvaluates());
                            adapter.addList(evaluateInfos);
                        }
                    } else {
                        // On failure the info field holds a message string rather than an object,
                        // and it is shown as is.
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(CheckEvaluateActivity.this, errorInfo);
                    }
                    break;
            }
        }
    };

    // Shows the logistics score on imag1-imag5 and the service score on imag6-imag10 as stars
    private void changeData() {
        // A score of 0 skips the row entirely and leaves the images from the layout; any value
        // outside 1 to 5 does the same, because none of the branches below matches.
        if (checkEvaluateInfo.getLogisticsScore() != 0) {
            // For a score n, the n images from imag5 downward get tj_sc2_icon_14 and the rest get
            // pj_xx_icon_07. For example, score 3 sets imag5, imag4 and imag3 to the first
            // drawable and imag2 and imag1 to the second.
            if (checkEvaluateInfo.getLogisticsScore() == 1) {
                imag5.setImageResource(R.drawable.tj_sc2_icon_14);
                imag4.setImageResource(R.drawable.pj_xx_icon_07);
                imag3.setImageResource(R.drawable.pj_xx_icon_07);
                imag2.setImageResource(R.drawable.pj_xx_icon_07);
                imag1.setImageResource(R.drawable.pj_xx_icon_07);
            } else if (checkEvaluateInfo.getLogisticsScore() == 2) {
                imag5.setImageResource(R.drawable.tj_sc2_icon_14);
                imag4.setImageResource(R.drawable.tj_sc2_icon_14);
                imag3.setImageResource(R.drawable.pj_xx_icon_07);
                imag2.setImageResource(R.drawable.pj_xx_icon_07);
                imag1.setImageResource(R.drawable.pj_xx_icon_07);
            } else if (checkEvaluateInfo.getLogisticsScore() == 3) {
                imag5.setImageResource(R.drawable.tj_sc2_icon_14);
                imag4.setImageResource(R.drawable.tj_sc2_icon_14);
                imag3.setImageResource(R.drawable.tj_sc2_icon_14);
                imag2.setImageResource(R.drawable.pj_xx_icon_07);
                imag1.setImageResource(R.drawable.pj_xx_icon_07);
            } else if (checkEvaluateInfo.getLogisticsScore() == 4) {
                imag5.setImageResource(R.drawable.tj_sc2_icon_14);
                imag4.setImageResource(R.drawable.tj_sc2_icon_14);
                imag3.setImageResource(R.drawable.tj_sc2_icon_14);
                imag2.setImageResource(R.drawable.tj_sc2_icon_14);
                imag1.setImageResource(R.drawable.pj_xx_icon_07);
            } else if (checkEvaluateInfo.getLogisticsScore() == 5) {
                imag5.setImageResource(R.drawable.tj_sc2_icon_14);
                imag4.setImageResource(R.drawable.tj_sc2_icon_14);
                imag3.setImageResource(R.drawable.tj_sc2_icon_14);
                imag2.setImageResource(R.drawable.tj_sc2_icon_14);
                imag1.setImageResource(R.drawable.tj_sc2_icon_14);
            }
        }

        // The service row follows the same rule from imag10 down to imag6. Score 2 sets imag10 and
        // imag9 to tj_sc2_icon_14 and imag8, imag7 and imag6 to pj_xx_icon_07; 0 or an
        // out-of-range score leaves the row untouched.
        if (checkEvaluateInfo.getServiceScore() != 0) {
            if (checkEvaluateInfo.getServiceScore() == 1) {
                imag10.setImageResource(R.drawable.tj_sc2_icon_14);
                imag9.setImageResource(R.drawable.pj_xx_icon_07);
                imag8.setImageResource(R.drawable.pj_xx_icon_07);
                imag7.setImageResource(R.drawable.pj_xx_icon_07);
                imag6.setImageResource(R.drawable.pj_xx_icon_07);
            } else if (checkEvaluateInfo.getServiceScore() == 2) {
                imag10.setImageResource(R.drawable.tj_sc2_icon_14);
                imag9.setImageResource(R.drawable.tj_sc2_icon_14);
                imag8.setImageResource(R.drawable.pj_xx_icon_07);
                imag7.setImageResource(R.drawable.pj_xx_icon_07);
                imag6.setImageResource(R.drawable.pj_xx_icon_07);
            } else if (checkEvaluateInfo.getServiceScore() == 3) {
                imag10.setImageResource(R.drawable.tj_sc2_icon_14);
                imag9.setImageResource(R.drawable.tj_sc2_icon_14);
                imag8.setImageResource(R.drawable.tj_sc2_icon_14);
                imag7.setImageResource(R.drawable.pj_xx_icon_07);
                imag6.setImageResource(R.drawable.pj_xx_icon_07);
            } else if (checkEvaluateInfo.getServiceScore() == 4) {
                imag10.setImageResource(R.drawable.tj_sc2_icon_14);
                imag9.setImageResource(R.drawable.tj_sc2_icon_14);
                imag8.setImageResource(R.drawable.tj_sc2_icon_14);
                imag7.setImageResource(R.drawable.tj_sc2_icon_14);
                imag6.setImageResource(R.drawable.pj_xx_icon_07);
            } else if (checkEvaluateInfo.getServiceScore() == 5) {
                imag10.setImageResource(R.drawable.tj_sc2_icon_14);
                imag9.setImageResource(R.drawable.tj_sc2_icon_14);
                imag8.setImageResource(R.drawable.tj_sc2_icon_14);
                imag7.setImageResource(R.drawable.tj_sc2_icon_14);
                imag6.setImageResource(R.drawable.tj_sc2_icon_14);
            }
        }
    }
}
