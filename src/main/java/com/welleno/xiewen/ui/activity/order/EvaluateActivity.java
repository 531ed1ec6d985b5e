/*
 * Lets the user rate each product of one order, plus the logistics and seller service, and then
 * posts the ratings. findViewByIDS turns the "orderItems" intent extra into one EvaluateInfo per
 * product and hands that list to the adapter. bindEven records the two service ratings and wires
 * the submit button. Submitting checks that every product and both service ratings are nonzero,
 * then calls NetworkUtils.sendEvaluate with message code 1, and handler reacts to its reply.
 */
package com.welleno.xiewen.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hedgehog.ratingbar.RatingBar;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.EvaluateInfo;
import com.welleno.xiewen.bean.OrderItemInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.adapter.order.EvaluateAdapter;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 */

public class EvaluateActivity extends BaseActivity{
    private RecyclerView recyclerView;
    private EvaluateAdapter adapter;
    /**
     * Holds one entry per ordered product. The same list object is given to the adapter and later
     * sent to the server, so whatever star numbers these entries carry at submit time are what
     * gets checked and sent.
     */
    private List<EvaluateInfo> evaluateInfos = new ArrayList<>();
    private RatingBar rb_maijia,rb_wuliu;
    /**
     * Both service ratings start at 0, which the submit check treats as not rated yet.
     */
    private int wuliuStar = 0;//物流评分
    private int maijiaStar = 0;//卖家评分
    private RelativeLayout rl_send; //立即提交按钮
    private String orderId;//订单id
    private List<OrderItemInfo> orderItemInfos;
    private TextView tv_title;
    @Override
    protected void findViewByIDS() {

        orderId=getIntent().getStringExtra("orderId");
        orderItemInfos=(List<OrderItemInfo>)getIntent().getSerializableExtra("orderItems");
        // Without an "orderItems" extra the list stays empty, so the per-product check on submit
        // has nothing to check and passes.
        if(orderItemInfos!=null){
            for(int i=0;i<orderItemInfos.size();i++){
                EvaluateInfo evaluateInfo=new EvaluateInfo();
                evaluateInfo.setProductId(orderItemInfos.get(i).getProductId());
                evaluateInfo.setPic(orderItemInfos.get(i).getProductPic());
                evaluateInfos.add(evaluateInfo);
            }

        }

        recyclerView=(RecyclerView)findViewsById(R.id.evaluate_rv_goods);
        adapter=new EvaluateAdapter(this);
        adapter.addList(evaluateInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        rb_maijia=(RatingBar)findViewsById(R.id.evaluate_rb_maijia);
        rb_wuliu=(RatingBar)findViewsById(R.id.evaluate_rb_wuliu);
        rl_send=(RelativeLayout)findViewsById(R.id.evaluate_rl_send);
        tv_title=(TextView)findViewsById(R.id.top_tv_title);
        tv_title.setText("评价");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindEven dereferences the rating bars and the send button, so it must run only after
        // findViewByIDS has assigned them.
        setContentView(R.layout.activity_evaluate);
        bindEven();

    }

    Handler handler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            Log.i("test", "login:" + result);
            // The reply is parsed before the message code is checked, for both the success code 1
            // and the network-error code 999.
            JSONObject jsonObject = JSON.parseObject(result);


            switch (msg.what) {
                case 1:
                    boolean success = jsonObject.getBoolean("success");

                    if (success) {
                        ToastUtils.shortToast(EvaluateActivity.this,"评价成功");
                        // Broadcasts the "com.evaluate" action before finishing, so any registered
                        // receiver can react once the rating is saved.
                        Intent i=new Intent("com.evaluate");
                        sendBroadcast(i);
                        finish();

                    } else {
                        // On failure the server's "info" text is shown and the screen stays open,
                        // so the user can submit again.
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(EvaluateActivity.this,errorInfo);
                    }
                    break;
                case 999:
                    ToastUtils.shortToast(EvaluateActivity.this, "网络连接错误，请重试");
                    break;

            }
        }
    };
    /*
    设置事件的地方
     */
    private void bindEven(){

        rb_wuliu.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The float rating is truncated, so 3.5 becomes 3 and 0.5 becomes 0, and a 0 still
                // blocks submission.
                wuliuStar = (int)RatingCount;

            }
        });

        rb_maijia.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                maijiaStar = (int)RatingCount;
            }
        });
     rl_send.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             // Products are checked first, in list order, and the first unrated one stops the
             // submit with a toast. Only after all products pass are the two service ratings
             // checked.
             for(int i=0;i<evaluateInfos.size();i++){
                 if(evaluateInfos.get(i).getStarNum().floatValue()==0.0F){
                     ToastUtils.shortToast(EvaluateActivity.this,"还有商品未打分，请先为商品打分");
                     return;
                 }
             }

             if(wuliuStar==0){
                 ToastUtils.shortToast(EvaluateActivity.this,"请给物流服务评分");
                 return;
             }
             if(maijiaStar==0){
                 ToastUtils.shortToast(EvaluateActivity.this,"请给买家服务评分");
                 return;
             }
             Log.e("星星",wuliuStar+".."+maijiaStar);

             // The two service ratings go as decimal strings, so 4 becomes "4". The reply arrives
             // at handler with what set to 1.
             NetworkUtils.sendEvaluate(EvaluateActivity.this,loginuser, orderId,
                     wuliuStar+"",
                     maijiaStar+"",
                     evaluateInfos, 1 , handler);
         }
     });
    }
}
