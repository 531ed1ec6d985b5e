/*
 * Shows one after-sale (refund or return) request and the actions open to it. Setup reads orderId
 * and involveReason from the launching intent, binds the views, and requests the detail with
 * request code 1. The shared handler parses each JSON reply by message code; code 1 stores
 * orderDetailInfo and calls fillData, which fills the views and picks the bottom buttons from the
 * state value 0 to 5. Button clicks read that same orderDetailInfo, so they assume the detail has
 * loaded. They open confirm dialogs that send delete (code 3), cancel (code 4) or shipping (code
 * 7) requests back to the handler, or start other activities.
 */
package com.welleno.xiewen.ui.activity.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.OrderDetailAfterInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.WebActivity;
import com.welleno.xiewen.ui.adapter.order.MyOrderListDetailGoodAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.NiceSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 售后详情
 */
public class MyOrderAfterDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receiver name, phone and address rows, filled only when the request is past state 0 and
     * carries an address; tv_reasons shows the request type.
     */
    private TextView tv_name, tv_phone, tv_address, tv_reasons;
    private RelativeLayout rl_address;
    /**
     * Bottom-bar buttons whose visibility and labels fillData sets per state; btn_1 is hidden in
     * every state fillData handles.
     */
    private RoundTextView btn_1, btn_2, btn_3;
    private LinearLayout rl_bottom;

    private TextView tvCode, tvReason, tvMoney, tvRefund, tvTime, tvState, tv_title;
    private TextView tv_failure_reason, tv_failure_time, tv_refund_num, tv_refund_type, tvToast;

    private RelativeLayout rl_1, rl_2;

    private RecyclerView recyclerView;
    private MyOrderListDetailGoodAdapter adapter;
    private LinearLayout orderList_rl;
    private LinearLayout ll_scrollow;

    private ImageView listGood_iv_head;
    private TextView listGood_tv_name;
    private TextView listGood_tv_size;
    private TextView listGood_tv_style;
    private TextView listGood_tv_price;
    private TextView listGood_tv_sum;

    private ImageView imag1, imag2, imag3;
    private Dialog dialog;
    private UserInfo userInfo;

    /**
     * Pictures attached to the intervention request; cleared and refilled on each fillData so a
     * repeated load does not add to the old list.
     */
    private List<String> photoList = new ArrayList<>();

    /**
     * Both come from the launching intent; involveReason is forwarded unchanged to
     * CustomerServiceActivity in the state-5 click path.
     */
    private String orderId, involveReason = "";//客服介入原因

    @Override
    protected void findViewByIDS() {

        // getStringExtra returns null when the extra is absent, so the "" initializer does not
        // survive a missing extra.
        involveReason = getIntent().getStringExtra("involveReason");

        orderId = getIntent().getStringExtra("orderId");

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);

        tv_reasons = (TextView) Utils.findViewsById(MyOrderAfterDetailActivity.this, R.id.tv_reasons);

        btn_1 = (RoundTextView) Utils.findViewsById(MyOrderAfterDetailActivity.this, R.id.orderDetail_btn_1);
        btn_2 = (RoundTextView) Utils.findViewsById(MyOrderAfterDetailActivity.this, R.id.orderDetail_btn_2);
        btn_3 = (RoundTextView) Utils.findViewsById(MyOrderAfterDetailActivity.this, R.id.orderDetail_btn_3);
        rl_bottom = (LinearLayout) Utils.findViewsById(MyOrderAfterDetailActivity.this, R.id.orderDetail_rl_bottom);

        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);

        tvCode = (TextView) findViewById(R.id.tvCode);
        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
        tvReason = (TextView) findViewById(R.id.tvReason);  //售后原因
        tvMoney = (TextView) findViewById(R.id.tvMoney);   //价格
        tvRefund = (TextView) findViewById(R.id.tvRefund);   //备注说明
        tvToast = (TextView) findViewById(R.id.tv_tishi);
        tvTime = (TextView) findViewById(R.id.tvTime);//申请时间
        tvState = (TextView) findViewById(R.id.tvState);//状态
        tv_refund_num = (TextView) findViewById(R.id.tv_refund_num); //退款编号
        tv_refund_type = (TextView) findViewById(R.id.tv_refund_type);//退款方式
        tv_failure_time = (TextView) findViewById(R.id.tv_failure_time); //失效时间
        tv_failure_reason = (TextView) findViewById(R.id.tv_failure_reason); //失效原因

        listGood_iv_head = (ImageView) findViewById(R.id.listGood_iv_head);
        listGood_tv_name = (TextView) findViewById(R.id.listGood_tv_name);
        listGood_tv_size = (TextView) findViewById(R.id.listGood_tv_size);
        listGood_tv_style = (TextView) findViewById(R.id.listGood_tv_style);
        listGood_tv_price = (TextView) findViewById(R.id.listGood_tv_price);
        listGood_tv_sum = (TextView) findViewById(R.id.listGood_tv_sum);

        ll_scrollow = (LinearLayout) findViewById(R.id.ll_scrollow);
        recyclerView = (RecyclerView) findViewsById(R.id.customerServiceOrder_rv);
        // The outer layout takes focus and the list is made non-focusable, so the nested
        // RecyclerView does not grab focus when the screen opens.
        ll_scrollow.setFocusableInTouchMode(true);
        ll_scrollow.requestFocus();
        recyclerView.setFocusable(false);

        adapter = new MyOrderListDetailGoodAdapter(MyOrderAfterDetailActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        //分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        dividerItemDecoration.setDivider(R.drawable.divide_shape_1);
        recyclerView.addItemDecoration(dividerItemDecoration);
        imag3 = (ImageView) findViewById(R.id.imag3);
        imag2 = (ImageView) findViewById(R.id.imag2);
        imag1 = (ImageView) findViewById(R.id.imag1);
        // The reply arrives later through the handler, and fillData uses the views assigned above,
        // so they must all be found before this request goes out.
        getOrderDetailInfo();

        tv_title = (TextView) findViewsById(R.id.top_tv_title);
        tv_title.setText("售后单详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_after_detail);
    }

    /**
     * 条目数据
     */
    private OrderDetailAfterInfo orderDetailInfo;

    /**
     * 从网络上获取数据并对界面进行数据绑定
     * 最新的订单详情
     */
    private void getOrderDetailInfo() {
        // Request code 1 is echoed back as msg.what and routed to the detail branch of the
        // handler.
        NetworkUtils.orderDetailAfter(MyOrderAfterDetailActivity.this, loginuser, orderId, 1, handler);
    }

    /**
     * Binds every view from orderDetailInfo and assumes getOrderItems() has at least one entry,
     * because the header row reads get(0) directly. Bottom bar by state: 0 shows cancel, 1 shows
     * entering return shipping, 2 shows viewing logistics, 3 hides the bar, 4 shows delete. State
     * 5 shows delete plus customer-service intervention when stateStr is the rejected text, and
     * delete alone otherwise. Any other state leaves the bar as the layout defines it.
     */
    @SuppressLint("SetTextI18n")
    private void fillData() {
        // The adapter receives the full item list plus the detail object; the separate header row
        // below shows only the first item.
        adapter.addList(orderDetailInfo.getOrderItems(), orderDetailInfo);

        // Type 0 is labelled refund only; every other type value is labelled return and refund.
        if (orderDetailInfo.getType() == 0) {
            tv_reasons.setText("仅退款");
        } else {
            tv_reasons.setText("退货退款");
        }

        // Only the first address is shown. If the list is empty, or the state is 0, rl_address
        // keeps its layout visibility.
        if (orderDetailInfo.getState() != 0) {
            if (orderDetailInfo.getAddressList().size() > 0) {
                rl_address.setVisibility(View.VISIBLE);
                tv_name.setText(orderDetailInfo.getAddressList().get(0).getName());
                tv_phone.setText(orderDetailInfo.getAddressList().get(0).getPhone());
                tv_address.setText(orderDetailInfo.getAddressList().get(0).getAddress());
            }
        }

        if (orderDetailInfo.getState() == 0) {
            rl_bottom.setVisibility(View.VISIBLE);
            btn_1.setVisibility(View.GONE);
            btn_2.setVisibility(View.GONE);
            btn_3.setVisibility(View.VISIBLE);
            btn_3.setText("取消售后");
            // 退货处理中
        } else if (orderDetailInfo.getState() == 1) {
            rl_bottom.setVisibility(View.VISIBLE);
            btn_1.setVisibility(View.GONE);
            btn_2.setVisibility(View.GONE);
            btn_3.setVisibility(View.VISIBLE);
            btn_3.setText("填写退货物流");
            //退货中
        } else if (orderDetailInfo.getState() == 2) {
            rl_bottom.setVisibility(View.VISIBLE);
            btn_1.setVisibility(View.GONE);
            btn_2.setVisibility(View.GONE);
            btn_3.setVisibility(View.VISIBLE);
            btn_3.setText("查看物流");
        } else if (orderDetailInfo.getState() == 3) { // 退货成功
            rl_bottom.setVisibility(View.GONE);
        } else if (orderDetailInfo.getState() == 4) { // 售后取消
            rl_bottom.setVisibility(View.VISIBLE);
            btn_1.setVisibility(View.GONE);
            btn_2.setVisibility(View.GONE);
            btn_3.setVisibility(View.VISIBLE);
            btn_3.setText("删除");
        } else if (orderDetailInfo.getState() == 5) { // 售后失效
            rl_bottom.setVisibility(View.VISIBLE);
            // The choice hangs on the server's display text rather than a code. Only the rejected
            // case offers intervention through btn_3.
            if ("售后被拒绝".equals(orderDetailInfo.getStateStr())) {
                btn_1.setVisibility(View.GONE);
                btn_2.setVisibility(View.VISIBLE);
                btn_3.setVisibility(View.VISIBLE);
                btn_2.setText("删除");
                btn_3.setText("客服介入");
            } else {
                btn_1.setVisibility(View.GONE);
                btn_2.setVisibility(View.VISIBLE);
                btn_3.setVisibility(View.GONE);
                btn_2.setText("删除");
                btn_3.setText("客服介入");
            }
        }

        tvCode.setText(orderDetailInfo.getOrderCode());
        tvReason.setText(orderDetailInfo.getReason());
        // Prefixes the price with a yuan sign and a space, e.g. a total of 59.9 becomes "￥ 59.9".
        tvMoney.setText("￥ " + orderDetailInfo.getTotalPrice());
        // An empty or null remark is shown as "not filled" instead of a blank line.
        if (TextUtils.isEmpty(orderDetailInfo.getRemark())) {
            tvRefund.setText("未填写");
        } else {
            tvRefund.setText(orderDetailInfo.getRemark());
        }

        tvTime.setText(orderDetailInfo.getApplyTimeStr());
        tvState.setText(orderDetailInfo.getStateStr());
        listGood_tv_name.setText(orderDetailInfo.getOrderItems().get(0).getProductName());
        listGood_tv_size.setText("规格：" + orderDetailInfo.getOrderItems().get(0).getSpecNames());
        listGood_tv_style.setText("样品：" + orderDetailInfo.getOrderItems().get(0).getTypeStr());
        listGood_tv_price.setText("￥ " + orderDetailInfo.getOrderItems().get(0).getPrice());
        listGood_tv_sum.setText(orderDetailInfo.getOrderItems().get(0).getQuantity());
        Glide.with(MyOrderAfterDetailActivity.this).load(orderDetailInfo.getOrderItems().get(0).getProductPic()).into(listGood_iv_head);

        // The invalidation reason and end time rows appear only for state 5; in other states they
        // keep their layout visibility.
        if (orderDetailInfo.getState() == 5) {
            rl_1.setVisibility(View.VISIBLE);
            rl_2.setVisibility(View.VISIBLE);
            tv_failure_reason.setText(orderDetailInfo.getCancelReason());
            tv_failure_time.setText(orderDetailInfo.getEndTimeStr());
        }

        photoList.clear();
        photoList.addAll(orderDetailInfo.getInvolvePicList());
        // With no pictures, all three image slots are hidden and the hint text is shown. With one
        // to three pictures, they load into the first slots in list order, e.g. two pictures fill
        // imag1 and imag2 and leave imag3 as laid out.
        if (photoList.size() == 0) {
            imag1.setVisibility(View.GONE);
            imag2.setVisibility(View.GONE);
            imag3.setVisibility(View.GONE);
            tvToast.setVisibility(View.VISIBLE);
        } else if (photoList.size() == 1) {
            Glide.with(MyOrderAfterDetailActivity.this).load(photoList.get(0)).into(imag1);
        } else if (photoList.size() == 2) {
            Glide.with(MyOrderAfterDetailActivity.this).load(photoList.get(0)).into(imag1);
            Glide.with(MyOrderAfterDetailActivity.this).load(photoList.get(1)).into(imag2);
        } else if (photoList.size() == 3) {
            Glide.with(MyOrderAfterDetailActivity.this).load(photoList.get(0)).into(imag1);
            Glide.with(MyOrderAfterDetailActivity.this).load(photoList.get(1)).into(imag2);
            Glide.with(MyOrderAfterDetailActivity.this).load(photoList.get(2)).into(imag3);
        }
    }

    /**
     * 网络请求结果处理
     */
    Handler handler = new Handler() {
        // Runs on the thread that created the handler, the activity's main thread, so it may touch
        // views directly. Every reply carries a JSON string under the "result" key, and msg.what
        // holds the request code given to the NetworkUtils call: 1 detail, 3 delete, 4 cancel, 7
        // shipping.
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            Log.e("huang", "result===" + result);
            switch (msg.what) {
                case 1: //售后单详情
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // The "order" object of the reply becomes the shared orderDetailInfo that
                        // onClick and the dialogs read afterwards.
                        orderDetailInfo = jsonObject.getObject("order", OrderDetailAfterInfo.class);
                        fillData();
                    } else {
                        ToastUtils.shortToast(MyOrderAfterDetailActivity.this, jsonObject.getString("info"));
                    }
                    break;

                case 3:     //删除售后单
                    boolean success3 = jsonObject.getBoolean("success");
                    if (success3) {
                        ToastUtils.shortToast(mContext, "删除售后单成功");
                        // After a successful delete the screen closes, since the record it shows
                        // no longer exists.
                        finish();
                    } else {
                        ToastUtils.shortToast(mContext, jsonObject.getString("info"));
                    }
                    break;

                case 4:     //取消售后
                    boolean success4 = jsonObject.getBoolean("success");
                    if (success4) {
                        ToastUtils.shortToast(mContext, "取消售后单成功");
                        // The cancel dialog is not dismissed when confirm is tapped. It closes
                        // here, on success, through the field that cancelDialog assigned. On
                        // failure it stays open, so the user sees the error and can retry or back
                        // out.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        finish();
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(mContext, errorInfo);
                    }
                    break;


                case 7:     // 寄送物流
                    boolean success7 = jsonObject.getBoolean("success");
                    if (success7) {
                        // The new state and its text come from the reply and are written into the
                        // cached detail rather than reloading it. Only the bottom bar is redrawn,
                        // and only when the new state is 2; the other views keep the values
                        // fillData set.
                        int state = jsonObject.getInteger("state");
                        String stateStr = jsonObject.getString("stateStr");
                        orderDetailInfo.setState(state);
                        orderDetailInfo.setStateStr(stateStr);

                        if (orderDetailInfo.getState() == 2) { // 退货中状态（寄送物流成功）
                            rl_bottom.setVisibility(View.VISIBLE);
                            btn_1.setVisibility(View.GONE);
                            btn_2.setVisibility(View.GONE);
                            btn_3.setVisibility(View.VISIBLE);
                            btn_3.setText("查看物流");
                        }
                        ToastUtils.shortToast(mContext, "寄送成功");
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(mContext, errorInfo);
                    }
                    break;
            }
        }
    };


    // 物流数组
    List<String> kuaidiList = new ArrayList<>();

    /**
     * Dispatches each bottom button by the cached state, mirroring which buttons fillData made
     * visible. btn_2 acts only in state 5, where it is the delete button. btn_3 covers cancel (0),
     * shipping entry (1), logistics page (2 or 3), delete (4) and intervention (5).
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 售后按钮
            case R.id.orderDetail_btn_1:
                if (orderDetailInfo.getState() == 0) {
                } else if (orderDetailInfo.getState() == 1) {

                } else if (orderDetailInfo.getState() == 2) { // 退货中

                } else if (orderDetailInfo.getState() == 3) { // 退货成功

                } else if (orderDetailInfo.getState() == 4) { // 售后取消（删除）

                } else if (orderDetailInfo.getState() == 5) { // 售后失效

                }
                break;

            case R.id.orderDetail_btn_2:
                if (orderDetailInfo.getState() == 0) {
                } else if (orderDetailInfo.getState() == 1) {

                } else if (orderDetailInfo.getState() == 2) { // 退货中

                } else if (orderDetailInfo.getState() == 3) { // 退货成功

                } else if (orderDetailInfo.getState() == 4) { // 售后取消（删除）


                } else if (orderDetailInfo.getState() == 5) { // 售后失效
                    deleteDialog();
                }
                break;
            case R.id.orderDetail_btn_3:
                if (orderDetailInfo.getState() == 0) { // 申请中，取消售后
                    cancelDialog();
                } else if (orderDetailInfo.getState() == 1) { // 退货处理中，寄送物流

                    inputKuaiDiDialog();

                } else if (orderDetailInfo.getState() == 2 || orderDetailInfo.getState() == 3) { // 退货中、退货成功，查看物流
                    // Builds a tracking page address from the order code and opens it in
                    // WebActivity under the "url" extra.
                    String url = "https://m.kuaidi100.com/result.jsp?nu=" + orderDetailInfo.getOrderCode();
                    Intent i = new Intent(mContext, WebActivity.class);
                    i.putExtra("url", url);
                    startActivity(i);

                } else if (orderDetailInfo.getState() == 4) { // 售后取消（删除）
                    deleteDialog();
                } else if (orderDetailInfo.getState() == 5) { // 售后失效 客服介入
                    // isInvolve 0 means no intervention has been filed yet, so the input screen
                    // opens to file one. Any other value opens the existing service conversation
                    // with the intent's orderId and involveReason.
                    if (orderDetailInfo.getIsInvolve() == 0) {
                        Intent in = new Intent(MyOrderAfterDetailActivity.this, CustomerInputActivity.class);
                        in.putExtra("orderId",orderId);
                        startActivity(in);
                    }else {
                        Intent i = new Intent(MyOrderAfterDetailActivity.this, CustomerServiceActivity.class);
                        Log.e("huang","orderId44==="+orderId+"=="+"involveReason44=="+orderDetailInfo.getInvolveReason());
                        i.putExtra("orderId",orderId);
                        i.putExtra("involveReason",involveReason);
                        startActivity(i);
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * 删除订单dialog
     */
    private void deleteDialog() {
        // This local dialog hides the dialog field, so the handler's cancel branch never dismisses
        // it. It closes on either button before any request is sent.
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_confirm_order,
                null);
        dialog.setContentView(v);
        dialog.getWindow().setGravity(Gravity.CENTER);
        LinearLayout layout = (LinearLayout) Utils.findViewsById(v, R.id.lLayout_bg);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Cancelable, so the back key or an outside tap also closes it without deleting.
        dialog.setCancelable(true);
        dialog.show();
        Button btn_cancel = (Button) v.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) v.findViewById(R.id.btn_pos);
        TextView confirm_order_tv_title = (TextView) v.findViewById(R.id.confirm_order_tv_title);
        confirm_order_tv_title.setText("确定删除售后单吗？");
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Log.e("huang","orderid11==========="+orderDetailInfo.getId()+"====orderid22==="+orderId);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deletes by the id inside the loaded detail, turned into a string, whereas cancel
                // sends the orderId from the intent. The reply returns under code 3.
                NetworkUtils.deleteOrder(MyOrderAfterDetailActivity.this, loginuser, orderDetailInfo.getId() + "", 3, handler);
            }
        });
    }


    /**
     * 取消售后dialog
     */
    private void cancelDialog() {
        // Assigned to the field, not a local, so the handler's code-4 branch can dismiss it once
        // the cancel succeeds.
        dialog = new Dialog(this, R.style.AlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_confirm_order,
                null);
        dialog.setContentView(v);
        dialog.getWindow().setGravity(Gravity.CENTER);
        LinearLayout layout = (LinearLayout) Utils.findViewsById(v, R.id.lLayout_bg);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        dialog.setCancelable(true);
        dialog.show();
        Button btn_cancel = (Button) v.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) v.findViewById(R.id.btn_pos);
        TextView confirm_order_tv_title = (TextView) v.findViewById(R.id.confirm_order_tv_title);
        confirm_order_tv_title.setText("确定取消售后吗？");
        btn_cancel.setVisibility(View.VISIBLE);

        Log.e("huang","orderid33==========="+orderDetailInfo.getId()+"====orderid44==="+orderId);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 对话框在取消成功的回调中关闭
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the intent's orderId with request code 4 and leaves the dialog open until
                // the reply arrives.
                NetworkUtils.cancelOrder(MyOrderAfterDetailActivity.this, loginuser, orderId, 4, handler);
            }
        });
    }

    /**
     * Opens the return-shipping dialog. The user picks a carrier from a fixed list and types a
     * tracking number, and the pair is sent with request code 7. Once the new state is confirmed,
     * the handler switches the bar to the logistics button.
     */
    private void inputKuaiDiDialog() {
        // The carrier list is a field, so it is cleared before refilling; without this each
        // reopening would append another eight names.
        kuaidiList.clear();
        kuaidiList.add("顺丰速运");
        kuaidiList.add("圆通速递");
        kuaidiList.add("申通快递");
        kuaidiList.add("韵达快递");
        kuaidiList.add("邮政EMS");
        kuaidiList.add("百世快递");
        kuaidiList.add("天天快递");
        kuaidiList.add("菜鸟驿站");

        final Dialog dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_order_kuaidi,
                null);
        dialog.setContentView(v);
        dialog.getWindow().setGravity(Gravity.CENTER);
        LinearLayout lLayout_bg = (LinearLayout) Utils.findViewsById(v, R.id.lLayout_bg);
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The dialog body is sized to 85% of the screen width, truncated to int; e.g. a
        // 1080-pixel-wide display gives 918 pixels, with height wrapping the content.
        lLayout_bg.setLayoutParams(new LinearLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        // Not cancelable, so the back key does not close it; only the cancel button or a
        // successful send does.
        dialog.setCancelable(false);
        dialog.show();

        LinearLayout layout = (LinearLayout) Utils.findViewsById(v, R.id.ll_xiala);
        final TextView tvName = (TextView) Utils.findViewsById(v, R.id.tvName);


        final Button btn_cancel = (Button) v.findViewById(R.id.btn_neg);
        final Button btn_confirm = (Button) v.findViewById(R.id.btn_pos);
        btn_cancel.setVisibility(View.VISIBLE);


        final NiceSpinner niceSpinner = (NiceSpinner) v.findViewById(R.id.dialog_nicespinner);
        // The list was filled just above, so the spinner always gets the eight carriers here.
        if (kuaidiList.size() > 0) {
            niceSpinner.attachDataSource(kuaidiList);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText("下拉选择物流");
        }

        final EditText et_num = (EditText) v.findViewById(R.id.dialogKuaidi_et_orderNum);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderNum = et_num.getText().toString();

                // "[0-9]*" with matches() needs the whole input to be digits, and it also accepts
                // the empty string. So "12a" gets the digits-only toast, while "" passes the
                // pattern and is caught by the empty check below. An input such as "7305" is sent.
                Pattern p = Pattern.compile("[0-9]*");
                Matcher m = p.matcher(orderNum);


                String name;
                if (m.matches()) {
                    if (kuaidiList.size() > 0) {
                        // The carrier name is looked up by the spinner's selected index in the
                        // same list it was given, so the index and the name stay in step.
                        name = kuaidiList.get(niceSpinner.getSelectedIndex());
                    } else {
                        name = "下拉选择物流";
                    }
                    if (TextUtils.isEmpty(orderNum)) {
                        ToastUtils.shortToast(mContext, "请输入单号");
                    } else {
                        // Sends the intent's orderId, the carrier name and the number with code 7,
                        // then closes the dialog without waiting for the reply; success or failure
                        // shows up as a toast from the handler.
                        NetworkUtils.sendPantone(mContext, loginuser, orderId, name, orderNum, 7, handler);
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(mContext, "单号请输入纯数字", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

}
