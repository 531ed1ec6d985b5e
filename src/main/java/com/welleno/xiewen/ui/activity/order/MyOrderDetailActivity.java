/*
 * Shows one order's details and offers the actions its state allows. findViewByIDS looks up the
 * views, registers a broadcast receiver and reads the order id from the launching intent. onCreate
 * then requests the order and wires the three bottom buttons. Each network call passes a request
 * code and the shared handler, which parses the JSON reply and switches on that code. Code 1
 * stores the order and calls fillData, which sets button labels and visibility by state; the
 * action codes either close the screen or reload the order. The click listeners switch on the same
 * state, so labels in fillData and actions in bindEven must stay in step.
 */
package com.welleno.xiewen.ui.activity.order;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.CancelReasonInfo;
import com.welleno.xiewen.bean.LogisticsInfo;
import com.welleno.xiewen.bean.OrderDetailInfo;
import com.welleno.xiewen.bean.ReasonInfo;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.WebActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.order.CancelOrderReasonAdapter;
import com.welleno.xiewen.ui.adapter.order.MyOrderListGoodAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.utils.StringUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.MyAlertDialog;
import com.welleno.xiewen.views.NiceSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 订单详情
 */
public class MyOrderDetailActivity extends BaseActivity {
    /**
     * Logged-in user read from the application in findViewByIDS. Only the logistics-list request
     * uses it; every other request passes the inherited loginuser.
     */
    private UserInfo userInfo;
    /**
     * Order id taken from the "orderId" intent extra and sent with every detail request.
     */
    private String orderId;
    /**
     * Latest order from a successful code-1 reply. It is null until that reply arrives and is
     * replaced on every reload. The store-row listener checks it for null, but the button
     * listeners assume it is already set.
     */
    private OrderDetailInfo orderDetailInfo;
    private TextView tv_title, tv_orderNum, tv_state, tv_remark, tv_receiveName, tv_receivePhone, tv_address, tv_storeName,
            tv_totalPrice, tv_jifen, tv_yunfei, tv_realPrice, tv_sendStyle, tv_seka, tv_isNiming, tv_createTime;
    private RoundTextView btn_1, btn_2, btn_3;
    private CircleImageView civ_head;
    private RecyclerView rv_recyclrView;
    private MyOrderListGoodAdapter adapter;
    /**
     * Cancellation reasons filled by the code-5 reply. That reply is requested only when the
     * loaded order is in state 0, and cancelDialog opens only while this list is non-empty.
     */
    final List<CancelReasonInfo> cancelReasonInfos = new ArrayList<>();
    /**
     * Courier names shared by two flows. btn_2 in state 1 fills it with a fixed list for display,
     * and the code-7 reply refills it from the server before inputKuaiDiDialog binds it to the
     * spinner.
     */
    List<String> kuaidiList = new ArrayList<>();
    private LinearLayout rl_bottom;
    private RelativeLayout rl_pay_time;
    private TextView tv_payTime;
    private TextView orderDtail_tv_payStyle, orderDtail_tv_fapiaoStyle, orderDtail_tv_fapiao_head, orderDtail_tv_content;
    private TextView fapiao_info1;
    private TextView fapiao_info;
    private LinearLayout ll_fapiao;
    private RelativeLayout orderList_rl;
    private TextView orderList_tv_receiveType;
    /**
     * Receiver for the "com.evaluate" broadcast. It is registered in findViewByIDS and
     * unregistered in onDestroy, so those two steps must stay paired.
     */
    private MyReceiver myReceiver;
    @Override
    protected void findViewByIDS() {
        // Because registration happens here, any "com.evaluate" broadcast that arrives while this
        // screen exists reloads the order.
        IntentFilter i = new IntentFilter();
        i.addAction("com.evaluate");
        myReceiver = new MyReceiver() ;
        registerReceiver(myReceiver, i);
        ll_fapiao = findViewsById(R.id.ll_fapiao);
        fapiao_info1 = findViewsById(R.id.fapiao_info1);
        fapiao_info = findViewsById(R.id.fapiao_info);
        orderDtail_tv_payStyle = findViewsById(R.id.orderDtail_tv_payStyle);
        orderDtail_tv_fapiaoStyle = findViewsById(R.id.orderDtail_tv_fapiaoStyle);
        orderDtail_tv_fapiao_head = findViewsById(R.id.orderDtail_tv_fapiao_head);
        orderDtail_tv_content = findViewsById(R.id.orderDtail_tv_content);
        rl_pay_time = findViewsById(R.id.rl_pay_time);
        userInfo = MyApplication.getInstance().readLoginUser();
        orderId = getIntent().getStringExtra("orderId");
        tv_title = findViewsById(R.id.top_tv_title);
        tv_title.setText("订单详情");
        orderList_rl = (RelativeLayout) findViewById(R.id.orderList_rl);
        orderList_tv_receiveType = findViewsById(R.id.orderList_tv_receiveType);
        RelativeLayout rl_store = (RelativeLayout) findViewById(R.id.rl_store);
        // Tapping the store row opens the store page with the order's store id and type "0".
        // Before the detail reply arrives there is no store id yet, so the tap is ignored.
        rl_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetailInfo == null) {
                    return;
                }
                Intent intent = new Intent(MyOrderDetailActivity.this, StoreDetailActivity.class);
                intent.putExtra("storeId", orderDetailInfo.getStoreId());
                intent.putExtra("type", "0");
                Log.e("huang", "detail.getId()==" + orderDetailInfo.getStoreId());
                startActivity(intent);
            }
        });
        rl_bottom = findViewsById(R.id.orderDetail_rl_bottom);
        tv_orderNum = findViewsById(R.id.orderDetail_tv_orderNum);
        tv_state = findViewsById(R.id.orderDetail_tv_state);
        tv_remark = findViewsById(R.id.orderDetail_tv_remark);
        tv_receiveName = findViewsById(R.id.orderDetail_tv_receiveName);
        tv_address = findViewsById(R.id.orderDetail_tv_address);
        tv_receivePhone = findViewsById(R.id.orderDetail_tv_receivePhone);
        tv_storeName = findViewsById(R.id.orderDtail_tv_storeName);
        tv_totalPrice = findViewsById(R.id.orderDtail_tv_totalPrice);
        tv_jifen = findViewsById(R.id.orderDtail_tv_jifen);
        tv_yunfei = findViewsById(R.id.orderDtail_tv_yunfei);
        tv_realPrice = findViewsById(R.id.orderDetail_tv_fukuan);
        tv_sendStyle = findViewsById(R.id.orderDtail_tv_sendStyle);
        tv_seka = findViewsById(R.id.orderDtail_tv_seka);
        tv_isNiming = findViewsById(R.id.orderDtail_tv_isNiming);
        tv_createTime = findViewsById(R.id.orderDtail_tv_createTime);
        tv_payTime = findViewsById(R.id.orderDtail_tv_payTime);
        btn_1 = findViewsById(R.id.orderDetail_btn_1);
        btn_2 = findViewsById(R.id.orderDetail_btn_2);
        btn_3 = findViewsById(R.id.orderDetail_btn_3);
        civ_head = findViewsById(R.id.orderDetail_civ_head);
        rv_recyclrView = findViewsById(R.id.orderDetail_rv_goods);
        // Goods list for the order. fillData passes the order items to this adapter on each
        // successful load.
        adapter = new MyOrderListGoodAdapter(this, 1);
        rv_recyclrView.setLayoutManager(new LinearLayoutManager(this));
        rv_recyclrView.setItemAnimator(new DefaultItemAnimator());
        rv_recyclrView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                1);
        dividerItemDecoration.setDivider(R.drawable.divide_shape_1);
        rv_recyclrView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        // The detail request goes out before the listeners are bound, and its reply is delivered
        // through handler. bindEven dereferences btn_1 to btn_3, which findViewByIDS assigns, so
        // those fields must be set by this point.
        getOrderDetailInfo();
        bindEven();
    }

    /**
     * The meaning of each button depends on the order's current state. Each listener therefore
     * reads orderDetailInfo.getState() at click time, and states not listed in a switch do
     * nothing.
     */
    private void bindEven() {
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // States 2 and 4 behave the same way. When getSendPantoneType() is 1, only the
                // notice dialog is shown. Otherwise a tracking page opens in WebActivity, built
                // from the order's logistics code and logistics number.
                switch (orderDetailInfo.getState()) {
                    case 2:
                        if (orderDetailInfo.getSendPantoneType() == 1) {
                            logoutDialog();
                        } else {
                            // The logistics code goes in as type and the logistics number as
                            // postid. A null value would be concatenated as the text "null".
                            String url = "https://m.kuaidi100.com/index_all.html?type=" + orderDetailInfo.getLogisticsCode() + "&postid=" + orderDetailInfo.getLogisticsNo();
                            Intent i = new Intent(MyOrderDetailActivity.this, WebActivity.class);
                            i.putExtra("url", url);
                            startActivity(i);
                        }
                        break;
                    case 4:
                        if (orderDetailInfo.getSendPantoneType() == 1) {
                            logoutDialog();
                        } else {
                            String url2 = "https://m.kuaidi100.com/index_all.html?type=" + orderDetailInfo.getLogisticsCode() + "&postid=" + orderDetailInfo.getLogisticsNo();
                            Intent i = new Intent(MyOrderDetailActivity.this, WebActivity.class);
                            i.putExtra("url", url2);
                            startActivity(i);
                        }
                        break;
                }

            }
        });
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (orderDetailInfo.getState()) {
                    case 0:
                        // Starts payment with request code 3. onActivityResult has no branch for
                        // request code 3; only a result code of 100 matters here, and it closes
                        // this screen.
                        Intent intent = new Intent(MyOrderDetailActivity.this, PayChooseActivity.class);
                        intent.putExtra("referId", orderDetailInfo.getId());
                        intent.putExtra("paymentType", 0);
                        intent.putExtra("payPrice", orderDetailInfo.getPayPrice());
                        Log.e("huang", "4444444444444");
                        startActivityForResult(intent, 3);
                        break;
                    case 1:
                        // The list is cleared first so repeated taps do not pile up duplicates.
                        // The loop joins names with "、" and adds no trailing separator, so the 8
                        // names produce 7 separators, for example 顺丰速运、圆通速递、…、菜鸟驿站.
                        kuaidiList.clear();
                        kuaidiList.add("顺丰速运");
                        kuaidiList.add("圆通速递");
                        kuaidiList.add("申通快递");
                        kuaidiList.add("韵达快递");
                        kuaidiList.add("邮政EMS");
                        kuaidiList.add("百世快递");
                        kuaidiList.add("天天快递");
                        kuaidiList.add("菜鸟驿站");
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < kuaidiList.size(); i++) {
                            if (i != kuaidiList.size() - 1) {
                                stringBuffer.append(kuaidiList.get(i) + "、");
                            } else {
                                stringBuffer.append(kuaidiList.get(i));
                            }
                        }
                        showKuaidiDialog(stringBuffer.toString());
                        break;
                    case 4:
                        // Opens the receipt confirmation. A successful code-3 reply reloads the
                        // order rather than closing the screen.
                        confrimDialog();
                        break;
                    case 5:
                        // Opens the evaluation screen with the order items as a Serializable
                        // extra. A "com.evaluate" broadcast caught by MyReceiver reloads this
                        // order.
                        Intent intent2 = new Intent(MyOrderDetailActivity.this, EvaluateActivity.class);
                        intent2.putExtra("orderItems", (Serializable) orderDetailInfo.getOrderItems());
                        intent2.putExtra("orderId", orderDetailInfo.getId());
                        startActivity(intent2);
                        break;
                    case 6:
                        Intent intent3 = new Intent(MyOrderDetailActivity.this, CheckEvaluateActivity.class);
                        intent3.putExtra("orderId", orderDetailInfo.getId());
                        startActivity(intent3);
                        break;
                }

            }
        });
        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (orderDetailInfo.getState()) {
                    case 0:
                        // Reasons arrive in a separate reply after the detail reply. A tap before
                        // they arrive, or after the server returned none, does nothing.
                        if (cancelReasonInfos.size() > 0) {
                            cancelDialog();
                        }
                        break;
                    case 1:
                        // Requests the courier list with code 7. That reply opens
                        // inputKuaiDiDialog, which submits with code 8.
                        NetworkUtils.getLogisticsList(MyOrderDetailActivity.this, userInfo, orderDetailInfo.getId(), 7, handler);
                        Log.e("huang", "00000000");
                        break;
                    case 3:
                        // Opens after-sales kind 1 with request code 385 and passes the freight
                        // value under the "totalPrice" key. When that screen returns, request code
                        // 385 triggers a reload.
                        Intent intent = new Intent(MyOrderDetailActivity.this, ApplyCustomerServiceActivity.class);
                        intent.putExtra("kind", 1);
                        intent.putExtra("orderItems", (Serializable) orderDetailInfo.getOrderItems());
                        intent.putExtra("orderId", orderDetailInfo.getId());
                        intent.putExtra("totalPrice", orderDetailInfo.getFreight());
                        startActivityForResult(intent, 385);
                        break;
                    case 4:
                        // The item type is read only from the first order item, so the order must
                        // contain at least one item. Type "0" gets receipt confirmation; any other
                        // type goes to after-sales kind 2 with request code 365, which reloads on
                        // return.
                        if (orderDetailInfo.getOrderItems().get(0).getType().equals("0")) {
                            confrimDialog();
                        } else {
                            Intent intent2 = new Intent(MyOrderDetailActivity.this, ApplyCustomerServiceActivity.class);
                            intent2.putExtra("kind", 2);
                            intent2.putExtra("orderItems", (Serializable) orderDetailInfo.getOrderItems());
                            intent2.putExtra("orderId", orderDetailInfo.getId());
                            intent2.putExtra("totalPrice", orderDetailInfo.getFreight());
                            startActivityForResult(intent2, 365);
                        }
                        break;
                    case 5:
                        // Opens the same kind-2 after-sales screen as state 4, but with the total
                        // price and without a result. Coming back from it therefore does not
                        // reload the order.
                        Intent intent2 = new Intent(MyOrderDetailActivity.this, ApplyCustomerServiceActivity.class);
                        intent2.putExtra("kind", 2);
                        intent2.putExtra("orderItems", (Serializable) orderDetailInfo.getOrderItems());
                        intent2.putExtra("orderId", orderDetailInfo.getId());
                        intent2.putExtra("totalPrice", orderDetailInfo.getTotalPrice());
                        startActivity(intent2);
                        break;
                    case 6:
                        // States 6 and 7 both ask for deletion. A successful code-4 reply closes
                        // the screen.
                        deleteDialog();
                        break;
                    case 7:
                        deleteDialog();
                        break;
                }
            }
        });
    }

    /**
     * Copies the loaded order into the views, then chooses which info rows and which of btn_1 to
     * btn_3 to show for the state. Each case sets only the views it names; any other view keeps
     * the visibility it had from the layout or an earlier call.
     */
    private void fillData() {
        tv_orderNum.setText("订单号：" + orderDetailInfo.getOrderCode());
        tv_state.setText(orderDetailInfo.getStateStr());
        // An empty remark is shown as "--".
        if (StringUtils.isEmpty(orderDetailInfo.getRemark())) {
            tv_remark.setText("--");
        } else {
            tv_remark.setText(orderDetailInfo.getRemark());
        }
        // payType 0 is labelled online payment and any other value cash on delivery. The same 0
        // check decides, in states 1 to 7, whether the pay-time row is shown.
        if (orderDetailInfo.getPayType() == 0) {
            orderDtail_tv_payStyle.setText("在线支付");
        } else {
            orderDtail_tv_payStyle.setText("货到付款");
        }
        // isInvoice "0" shows the single no-invoice line and hides the invoice block. Any other
        // value, null included, shows the paper-invoice block. There, invoiceType 0 is labelled
        // personal and any other value unit, each followed by the writer name in parentheses.
        if ("0".equals(orderDetailInfo.getIsInvoice())) {//不需要发票
            fapiao_info1.setTextColor(getResources().getColor(R.color.colorDarkGray));
            fapiao_info1.setText("发票信息");
            fapiao_info.setVisibility(View.VISIBLE);
            fapiao_info.setTextColor(getResources().getColor(R.color.colorBlack));
            fapiao_info.setText("不需要发票");
            ll_fapiao.setVisibility(View.GONE);
        } else {
            fapiao_info1.setTextColor(getResources().getColor(R.color.colorBlack));
            fapiao_info.setVisibility(View.GONE);
            ll_fapiao.setVisibility(View.VISIBLE);
            orderDtail_tv_fapiaoStyle.setText("纸质发票");
            if (orderDetailInfo.getInvoiceType() == 0) {//个人
                orderDtail_tv_fapiao_head.setText("个人(" + orderDetailInfo.getWriterName() + ")");
            } else {//企业
                orderDtail_tv_fapiao_head.setText("单位(" + orderDetailInfo.getWriterName() + ")");
            }
        }
        // getOrderAddress() must be non-null; name, phone and detail address are read from it
        // without a check.
        tv_receiveName.setText("收货人：" + orderDetailInfo.getOrderAddress().getName());
        tv_receivePhone.setText(orderDetailInfo.getOrderAddress().getPhone());
        tv_address.setText(orderDetailInfo.getOrderAddress().getAddrDetail());
        // Glide loads the store sign image asynchronously into the round avatar, so the text
        // fields below fill in first.
        Glide.with(this)
                .load(orderDetailInfo.getStoreSignPic())
                .into(civ_head);
        tv_storeName.setText(orderDetailInfo.getStoreName());
        tv_totalPrice.setText("￥" + orderDetailInfo.getTotalPrice());
        // Html.fromHtml lets the score deduction render in the given colour. The value is inserted
        // as-is after the ￥ sign, so 12.5 shows as ￥12.5.
        String jifen = "<html><font color=\"#ff5001\">￥" + orderDetailInfo.getScorePrice() + "</font></html>";
        tv_jifen.setText(Html.fromHtml(jifen));
        tv_yunfei.setText("￥" + orderDetailInfo.getFreight());
        // Two font runs in one TextView: the label in dark grey, then the paid amount in the
        // highlight colour.
        String realPrice = "<html><font color=\"#333333\">实付款：  </font><font color=\"#ff5001\">￥" + orderDetailInfo.getPayPrice() + "</font></html>";
        tv_realPrice.setText(Html.fromHtml(realPrice));
        tv_sendStyle.setText("商家自行配送");
        // getSendPantoneType() 0 and 1 get their own labels and any other value shows "无". The
        // same value also sets the bottom layout in states 1 and 2 and the btn_1 action in states
        // 2 and 4.
        if (orderDetailInfo.getSendPantoneType() == 0) {
            tv_seka.setText("快递配送");
        } else if (orderDetailInfo.getSendPantoneType() == 1) {
            tv_seka.setText("商家业务员上门");
        } else {
            tv_seka.setText("无");
        }
        tv_yunfei.setText("￥" + orderDetailInfo.getFreight());
        // getIsHide() "0" shows "否" and anything else "是". equals is called on the returned value,
        // so it must be non-null.
        if (orderDetailInfo.getIsHide().equals("0")) {
            tv_isNiming.setText("否");
        } else {
            tv_isNiming.setText("是");
        }
        adapter.addList(orderDetailInfo.getOrderItems());
        tv_createTime.setText(orderDetailInfo.getCreateTime());
        Log.e("huang", "orderDetailInfo.getState()===" + orderDetailInfo.getState());
        // Each case decides the pay-time row, the bottom bar and the three buttons. The labels
        // chosen here must match the actions that bindEven runs for the same state.
        switch (orderDetailInfo.getState()) {
            // Unpaid orders have no pay time. btn_2 pays and btn_3 cancels.
            case 0://待付款
                rl_pay_time.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.VISIBLE);
                btn_1.setVisibility(View.GONE);
                btn_2.setVisibility(View.VISIBLE);
                btn_3.setVisibility(View.VISIBLE);
                btn_2.setText("付款");
                btn_3.setText("取消订单");
                break;
            // btn_2 lists the couriers and btn_3 starts sending. getSendPantoneType() 1 hides the
            // bar and shows the same-city pickup row instead. Values other than 0 or 1 leave the
            // bar visible and the pickup row untouched.
            case 1:
                if (orderDetailInfo.getPayType() == 0) {
                    rl_pay_time.setVisibility(View.VISIBLE);
                    tv_payTime.setText(orderDetailInfo.getPayTime());
                } else {
                    rl_pay_time.setVisibility(View.GONE);
                }
                rl_bottom.setVisibility(View.VISIBLE);
                btn_1.setVisibility(View.GONE);
                btn_2.setVisibility(View.VISIBLE);
                btn_3.setVisibility(View.VISIBLE);
                btn_2.setText("查看支持的快递");
                btn_3.setText("快递寄色卡/其他");
                if (orderDetailInfo.getSendPantoneType() == 1) {
                    rl_bottom.setVisibility(View.GONE);
                    orderList_rl.setVisibility(View.VISIBLE);
                    orderList_tv_receiveType.setText("（同城）商家业务员上门自取");
                } else if (orderDetailInfo.getSendPantoneType() == 0) {
                    rl_bottom.setVisibility(View.VISIBLE);
                    orderList_rl.setVisibility(View.GONE);
                }
                break;
            // The bar starts hidden. Only getSendPantoneType() 0 brings it back, with btn_1 alone
            // for tracking; 1 shows the pickup row; any other value keeps the bar hidden.
            case 2:
                if (orderDetailInfo.getPayType() == 0) {
                    rl_pay_time.setVisibility(View.VISIBLE);
                    tv_payTime.setText(orderDetailInfo.getPayTime());
                } else {
                    rl_pay_time.setVisibility(View.GONE);
                }
                rl_bottom.setVisibility(View.GONE);
                if (orderDetailInfo.getSendPantoneType() == 1) {
                    rl_bottom.setVisibility(View.GONE);
                    orderList_rl.setVisibility(View.VISIBLE);
                    orderList_tv_receiveType.setText("（同城）商家业务员上门自取");
                } else if (orderDetailInfo.getSendPantoneType() == 0) {
                    rl_bottom.setVisibility(View.VISIBLE);
                    orderList_rl.setVisibility(View.GONE);
                    btn_1.setVisibility(View.VISIBLE);
                    btn_1.setText("查看物流");
                    btn_2.setVisibility(View.GONE);
                    btn_3.setVisibility(View.GONE);
                }

                break;
            // Orders whose first item has type "0" show no actions. Other orders offer a refund on
            // btn_3 only while getAfterSalesState() is 0.
            case 3:
                if (orderDetailInfo.getPayType() == 0) {
                    rl_pay_time.setVisibility(View.VISIBLE);
                    tv_payTime.setText(orderDetailInfo.getPayTime());
                } else {
                    rl_pay_time.setVisibility(View.GONE);
                }
                if (orderDetailInfo.getOrderItems().get(0).getType().equals("0")) {
                    orderList_rl.setVisibility(View.GONE);
                    rl_bottom.setVisibility(View.GONE);
                } else {
                    if (orderDetailInfo.getAfterSalesState() == 0) {
                        rl_bottom.setVisibility(View.VISIBLE);
                        btn_1.setVisibility(View.GONE);
                        btn_2.setVisibility(View.GONE);
                        btn_3.setVisibility(View.VISIBLE);
                        btn_3.setText("退款");
                    } else {
                        orderList_rl.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                    }
                }
                break;
            // For type "0", btn_1 (tracking) and btn_2 (confirm receipt) show; btn_3 gets a label
            // but stays hidden. For other types, all three show only while getAfterSalesState() is
            // 0; otherwise the bar is hidden.
            case 4:
                if (orderDetailInfo.getPayType() == 0) {
                    rl_pay_time.setVisibility(View.VISIBLE);
                    tv_payTime.setText(orderDetailInfo.getPayTime());
                } else {
                    rl_pay_time.setVisibility(View.GONE);
                }
                if (orderDetailInfo.getOrderItems().get(0).getType().equals("0")) {
                    rl_bottom.setVisibility(View.VISIBLE);
                    btn_1.setVisibility(View.VISIBLE);
                    btn_2.setVisibility(View.VISIBLE);
                    btn_3.setVisibility(View.GONE);
                    btn_1.setText("查看物流");
                    btn_2.setText("确认收货");
                    btn_3.setText("申请售后");
                } else {
                    Log.e("huang", "orderDetailInfo.getAfterSalesState()=" + orderDetailInfo.getAfterSalesState());
                    if (orderDetailInfo.getAfterSalesState() == 0) {
                        rl_bottom.setVisibility(View.VISIBLE);
                        btn_1.setVisibility(View.VISIBLE);
                        btn_2.setVisibility(View.VISIBLE);
                        btn_3.setVisibility(View.VISIBLE);
                        btn_1.setText("查看物流");
                        btn_2.setText("确认收货");
                        btn_3.setText("申请售后");
                    } else {
                        orderList_rl.setVisibility(View.GONE);
                        rl_bottom.setVisibility(View.GONE);
                    }
                }
                // sendType    1  同城商家配送，无需快递公司和发货单
                if (rl_bottom.getVisibility() == View.VISIBLE) {
                    // This runs after the choice above and overrides btn_1. With sendType 1,
                    // tracking is hidden even if shown above: a type "0" order with sendType 1
                    // ends with only confirm receipt. Any other sendType forces btn_1 visible.
                    if (1 == orderDetailInfo.getSendType()) {
                        rl_bottom.setVisibility(View.VISIBLE);
                        btn_1.setVisibility(View.GONE);
                    } else {
                        rl_bottom.setVisibility(View.VISIBLE);
                        btn_1.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // btn_2 always offers evaluation. btn_3 (after-sales) is added only for items not of
            // type "0" whose getAfterSalesState() is 0. An after-sales state of 5 or any other
            // non-zero value leaves evaluation alone.
            case 5://待评价
                if (orderDetailInfo.getPayType() == 0) {
                    rl_pay_time.setVisibility(View.VISIBLE);
                    tv_payTime.setText(orderDetailInfo.getPayTime());
                } else {
                    rl_pay_time.setVisibility(View.GONE);
                }
                if (orderDetailInfo.getOrderItems().get(0).getType().equals("0")) {
                    rl_bottom.setVisibility(View.VISIBLE);
                    btn_1.setVisibility(View.GONE);
                    btn_2.setVisibility(View.VISIBLE);
                    btn_3.setVisibility(View.GONE);
                    btn_2.setText("评价");
                } else {
                    if (5 == orderDetailInfo.getAfterSalesState()) {
                        rl_bottom.setVisibility(View.VISIBLE);
                        btn_1.setVisibility(View.GONE);
                        btn_2.setVisibility(View.VISIBLE);
                        btn_3.setVisibility(View.GONE);
                        btn_2.setText("评价");
                    } else {
                        if (orderDetailInfo.getAfterSalesState() == 0) {//未申请
                            rl_bottom.setVisibility(View.VISIBLE);
                            btn_1.setVisibility(View.GONE);
                            btn_2.setVisibility(View.VISIBLE);
                            btn_3.setVisibility(View.VISIBLE);
                            btn_2.setText("评价");
                            btn_3.setText("申请售后");
                        } else {
                            rl_bottom.setVisibility(View.VISIBLE);
                            btn_1.setVisibility(View.GONE);
                            btn_2.setVisibility(View.VISIBLE);
                            btn_3.setVisibility(View.GONE);
                            btn_2.setText("评价");
                        }
                    }
                }
                break;
            // Completed orders offer viewing the evaluation and deleting.
            case 6://已完成
                if (orderDetailInfo.getPayType() == 0) {
                    rl_pay_time.setVisibility(View.VISIBLE);
                    tv_payTime.setText(orderDetailInfo.getPayTime());
                } else {
                    rl_pay_time.setVisibility(View.GONE);
                }
                rl_bottom.setVisibility(View.VISIBLE);
                btn_1.setVisibility(View.GONE);
                btn_2.setVisibility(View.VISIBLE);
                btn_3.setVisibility(View.VISIBLE);
                btn_2.setText("查看评价");
                btn_3.setText("删除");
                break;
            // Cancelled orders offer only deletion.
            case 7://已取消
                if (orderDetailInfo.getPayType() == 0) {
                    rl_pay_time.setVisibility(View.VISIBLE);
                    tv_payTime.setText(orderDetailInfo.getPayTime());
                } else {
                    rl_pay_time.setVisibility(View.GONE);
                }
                rl_bottom.setVisibility(View.VISIBLE);
                btn_1.setVisibility(View.GONE);
                btn_2.setVisibility(View.GONE);
                btn_3.setVisibility(View.VISIBLE);
                btn_3.setText("删除");
                break;
        }
    }

    /**
     * Sends the detail request with code 1. It is called at start, after a receipt is confirmed,
     * after a successful code-8 send, when the after-sales screens return, and when the broadcast
     * arrives. Every successful reply rebuilds the views through fillData.
     */
    private void getOrderDetailInfo() {
        Log.e("orderId2", "" + orderId);
        NetworkUtils.orderDetail(this, loginuser, orderId, 1, handler);
    }

    /**
     * Dialog for choosing a courier and entering a tracking number. Its width is 85% of the
     * display width, so a 1080-pixel display gives (int)(1080 * 0.85) = 918 pixels; the height
     * wraps its content.
     */
    private void inputKuaiDiDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_order_kuaidi, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        LinearLayout lLayout_bg = Utils.findViewsById(inflate, R.id.lLayout_bg);

        // 获取屏幕宽高
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (display
                .getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(params);
        dialog.setCancelable(true);
        dialog.show();
        TextView tvName = Utils.findViewsById(inflate, R.id.tvName);
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);

        btn_cancel.setVisibility(View.VISIBLE);
        final NiceSpinner niceSpinner = (NiceSpinner) inflate.findViewById(R.id.dialog_nicespinner);
        // With an empty list, the spinner is left unbound and a hint is shown. The name then falls
        // back to the placeholder text, which the confirm check rejects.
        if (kuaidiList.size() > 0) {
            niceSpinner.attachDataSource(kuaidiList);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText("下拉选择物流");
        }
        final EditText et_num = (EditText) inflate.findViewById(R.id.dialogKuaidi_et_orderNum);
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
                // matches() needs the whole text to be digits, and "[0-9]*" also accepts an empty
                // string. So "123a" is rejected here, while "" passes on to the emptiness check
                // below. The order of these checks decides which toast the user sees.
                Pattern p = Pattern.compile("[0-9]*");
                Matcher m = p.matcher(orderNum);
                if (!m.matches()) {
                    Toast.makeText(MyOrderDetailActivity.this, "单号请输入纯数字", Toast.LENGTH_SHORT).show();
                    return;
                }
                String name;
                if (kuaidiList.size() > 0) {
                    // The spinner was bound to kuaidiList, so its selected index maps back to the
                    // same name.
                    name = kuaidiList.get(niceSpinner.getSelectedIndex());
                } else {
                    name = "下拉选择物流";
                }
                if (TextUtils.isEmpty(orderNum)) {
                    ToastUtils.shortToast(MyOrderDetailActivity.this, "请输入单号");
                    return;
                } else if (name.equals("下拉选择物流")) {
                    ToastUtils.shortToast(MyOrderDetailActivity.this, "请选择快递公司");
                    return;
                }
                // Submits with code 8; success shows a toast and reloads the order. The dialog
                // closes at once whatever the outcome, and a failure toast arrives later from
                // handler.
                NetworkUtils.sendPantone(MyOrderDetailActivity.this, loginuser, orderDetailInfo.getId(),
                        name, orderNum, 8, handler);
                dialog.dismiss();
            }
        });
    }

    /**
     * Information-only dialog used for the fixed courier list (state 1, btn_2) and for the code-6
     * reply. Only the relabelled confirm button is visible, and both buttons just dismiss.
     */
    private void showKuaidiDialog(String myString) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_order, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        LinearLayout lLayout_bg = Utils.findViewsById(inflate, R.id.lLayout_bg);

        // 获取屏幕宽高
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(params);
        dialog.setCancelable(true);
        dialog.show();
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
        TextView tv_title = (TextView) inflate.findViewById(R.id.confirm_order_tv_title);
        tv_title.setText(myString);
        btn_confirm.setText("我知道了");
        btn_cancel.setVisibility(View.GONE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reason picker shown only while cancelDialog's reasons are loaded. setCancelable(false) means
     * only the two buttons close it. A new adapter is built from cancelReasonInfos each time it
     * opens.
     */
    private void cancelDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_order, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        LinearLayout lLayout_bg = Utils.findViewsById(inflate, R.id.lLayout_bg);

        // 获取屏幕宽高
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(params);
        dialog.setCancelable(false);
        dialog.show();
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
        final CancelOrderReasonAdapter adapter = new CancelOrderReasonAdapter(this);
        adapter.addList(cancelReasonInfos);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.dialog_rv_cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                1);
        dividerItemDecoration.setDivider(R.drawable.divide_shape_1);
        recyclerView.addItemDecoration(dividerItemDecoration);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason text is found by the adapter's check position, so that position must
                // index into cancelReasonInfos. A successful code-2 reply closes the screen.
                NetworkUtils.cancelOrder(MyOrderDetailActivity.this,
                        loginuser, orderDetailInfo.getId() + "",
                        cancelReasonInfos.get(adapter.getCheckPosition()).getReason(),
                        2, handler);
                dialog.dismiss();
            }
        });
        // A tap marks the row as checked, and a full refresh redraws every row's check state.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                adapter.setCheckPostiion(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Receipt confirmation shared by btn_2 and btn_3 in state 4. Confirming sends code 3, and
     * success reloads the order.
     */
    private void confrimDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_order, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        LinearLayout lLayout_bg = Utils.findViewsById(inflate, R.id.lLayout_bg);

        // 获取屏幕宽高
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(params);
        dialog.setCancelable(true);
        dialog.show();
        TextView tv = (TextView) inflate.findViewById(R.id.confirm_order_tv_title);
        tv.setText("您确认收到该订单商品了吗？");
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
        btn_confirm.setText("确认收货");
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.confirmOrder(MyOrderDetailActivity.this, loginuser,
                        orderDetailInfo.getId(), 3, handler);
                dialog.dismiss();
            }
        });
    }

    /**
     * Deletion confirmation for states 6 and 7. It dismisses before sending code 4. Success closes
     * the screen; failure shows the server's "info" text.
     */
    private void deleteDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_order, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        LinearLayout lLayout_bg = Utils.findViewsById(inflate, R.id.lLayout_bg);

        // 获取屏幕宽高
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(params);
        dialog.setCancelable(true);
        dialog.show();
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_neg);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_pos);
        TextView tv = (TextView) inflate.findViewById(R.id.confirm_order_tv_title);
        tv.setText("确定删除订单吗？");
        btn_cancel.setVisibility(View.VISIBLE);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NetworkUtils.deleteOrder(MyOrderDetailActivity.this, loginuser,
                        orderDetailInfo.getId(), 4, handler);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // myReceiver is assigned in findViewByIDS, so this check only matters if that method never
        // ran.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }

    }

    /**
     * One callback handles every request. Each reply carries raw JSON text under "result" in the
     * message bundle, and msg.what is the code passed with the request. Parsing happens before the
     * switch, so every code expects JSON with a "success" boolean and, on failure, an "info"
     * message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();

            String result = bundle.getString("result");
            Log.e("huang", "订单详情==" + result);
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case 1:
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // The order is read from the "order" key and shown before any follow-up
                        // request is sent.
                        orderDetailInfo = jsonObject.getObject("order", OrderDetailInfo.class);
                        fillData();
                        // Cancellation reasons (code 5) are fetched only for unpaid orders, the
                        // only state whose btn_3 opens cancelDialog.
                        if (orderDetailInfo.getState() == 0) {
                            NetworkUtils.getReasonList(MyOrderDetailActivity.this, "0", 5, handler);
                        }
                    } else {
                        // Any failed detail reply is treated as a deleted order: a toast is shown
                        // and the screen closes.
                        ToastUtils.shortToast(MyOrderDetailActivity.this, "该订单已删除");
                        finish();
                    }
                    break;
                case 2://取消订单
                    boolean success2 = jsonObject.getBoolean("success");
                    if (success2) {
                        ToastUtils.shortToast(MyOrderDetailActivity.this, "取消订单成功");
                        // A cancelled order closes the screen instead of reloading.
                        finish();
                    } else {
                        ToastUtils.shortToast(MyOrderDetailActivity.this, jsonObject.getString("info"));
                    }
                    break;
                case 3://确认收货
                    boolean success3 = jsonObject.getBoolean("success");
                    if (success3) {
                        ToastUtils.shortToast(MyOrderDetailActivity.this, "确认收货成功");
                        getOrderDetailInfo();
                    } else {
                        ToastUtils.shortToast(MyOrderDetailActivity.this, jsonObject.getString("info"));
                    }
                    break;
                case 4://删除订单
                    boolean success4 = jsonObject.getBoolean("success");
                    if (success4) {
                        ToastUtils.shortToast(MyOrderDetailActivity.this, "删除订单成功");
                        finish();
                    } else {
                        ToastUtils.shortToast(MyOrderDetailActivity.this, jsonObject.getString("info"));
                    }
                    break;
                case 5://取消原因
                    boolean success5 = jsonObject.getBoolean("success");
                    if (success5) {
                        // Each ReasonInfo content from the "list" array becomes the reason of a
                        // new CancelReasonInfo.
                        List<ReasonInfo> tuiHuoList = JSONArray.parseArray(jsonObject.getString("list"), ReasonInfo.class);
                        cancelReasonInfos.clear();
                        if (tuiHuoList != null) {
                            for (int i = 0; i < tuiHuoList.size(); i++) {
                                CancelReasonInfo cancelReasonInfo = new CancelReasonInfo();
                                cancelReasonInfo.setReason(tuiHuoList.get(i).getContent());
                                // Reasons are appended to the list cleared above, so every
                                // state-0 reload replaces the fetched reasons.
                                cancelReasonInfos.add(cancelReasonInfo);
                            }
                        }
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(MyOrderDetailActivity.this, errorInfo);
                    }
                    break;
                case 6://快递公司列表
                    boolean success6 = jsonObject.getBoolean("success");
                    if (success6) {
                        // Joins the courier names the same way btn_2 does in state 1; an empty
                        // join shows a toast instead of the dialog. A failed code-6 reply shows
                        // nothing.
                        List<LogisticsInfo> indexList = JSONArray.parseArray(jsonObject.getString("list"), LogisticsInfo.class);
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < indexList.size(); i++) {
                            if (i != indexList.size() - 1) {
                                stringBuffer.append(indexList.get(i).getName() + "、");
                            } else {
                                stringBuffer.append(indexList.get(i).getName());
                            }
                        }
                        if (TextUtils.isEmpty(stringBuffer.toString())) {
                            ToastUtils.shortToast(MyOrderDetailActivity.this, "暂无支持的快递公司");
                        } else {
                            showKuaidiDialog(stringBuffer.toString());
                        }
                    }
                    break;
                case 7://快递公司列表
                    boolean success7 = jsonObject.getBoolean("success");
                    if (success7) {
                        // A non-empty list replaces kuaidiList before inputKuaiDiDialog binds it
                        // to the spinner. An empty list only shows a toast.
                        List<LogisticsInfo> indexList = JSONArray.parseArray(jsonObject.getString("list"), LogisticsInfo.class);
                        if (indexList.size() <= 0) {
                            ToastUtils.shortToast(MyOrderDetailActivity.this, "暂无支持的快递公司");
                        } else if (indexList.size() > 0) {
                            kuaidiList.clear();
                            for (int i = 0; i < indexList.size(); i++) {
                                kuaidiList.add(indexList.get(i).getName());
                            }
                            inputKuaiDiDialog();
                        }
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(MyOrderDetailActivity.this, errorInfo);
                    }
                    break;
                case 8:   //色卡
                    // Reply to the send submitted from inputKuaiDiDialog.
                    Log.e("huang", "色卡寄送" + result);
                    boolean success8 = jsonObject.getBoolean("success");
                    if (success8) {
                        ToastUtils.shortToast(MyOrderDetailActivity.this, "色卡寄送成功");
                        getOrderDetailInfo();
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(MyOrderDetailActivity.this, errorInfo);
                    }
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both switches run for every result. Result code 100 closes the screen whatever the
        // request. Request codes 365 and 385 reload regardless of result code, so even a cancelled
        // after-sales screen triggers a reload.
        switch (resultCode) {
            case 100:
                finish();
                break;
        }
        switch (requestCode) {
            case 365:
                getOrderDetailInfo();
                break;
            case 385:
                getOrderDetailInfo();
                break;
        }
    }

    /**
     * Notice shown from btn_1 in states 2 and 4 when getSendPantoneType() is 1. Both button
     * listeners are empty, so the buttons do nothing beyond MyAlertDialog's own handling.
     */
    private void logoutDialog() {
        MyAlertDialog logoutDialog = new MyAlertDialog(this);
        logoutDialog.builder().setTitle("温馨提示")
                .setMsg("本订单为同城业务员配送,请耐心等待!如有疑问,请联系商家")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        })
                .show();
    }

    /**
     * Reloads the order whenever the "com.evaluate" broadcast arrives. Receivers registered
     * through registerReceiver without a handler run onReceive on the main thread, so the reload
     * starts from the UI thread.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("huang", "订单详情");
            getOrderDetailInfo();

        }
    }

}
