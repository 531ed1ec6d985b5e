/*
 * Reads the extras, shows the price and lets the user pick a way in PayChooseAdapter. pay() checks
 * the ids and the invoice address, then takes one of three paths. The wallet path hands everything
 * to MoneyPayActivity. The Alipay and WeChat paths ask the server through NetworkUtils for a
 * signed order, and the reply comes back to the handler under its message code. For Alipay,
 * PayTask runs on a worker thread and posts ALI_RESULT; for WeChat, a PayReq is passed to the
 * WeChat app. The invoice and address come back from two sub-screens through onActivityResult and
 * feed into every payment request.
 */
package com.welleno.xiewen.ui.activity.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.AddressInfo;
import com.welleno.xiewen.constant.Constants;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.simcpux.WXConstants;
import com.welleno.xiewen.ui.activity.mine.address.DeliveryAddressActivity;
import com.welleno.xiewen.ui.activity.store.FaPiaoActivity;
import com.welleno.xiewen.ui.adapter.pay.PayChooseAdapter;
import com.welleno.xiewen.utils.ToastUtils;

import java.util.Map;

/**
 * Pays the amount of the "payPrice" extra for "referId" (orders for paymentType 0, an expert
 * service for 1, an article attachment for 2) with the wallet, Alipay or WeChat. With "fapiao"
 * the user may ask for an invoice. Once paid it finishes with Constants.MY_ORDER_RESULT_CODE (100),
 * and the success screen shows.
 */
public class PayChooseActivity extends BaseActivity {
    /**
     * Handler message codes: ALI_SIGN and WECHAT_SIGN carry the server's signed orders, and
     * ALI_RESULT carries the Alipay SDK's outcome.
     */
    private static final int ALI_SIGN = 1;
    private static final int WECHAT_SIGN = 2;
    private static final int ALI_RESULT = 3;
    /**
     * Request codes that let onActivityResult tell the invoice screen's answer from the address
     * screen's.
     */
    private static final int REQUEST_INVOICE = 11;
    private static final int REQUEST_ADDRESS = 12;
    /** Rows of PayChooseAdapter. */
    private static final int WAY_WALLET = 0;
    private static final int WAY_ALIPAY = 1;
    private static final int WAY_WECHAT = 2;

    private String payPrice;
    private String referId;
    private String fujian;
    private String articleId;
    private int paymentType;
    /**
     * ali_type is not read here; it is only passed on to the wallet and success screens.
     */
    private int ali_type;
    private boolean fapiao;

    /** Invoice wish: none unless asked for; invoiceType -99 leaves the type out of requests. */
    private int isInvoice = 0;
    private int invoiceType = -99;
    private String writerName;
    private String addressId;

    private PayChooseAdapter adapter;
    /**
     * The screen starts on the wallet, which is also the row checked in the adapter when the list
     * is built.
     */
    private int way = WAY_WALLET;
    private TextView tv_invoice, tv_address, tv_state, btn_pay;

    /** The wallet screen announces a done payment with this broadcast before it closes. */
    private BroadcastReceiver paidReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PayChooseActivity.this.setResult(Constants.MY_ORDER_RESULT_CODE);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payPrice = extraString("payPrice");
        referId = extraString("referId");
        fujian = extraString("fujian");
        articleId = extraString("articleId");
        paymentType = getIntent().getIntExtra("paymentType", 0);
        ali_type = getIntent().getIntExtra("ali_type", 0);
        fapiao = getIntent().getBooleanExtra("fapiao", false);
        setContentView(R.layout.activity_pay_choose);
        // The receiver stays registered for the screen's whole life and is removed in onDestroy.
        // paid() sends the same broadcast, so it reaches this receiver too.
        registerReceiver(paidReceiver, new IntentFilter(Constants.PAY_SUCCESS));
    }

    /**
     * Callers put the amount and the ids as text or as numbers.
     */
    private String extraString(String key) {
        // getExtras is null when the activity was started with no extras. Any value is turned into
        // text: an Integer 25 becomes "25", and an absent key gives null.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value == null ? null : value.toString();
    }

    @Override
    protected void findViewByIDS() {
        TextView title = findViewsById(R.id.top_tv_title);
        title.setText("选择支付方式");
        findViewById(R.id.top_rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_price = findViewsById(R.id.payChoose_tv_price);
        // The price shows with two decimals; "25", for example, shows as ￥25.00.
        tv_price.setText("￥" + formatPrice(payPrice));

        RecyclerView recyclerView = findViewsById(R.id.payChoose_rv_ways);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayChooseAdapter(this);
        adapter.setCheckPostiion(way);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked row's position becomes the way, and the adapter redraws to move the
                // check mark.
                way = position;
                adapter.setCheckPostiion(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);

        tv_invoice = findViewsById(R.id.payChoose_tv_invoice);
        tv_address = findViewsById(R.id.payChoose_tv_address);
        tv_state = findViewsById(R.id.payChoose_tv_state);
        btn_pay = findViewsById(R.id.payChoose_btn_pay);
        // The invoice rows are shown and wired only when the caller passed fapiao. Otherwise the
        // invoice fields keep their defaults and isInvoice stays 0.
        if (fapiao) {
            findViewById(R.id.payChoose_ll_invoice).setVisibility(View.VISIBLE);
            tv_invoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(PayChooseActivity.this, FaPiaoActivity.class), REQUEST_INVOICE);
                }
            });
            tv_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(PayChooseActivity.this, DeliveryAddressActivity.class), REQUEST_ADDRESS);
                }
            });
        }
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private String formatPrice(String price) {
        try {
            return String.format("%.2f", Double.parseDouble(price));
        } catch (NumberFormatException | NullPointerException e) {
            // Text that is not a number is shown as it stands, such as "abc". A null price, which
            // makes parseDouble throw NullPointerException, shows nothing.
            return price == null ? "" : price;
        }
    }

    private void pay() {
        // Without referId there is nothing to pay for, so no request is made.
        if (TextUtils.isEmpty(referId)) {
            ToastUtils.shortToast(this, "订单信息有误");
            return;
        }
        // Once an invoice is wanted, the mailing address must be chosen before paying.
        if (isInvoice == 1 && TextUtils.isEmpty(addressId)) {
            ToastUtils.shortToast(this, "请选择发票邮寄地址");
            return;
        }
        // A message from an earlier attempt is hidden before a new one starts.
        tv_state.setVisibility(View.GONE);
        switch (way) {
            case WAY_WALLET:
                // The wallet screen gets the same ids and invoice fields. This screen stays open
                // and closes only when the PAY_SUCCESS broadcast arrives.
                Intent intent = new Intent(this, MoneyPayActivity.class);
                intent.putExtra("referId", referId);
                intent.putExtra("paymentType", paymentType);
                intent.putExtra("articleId", articleId);
                intent.putExtra("fujian", fujian);
                intent.putExtra("ali_type", ali_type);
                intent.putExtra("isInvoice", isInvoice);
                intent.putExtra("invoiceType", invoiceType);
                intent.putExtra("writerName", writerName);
                intent.putExtra("addressId", addressId);
                startActivity(intent);
                break;
            case WAY_ALIPAY:
                showProgressDialog("正在发起支付宝支付");
                // paymentType goes out as text (1 becomes "1"), and the server's answer returns to
                // the handler as ALI_SIGN.
                NetworkUtils.getAliPayRequestSign(this, loginuser, paymentType + "", referId,
                        isInvoice, invoiceType, writerName, addressId, ALI_SIGN, handler);
                break;
            case WAY_WECHAT:
                showProgressDialog("正在发起微信支付");
                // Same request fields as Alipay; the answer returns to the handler as WECHAT_SIGN.
                NetworkUtils.getWeChatSign(this, loginuser, paymentType + "", referId,
                        isInvoice, invoiceType, writerName, addressId, WECHAT_SIGN, handler);
                break;
            default:
                ToastUtils.shortToast(this, "请选择支付方式");
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_SIGN: {
                    dismissProgressDialog();
                    // The server reply arrives as a JSON string under "result".
                    JSONObject jsonObject = JSON.parseObject(msg.getData().getString("result"));
                    final String orderInfo = jsonObject.getString("orderInfo");
                    // getBooleanValue gives false for a missing flag. A reply without success or
                    // without orderInfo therefore ends as unpaid, showing the server's info text.
                    if (!jsonObject.getBooleanValue("success") || TextUtils.isEmpty(orderInfo)) {
                        unpaid(jsonObject.getString("info"));
                        break;
                    }
                    // The Alipay call blocks until the user is done, so it runs off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, String> result = new PayTask(PayChooseActivity.this).payV2(orderInfo, true);
                            // The result map goes back to the handler as msg.obj, so ALI_RESULT is
                            // handled on the handler's thread rather than the worker.
                            handler.obtainMessage(ALI_RESULT, result).sendToTarget();
                        }
                    }).start();
                    break;
                }
                case ALI_RESULT: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    // "9000" is the resultStatus Alipay reports for a completed payment; any other
                    // status counts as unpaid.
                    if ("9000".equals(result.get("resultStatus"))) {
                        paid();
                    } else {
                        // Example: an empty memo gives 支付宝未付款, and a memo "x" gives 支付宝：x.
                        unpaid("支付宝" + (TextUtils.isEmpty(result.get("memo")) ? "未付款" : "：" + result.get("memo")));
                    }
                    break;
                }
                case WECHAT_SIGN: {
                    dismissProgressDialog();
                    JSONObject jsonObject = JSON.parseObject(msg.getData().getString("result"));
                    JSONObject payInfo = jsonObject.getJSONObject("payInfo");
                    // Without success or a payInfo object, WeChat is never called.
                    if (!jsonObject.getBooleanValue("success") || payInfo == null) {
                        unpaid(jsonObject.getString("info"));
                        break;
                    }
                    payByWeChat(payInfo);
                    break;
                }
            }
        }
    };

    /**
     * Hands the prepay order to WeChat; WeChat reports the outcome to the app itself.
     */
    private void payByWeChat(JSONObject payInfo) {
        PayReq req = new PayReq();
        // The server's appid is used when present; an empty one falls back to WXConstants.APP_ID,
        // and the chosen id is the one registered below.
        req.appId = TextUtils.isEmpty(payInfo.getString("appid")) ? WXConstants.APP_ID : payInfo.getString("appid");
        req.partnerId = payInfo.getString("partnerid");
        req.prepayId = payInfo.getString("prepayid");
        req.nonceStr = payInfo.getString("noncestr");
        req.timeStamp = payInfo.getString("timestamp");
        req.packageValue = payInfo.getString("package");
        req.sign = payInfo.getString("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(req.appId);
        // sendReq only tells whether the request could be handed to WeChat. A true result shows a
        // waiting hint, because the payment outcome does not come back to this screen.
        if (api.sendReq(req)) {
            showState("请在微信中完成支付");
        } else {
            unpaid("微信未能发起支付");
        }
    }

    private void paid() {
        ToastUtils.shortToast(this, "支付成功");
        // The broadcast tells every listening screen, this one included, that the payment went
        // through.
        sendBroadcast(new Intent(Constants.PAY_SUCCESS));
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("referId", referId);
        intent.putExtra("ali_type", ali_type);
        intent.putExtra("fujian", fujian);
        intent.putExtra("articleId", articleId);
        // An expert service bought is a subscription, which the success screen words as such.
        if (paymentType == 1) {
            intent.putExtra("price_type", 3);
        }
        startActivity(intent);
        // The result is set before finish so the caller receives it.
        setResult(Constants.MY_ORDER_RESULT_CODE);
        finish();
    }

    private void unpaid(String reason) {
        ToastUtils.shortToast(this, "支付未完成");
        // Example: a null reason shows 支付未完成 alone, and a reason "x" shows 支付未完成（x）.
        showState("支付未完成" + (TextUtils.isEmpty(reason) ? "" : "（" + reason + "）"));
    }

    private void showState(String text) {
        tv_state.setText(text);
        tv_state.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_INVOICE:
                // FaPiaoActivity answers 123 with the invoice title, 2 for no invoice.
                if (resultCode == 123 && data != null) {
                    isInvoice = 1;
                    // Type "1" gives 1; any other value, null included, gives 0.
                    invoiceType = "1".equals(data.getStringExtra("type")) ? 1 : 0;
                    writerName = data.getStringExtra("name");
                    String unit = data.getStringExtra("address");
                    tv_invoice.setText("发票信息：" + writerName + (TextUtils.isEmpty(unit) ? "" : " " + unit));
                    // The address row appears only once an invoice is wanted, and from then on
                    // pay() requires an address.
                    tv_address.setVisibility(View.VISIBLE);
                } else if (resultCode == 2) {
                    // Every invoice field returns to its no-invoice default, so later requests
                    // carry none of the earlier choice.
                    isInvoice = 0;
                    invoiceType = -99;
                    writerName = null;
                    addressId = null;
                    tv_invoice.setText("发票信息：不需要发票");
                    tv_address.setText("发票邮寄地址：请选择");
                    tv_address.setVisibility(View.GONE);
                }
                break;
            case REQUEST_ADDRESS:
                // Backing out without picking an address leaves the earlier choice in place.
                if (data != null && data.getSerializableExtra("AddressInfo") != null) {
                    AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("AddressInfo");
                    addressId = addressInfo.getId();
                    tv_address.setText("发票邮寄地址：" + addressInfo.getName() + " " + addressInfo.getAddrDetail());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(paidReceiver);
        super.onDestroy();
    }
}
