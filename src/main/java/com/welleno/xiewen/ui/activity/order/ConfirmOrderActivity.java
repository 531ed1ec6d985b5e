/*
 * Shows the order confirmation screen. It loads an order preview for either cart items or one
 * product with its specs, loads the delivery address list, and lists one row per store in a
 * RecyclerView through ConfirmOrderAdapter. The user can pick, for each row, a pay style, a
 * delivery option, an invoice, anonymity and a points deduction, and the payable total is
 * recomputed after changes. Server replies arrive in handler and are told apart by their message
 * code. The rows in list, the adapter's maps keyed by row position and integralRate are shared by
 * the pricing, points and submission methods.
 */
package com.welleno.xiewen.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.AddressInfo;
import com.welleno.xiewen.bean.FastProductInfo;
import com.welleno.xiewen.bean.FastStoreInfo;
import com.welleno.xiewen.bean.FastStoreList;
import com.welleno.xiewen.bean.FastStores;
import com.welleno.xiewen.bean.OrderInfo;
import com.welleno.xiewen.bean.OrderPriceInfo;
import com.welleno.xiewen.bean.Specs;
import com.welleno.xiewen.listener.OnItemOrderInfoListener;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.mine.address.DeliveryAddressActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.ui.activity.pay.PaySuccessActivity;
import com.welleno.xiewen.ui.activity.store.FaPiaoActivity;
import com.welleno.xiewen.ui.adapter.storedetail.ConfirmOrderAdapter;
import com.welleno.xiewen.utils.DividerItemDecoration;
import com.welleno.xiewen.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe:    确认订单界面<br />
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener, OnItemOrderInfoListener {

    private TextView title, name, phone, address, shouldPay, yunfei, tv_shouhuoren;
    /**
     * tv_payStyle, tv_productColor and tv_fapiao are not looked up in findViewByIDS. Each holds
     * the row TextView passed to the last matching adapter callback, so each stays null until that
     * kind of row control is tapped.
     */
    private TextView tijiao, tv_payStyle, tv_productColor, tv_fapiao;
    private LinearLayout addressLL;
    private RelativeLayout showAddress, showAddressNo;
    private RecyclerView recyclerView;
    private ConfirmOrderAdapter adapter;

    /**
     * Selected delivery address. It is set from the first entry of the address list reply or from
     * the DeliveryAddressActivity result, and submission in onClick refuses to run while it is
     * null.
     */
    private AddressInfo addressInfo;

    List<Integer> list2 = new ArrayList<>();
    /**
     * One entry per store row, shared with the adapter. A row's index is the position used by the
     * adapter maps and by every item callback. It is filled by the preview reply through addAll.
     */
    private List<FastStoreList> list = new ArrayList<>();

    /**
     * Preview data from the server. changeData reads the shared common points and the points rate
     * from it, and the preview handler reads the per-store points from it.
     */
    private FastStoreInfo fastStoreInfo;

    /**
     * Formats money with two decimals and a leading zero, e.g. 12.5 becomes "12.50" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat df;

    /**
     * Key returned by the preview reply and sent back unchanged with the order submission.
     */
    private String orderKey;

    /**
     * Set in handler: true once preview data is stored, and false when the preview lacks storeInfo
     * or storeList, when the submit reply lacks orderInfo, or when the address list is empty.
     */
    public boolean isRequestData = true;

    @Override
    protected void findViewByIDS() {
        title = (TextView) findViewsById(R.id.top_tv_title);
        addressLL = (LinearLayout) findViewsById(R.id.address);
        tv_shouhuoren = (TextView) findViewById(R.id.tv_shouhuoren);
        showAddress = (RelativeLayout) findViewsById(R.id.order_rl_address);
        showAddressNo = (RelativeLayout) findViewsById(R.id.chooseAddress);
        recyclerView = (RecyclerView) findViewsById(R.id.recyclerView);
        name = (TextView) findViewsById(R.id.order_address_tv_name);
        phone = (TextView) findViewsById(R.id.order_address_tv_phone);
        address = (TextView) findViewsById(R.id.order_address_tv_address);
        shouldPay = (TextView) findViewsById(R.id.xiaoyang_tv_shouldPay);
        yunfei = (TextView) findViewsById(R.id.xiaoyang_tv_yunfei);
        tijiao = (TextView) findViewsById(R.id.xiaoyang_tijiao);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // initData creates the adapter, so it must run before bind, which registers this activity
        // as the adapter's item listener.
        initData();
        bind();
    }

    private void bind() {
        addressLL.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
        tijiao.setOnClickListener(this);
    }

    /**
     * Each network call is handed one of these codes together with handler, so handleMessage can
     * route the reply through its switch.
     */
    private final int ADDRESS_SUCCESS = 777;
    private final int TIJIAO_SUCCESS = 666;
    private final int ORDER_SUCCESS = 555;
    /**
     * Index 0 is online payment and index 1 is cash on delivery. The picked index is stored as a
     * string in adapter.payStyleMap.
     */
    private List<String> payStyleString = new ArrayList<>();
    private List<String> productColorList;
    private List<OrderInfo> orderInfos = new ArrayList<>();
    /**
     * Row whose invoice control opened FaPiaoActivity; onActivityResult writes the invoice choice
     * back under this position.
     */
    private int fapiaoPosition;
    private String fapiaoName = "";
    private String fapiaoType = "";


    /**
     * Every reply carries its JSON text under the "result" key of the message bundle. It is parsed
     * before the switch, so all three codes share the parsed object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case ORDER_SUCCESS:
                    Log.e("huang", "获取订单详情==" + result);
                    if (jsonObject.getBoolean("success")) {
                        FastStoreInfo fastStore = jsonObject.getObject("storeInfo", FastStoreInfo.class);
                        List<FastStoreList> gouwuche = JSONArray.parseArray(jsonObject.getString("storeList"), FastStoreList.class);
                        String order = jsonObject.getString("orderKey");
                        // When either part is missing, list stays empty and changeData is not
                        // called, so the total, the freight and the submit button colour are left
                        // as they were.
                        if (fastStore != null && gouwuche != null) {
                            fastStoreInfo = fastStore;
                            list.addAll(gouwuche);
                            orderKey = order;
                            isRequestData = true;
                        } else {
                            isRequestData = false;
                            break;
                        }
                        fastStore.getCommonIntegral();
                        String rate = fastStore.getIntegralRate();
                        // Points are turned into money by dividing by this rate. With a rate of
                        // 100, 300 points are worth 3.00.
                        double rate1 = Double.parseDouble(rate);
                        // productId is overwritten with the row index ("0", "1", ...). open, close
                        // and reOpenOther tell rows apart by this key, so each row gets a distinct
                        // one.
                        for (int i = 0; i < gouwuche.size(); i++) {
                            gouwuche.get(i).setProductId(i + "");
                        }
                        for (FastStoreList f : gouwuche) {
                            f.setCommonIntegral(0.0);
                            f.setIntegralRate(rate1);
                            // Copies a store's own points onto the row whose id matches that
                            // store's storeId. A row with no match keeps the integral value it was
                            // parsed with.
                            for (int j = 0; j < fastStoreInfo.getStores().size(); j++) {
                                String s1 = f.getId();
                                String s2 = fastStoreInfo.getStores().get(j).getStoreId();
                                if (s1.equals(s2)) {
                                    f.setIntegral(fastStoreInfo.getStores().get(j).getIntegral());
                                    break;
                                }
                            }
                            double total = f.getCommonIntegral() + f.getIntegral();//当前的积分数量
                            //分店最大积分全部抵用的钱
                            double monty_jifen = total / rate1;
                            //该分店一共花费的钱
                            double jiage = f.getTotalPrice();
                            // Keeps the smaller of the money the points can cover and the row's
                            // price. Example with a rate of 100 and 300 points: a price of 2.5
                            // gives 2.5 money and 250 display points, and a price of 5 gives 3.0
                            // money and 300 display points.
                            if (!(monty_jifen > jiage)) {
                                jiage = monty_jifen;
                            }
                            f.setDisplay_Integral(jiage * rate1);
                            f.setCommenMoney(jiage);
                        }
                        changeData();
                    } else {
                        Log.e("huang", "获取订单详情失败");
                        ToastUtils.shortToast(ConfirmOrderActivity.this, "服务器异常，请稍后重试");
                    }
                    break;
                case TIJIAO_SUCCESS:
                    Log.e("huang", "订单提交成功==" + result);
                    // Submission reply. orderInfo carries the price and order ids that are passed
                    // on to the payment or success screen.
                    if (jsonObject.getBoolean("success")) {
                        ToastUtils.shortToast(ConfirmOrderActivity.this, "订单提交成功");
                        OrderPriceInfo orderPriceInfo = jsonObject.getObject("orderInfo", OrderPriceInfo.class);
                        if (orderPriceInfo != null) {
                            String s;
                            // tv_payStyle is null until a pay style picker has been opened, and
                            // that case counts as online payment. Otherwise the text of the last
                            // row whose picker was opened decides the branch.
                            if (tv_payStyle == null) {
                                s = "在线支付";
                            } else {
                                s = tv_payStyle.getText().toString().trim();
                            }
                            if ("在线支付".equals(s)) {
                                // totalPrice is recomputed here from the current rows. A zero total
                                // skips the payment screen and goes straight to the success
                                // screen.
                                totalPrice = Double.parseDouble(caculterPrice());
                                if (totalPrice > 0) {
                                    Intent intent = new Intent(ConfirmOrderActivity.this, PayChooseActivity.class);
                                    // The amount shown on the payment screen is the server's price
                                    // from orderInfo, not the local totalPrice.
                                    intent.putExtra("payPrice", orderPriceInfo.getPrice());
                                    intent.putExtra("paymentType", 0);
                                    intent.putExtra("referId", orderPriceInfo.getOrderIds());
                                    Log.e("huang", "orderPriceInfo.getOrderIds()==" + orderPriceInfo.getOrderIds());
                                    // The payment screen is started and this screen finishes at
                                    // once.
                                    startActivityForResult(intent, 5);
                                    finish();
                                } else {
                                    // Sends a broadcast with this action string before opening the
                                    // success screen.
                                    Intent i = new Intent("com.welleno.xiewen");
                                    sendBroadcast(i);
                                    Intent intent = new Intent(ConfirmOrderActivity.this, PaySuccessActivity.class);
                                    intent.putExtra("referId", orderPriceInfo.getOrderIds());
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                // Any other pay style skips the payment screen and goes straight
                                // to the success screen.
                                Intent i = new Intent("com.welleno.xiewen");
                                sendBroadcast(i);
                                Intent intent = new Intent(ConfirmOrderActivity.this, PaySuccessActivity.class);
                                intent.putExtra("referId", orderPriceInfo.getOrderIds());
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            isRequestData = false;
                        }
                    } else {
                        Log.e("huang", "订单提交失败");
                        ToastUtils.shortToast(ConfirmOrderActivity.this, "服务器异常，请稍后重试");
                    }
                    break;
                case ADDRESS_SUCCESS:
                    Log.e("收货地址", result);
                    // The reply's "list" array holds the saved addresses, and the first entry is
                    // taken as the default.
                    List<AddressInfo> addressInfoList = JSONArray.parseArray(jsonObject.getString("list"), AddressInfo.class);
                    // With no address, a placeholder in the theme colour asks the user to create
                    // one, and addressInfo stays null so submission is blocked.
                    if (addressInfoList == null || addressInfoList.size() == 0) {
                        isRequestData = false;
                        showAddressNo.setVisibility(View.GONE);
                        tv_shouhuoren.setText("未设置默认收货地址");
                        address.setText("请新建");
                        address.setTextColor(getResources().getColor(R.color.themeColor));
                    } else {
                        addressInfo = addressInfoList.get(0);
                        name.setText(addressInfoList.get(0).getName());
                        address.setText(addressInfoList.get(0).getAddrDetail());
                        phone.setText(addressInfoList.get(0).getPhone());
                        showAddressNo.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    private void initData() {

        payStyleString.add("在线支付");
        payStyleString.add("货到付款");

        df = new DecimalFormat("#0.00");
        title.setText("确认订单");

        // isLabel is passed through unchanged in every call. fromType 1 sends the cart ids under
        // flag "1". Any other value sends the product id, type and specs under flag "0".
        int isLabel = getIntent().getIntExtra("isLabel", 0);
        if (getIntent().getIntExtra("fromType", 0) == 1) {
            String id = getIntent().getStringExtra("id");
            Log.e("huang", "cartIds===" + id);
            NetworkUtils3.refer_info(this, loginuser.getId(), loginuser.getToken(), "1", id, isLabel, ORDER_SUCCESS, handler);
        } else {
            String id = getIntent().getStringExtra("id");
            int type = getIntent().getIntExtra("type", 0);
            // Spec list of the single product being bought, read back as a serialized extra.
            List<Specs> specsList = (List<Specs>) getIntent().getSerializableExtra("list");
            // Type 0 sends empty strings for the four extra fields. Any other type sends the
            // munitin, plate, parts and other extras.
            if (type == 0) {
                NetworkUtils3.refer_info(this, loginuser.getId(), loginuser.getToken(), "0", "", id, "" + type, specsList, "", "", "", "", isLabel, ORDER_SUCCESS, handler);
            } else {
                String munitin = getIntent().getStringExtra("munitin");
                String plate = getIntent().getStringExtra("plate");
                String parts = getIntent().getStringExtra("parts");
                String other = getIntent().getStringExtra("other");
                NetworkUtils3.refer_info(this, loginuser.getId(), loginuser.getToken(), "0", "", id, "" + type, specsList, munitin, plate, parts, other, isLabel, ORDER_SUCCESS, handler);
            }
        }
        //获取收货地址
        NetworkUtils2.getAddressList(getApplicationContext(), this.loginuser.getId(), this.loginuser.getToken(), ADDRESS_SUCCESS, handler);

        //适配
        adapter = new ConfirmOrderAdapter(this, list, fastStoreInfo);
        // The adapter is built before the preview reply has been handled. changeData hands it the
        // loaded rows and store info later through addList.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDivider(R.drawable.divider_shape_gouwuche);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address:
                Intent intent1 = new Intent(this, DeliveryAddressActivity.class);
                startActivityForResult(intent1, 123);
                break;
            case R.id.xiaoyang_tijiao:
                // Submission needs an address. Without one, only a toast is shown.
                if (addressInfo != null) {
                    List<OrderInfo> orderInfoList = new ArrayList<>();
                    // Builds one OrderInfo per row from the row's own data plus the adapter maps
                    // at that row's index.
                    for (int i = 0; i < list.size(); i++) {
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setId(list.get(i).getId());
                        orderInfo.setFreight(list.get(i).getFreight());
                        // Pay style is sent as the picker index string, "0" for online and "1" for
                        // cash on delivery.
                        orderInfo.setPayType(adapter.payStyleMap.get(i));
                        Log.e("huang", "adapter.productColor.get(i)==" + adapter.productColor.get(i));
                        // Delivery option code set in onProductColorClick: "-1", "0" or "1".
                        orderInfo.setSendPantoneType(adapter.productColor.get(i));
                        // Points are truncated to whole numbers and then valued at integralRate.
                        // Example: 250.7 store points and 50 common points at a rate of 100 give
                        // scorePrice "3.0" and payScore "250#50".
                        int useIntegralInt = (int) list.get(i).getUseIntegral().doubleValue();
                        int useCommonIntegralInt = (int) list.get(i).getUseCommonIntegral().doubleValue();
                        double total = (useIntegralInt + useCommonIntegralInt) / integralRate;
                        if (useIntegralInt == 0 && useCommonIntegralInt == 0) {
                            orderInfo.setScorePrice("0");
                            orderInfo.setPayScore("0#0");
                        } else {
                            orderInfo.setScorePrice("" + total);
                            orderInfo.setPayScore(useIntegralInt + "#" + useCommonIntegralInt);
                        }
                        // "1" means an invoice is wanted, and only then are its type and name
                        // sent. Otherwise both are sent empty. fapiaoMap must hold an entry for
                        // every row.
                        if (adapter.fapiaoMap.get(i).equals("1")) {
                            orderInfo.setIsInvoice(adapter.fapiaoMap.get(i));
                            orderInfo.setInvoiceType(adapter.fapiaoType.get(i));
                            orderInfo.setWriterName(adapter.fapiaoName.get(i));
                        } else {
                            orderInfo.setIsInvoice(adapter.fapiaoMap.get(i));
                            orderInfo.setInvoiceType("");
                            orderInfo.setWriterName("");
                        }
                        // An anonymous row is sent with isHide "1" and an empty remark, so the
                        // typed message is dropped.
                        if (adapter.nimingChooseMap.get(i)) {
                            orderInfo.setIsHide("1");
                            orderInfo.setRemark("");
                        } else {
                            orderInfo.setIsHide("0");
                            orderInfo.setRemark(adapter.liuyanMap.get(i));
                        }
                        orderInfoList.add(orderInfo);
                    }
                    NetworkUtils3.new_product_order(this, this.loginuser.getId(), this.loginuser.getToken(),
                            addressInfo.getId(), orderKey, orderInfoList, TIJIAO_SUCCESS, handler);
                } else {
                    ToastUtils.shortToast(this, "请先选择地址");
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 5 closes this screen whatever the request was. The request switch below
        // still runs afterwards.
        switch (resultCode) {
            case 5:
                Log.e("huang", "确认订单页面");
                finish();
                break;
        }

        switch (requestCode) {
            case 123:
                // A returned address is shown and stored. A result whose extra is null clears
                // addressInfo and shows the "create new" prompt.
                if (data != null) {
                    addressInfo = (AddressInfo) data.getSerializableExtra("AddressInfo");
                    if (addressInfo != null) {
                        tv_shouhuoren.setText("收货人");
                        name.setText(addressInfo.getName());
                        address.setText(addressInfo.getAddrDetail());
                        phone.setText(addressInfo.getPhone());
                        showAddressNo.setVisibility(View.GONE);
                        showAddress.setVisibility(View.VISIBLE);
                        address.setTextColor(getResources().getColor(R.color.black_3));
                    } else {
                        name.setText("");
                        address.setText("");
                        phone.setText("");
                        showAddressNo.setVisibility(View.GONE);
                        tv_shouhuoren.setText("未设置默认收货地址");
                        address.setText("请新建");
                        address.setTextColor(getResources().getColor(R.color.themeColor));
                    }
                } else {
                    // With no result data, the fields are cleared, but addressInfo keeps its
                    // earlier value on this path.
                    name.setText("");
                    address.setText("");
                    phone.setText("");
                    showAddressNo.setVisibility(View.GONE);
                    tv_shouhuoren.setText("收货人");
                    address.setText("请新建");
                    address.setTextColor(getResources().getColor(R.color.themeColor));
                }
                break;
            case 234:
                if (data != null) {
                    // "不需要发票" sets the row's flag to "0". Any other choice stores the name, sets
                    // the flag to "1", and maps type "0" to "0" and every other type to "1".
                    if (data.getStringExtra("fapiao").equals("不需要发票")) {
                        tv_fapiao.setText("不需要发票");
                        adapter.fapiaoMap.put(fapiaoPosition, "0");
                    } else {
                        tv_fapiao.setText(data.getStringExtra("name"));
                        fapiaoName = data.getStringExtra("name");
                        Log.e("huang", "fapiaoName**" + fapiaoName);
                        fapiaoType = data.getStringExtra("type");
                        adapter.fapiaoMap.put(fapiaoPosition, "1");
                        adapter.fapiaoName.put(fapiaoPosition, fapiaoName);
                        if ("0".equals(fapiaoType)) {
                            adapter.fapiaoType.put(fapiaoPosition, "0");
                        } else {
                            adapter.fapiaoType.put(fapiaoPosition, "1");
                        }
                    }
                    tv_fapiao.setTextColor(getResources().getColor(R.color.colorBlack));
                }
                break;
        }
    }

    /**
     * Shared common points converted to money in changeData. Both fields get the same value.
     */
    public double commenMoney = 0;
    public double commenMoney1 = 0;
    /**
     * Points per unit of money, set in changeData. caculterPrice and submission divide point
     * counts by it.
     */
    public double integralRate = 0;

    /**
     * Example: common points "500" at rate "100" give commenMoney 5.0. After that the rows go to
     * the adapter, the total and freight labels are refreshed, and the submit button turns red.
     */
    private void changeData() {
        String commonIntegral = fastStoreInfo.getCommonIntegral();//全局通用积分数量
        String rate = fastStoreInfo.getIntegralRate();
        //积分兑换比例
        integralRate = Double.parseDouble(rate);
        double commonIntegralValue = Double.parseDouble(commonIntegral);
        commenMoney = commonIntegralValue / integralRate;
        commenMoney1 = commonIntegralValue / integralRate;
        adapter.addList(list, fastStoreInfo);
        adapter.notifyDataSetChanged();
        totalPrice = Double.parseDouble(caculterPrice());
        shouldPay.setText("¥ " + df.format(totalPrice));
        String yunfeis = caculterPostMoney();
        yunfei.setText(yunfeis);
        tijiao.setBackgroundColor(getResources().getColor(R.color.colorRed));
    }

    //计算总价格
    double totalPrice = 0.0;

    /**
     * Only rows paid online count: goods price plus freight minus points used divided by
     * integralRate. Example: 2×10 + 1×5 = 25, plus freight "8" is 33, minus 300/100 is 30,
     * returned as "30.00". Cash-on-delivery rows add nothing. The result is a formatted string
     * that callers parse back.
     */
    public String caculterPrice() {
        double price = 0.0;
        for (int i = 0; i < list.size(); i++) {
            double productsTotal = 0.0;
            double integralDeduction = 0.0;
            double freightValue = 0.0;
            //在线支付
            if (list.get(i).isLine()) {
                for (FastProductInfo productInfo : list.get(i).getProducts1()) {
                    productsTotal += Double.valueOf(productInfo.getSumNum()) * productInfo.getDisplayPrice();
                }
                integralDeduction = list.get(i).getUseCommonIntegral() + list.get(i).getUseIntegral();
                integralDeduction = integralDeduction / integralRate;
                freightValue = Double.valueOf(list.get(i).getFreight());
            }
            price += productsTotal + freightValue - integralDeduction;
        }
        return df.format(price);
    }

    /**
     * Sums freight over online rows only, so a row switched to cash on delivery drops out of the
     * shown freight.
     */
    private String caculterPostMoney() {
        double price = 0.0;
        for (FastStoreList fastStoreList : list) {
            if (fastStoreList.isLine()) {
                price += Double.valueOf(fastStoreList.getFreight());
            }
        }
        return df.format(price);
    }

    @Override
    public void onPayStyleClick(int position, TextView payStyle) {
        this.tv_payStyle = payStyle;
        initPopUpWindow(payStyleString, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_payStyle.setText(payStyleString.get(datePicker.getCurrentItemPosition()));
                adapter.payStyleMap.put(position, datePicker.getCurrentItemPosition() + "");
                if ("货到付款".equals(payStyleString.get(datePicker.getCurrentItemPosition()))) {
                    list.get(position).setLine(false);
                } else {
                    list.get(position).setLine(true);
                }

                String s = caculterPrice();
                shouldPay.setText("¥ " + s);
                String yunfeis = caculterPostMoney();
                yunfei.setText(yunfeis);
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onProductColorClick(int position, TextView productColor) {
        // Choices for the tapped row come from the adapter's per-row options map.
        productColorList = adapter.productColorMap.get(position);
        this.tv_productColor = productColor;
        initPopUpWindow(productColorList, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("huang", "productColorList.get(datePicker.getCurrentItemPosition())==" + productColorList.get(datePicker.getCurrentItemPosition()));
                tv_productColor.setText(productColorList.get(datePicker.getCurrentItemPosition()));
                adapter.productColor.put(position, datePicker.getCurrentItemPosition() + "");
                // After the index is stored above, this loop replaces it with a code for the
                // tapped row only: "无" gives -1, "快递配送" gives 0 and any other choice gives 1.
                for (int i = 0; i < list.size(); i++) {
                    if (productColorList.get(datePicker.getCurrentItemPosition()).equals("无")) {
                        adapter.productColor.put(position, "-1");
                    } else if (productColorList.get(datePicker.getCurrentItemPosition()).equals("快递配送")) {
                        adapter.productColor.put(position, "0");
                    } else {
                        adapter.productColor.put(position, "1");
                    }
                }
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onFapiaoClick(int position, TextView fapiao) {
        this.tv_fapiao = fapiao;
        fapiaoPosition = position;
        Intent intent = new Intent(this, FaPiaoActivity.class);
        startActivityForResult(intent, 234);
    }

    @Override
    public void onScoreClick(int position, TextView money, TextView score, ImageView choose, HashMap<Integer, Boolean> jifenChooseMap) {
        String moneys = money.getText().toString().trim().replace("￥", "");
        double mon = Double.parseDouble(moneys);
        if (jifenChooseMap.get(position)) {
            close(list, list.get(position));
            reOpenOther(list, list.get(position));
            choose.setImageResource(R.drawable.shop_no_icon_07);
            jifenChooseMap.put(position, false);
            adapter.notifyDataSetChanged();
        } else {
            //默认必须有钱
            if (mon > 0) {
                open(list, list.get(position));
                choose.setImageResource(R.drawable.shop_yes_icon_07);
                jifenChooseMap.put(position, true);
                adapter.notifyDataSetChanged();
            }
        }
        String s = caculterPrice();
        shouldPay.setText("¥ " + s);

    }

    /**
     * Needed points are the goods price times the rate. Example at rate 100 with price 25: 2500
     * needed. With 2000 store points, it uses 2000 store points and then up to 500 common points,
     * limited to the common points on hand. With 3000 store points, it uses 2500 store points and
     * leaves the common use as it was.
     */
    public static void open(List<FastStoreList> productList, FastStoreList product) {
        //该分店一共花费的钱
        double price = 0.0;
        for (FastProductInfo productInfo : product.getProducts1()) {
            price += Double.valueOf(productInfo.getSumNum()) * productInfo.getDisplayPrice();
        }
        double needIntegral = price * (product.getIntegralRate());  //最大积分使用数量
        if (needIntegral > product.getIntegral()) {
            product.setUseIntegral(product.getIntegral());
            if(needIntegral - product.getIntegral() > product.getCommonIntegral()){
                product.setUseCommonIntegral(product.getCommonIntegral());
            }else{
                product.setUseCommonIntegral(needIntegral - product.getIntegral());
            }
        } else {
            product.setUseIntegral(needIntegral);
        }
        //开启操作
        for (FastStoreList pro : productList) {
            // Common points form one pool that every row tracks, so each row's copy is reduced by
            // the amount just taken.
            pro.setCommonIntegral(pro.getCommonIntegral() - product.getUseCommonIntegral());
            //开启的节点
            if (pro.getProductId().equals(product.getProductId())) {
                pro.setUseCommonIntegral(product.getUseCommonIntegral());
                pro.setUseIntegral(product.getUseIntegral());
                pro.setDisplay_Integral(pro.getUseCommonIntegral() + pro.getUseIntegral());
                pro.setIntegral(pro.getIntegral() - product.getUseIntegral());
            } else {///未开启的节点
                //只操作对应门店的积分
                if (pro.getId().equals(product.getId())) {
                    pro.setIntegral(pro.getIntegral() - product.getUseIntegral());
                }
                double s = 0;
                // A row not using points shows the most it could use: the smaller of price times
                // rate and its available store plus common points. A row already using points
                // shows what it uses.
                if (pro.getUseIntegral().equals(0.0) && pro.getUseCommonIntegral().equals(0.0)) {
                    //该分店一共花费的钱
                    double price1 = 0.0;
                    for (FastProductInfo productInfo : pro.getProducts1()) {
                        price1 += Double.valueOf(productInfo.getSumNum()) * productInfo.getDisplayPrice();
                    }
                    if(pro.getIntegralRate() * price1 > pro.getIntegral() + pro.getCommonIntegral()) {
                        s = pro.getIntegral() + pro.getCommonIntegral();
                    }else{
                        s = price1 *  pro.getIntegralRate();
                    }
                } else {
                    s = pro.getUseCommonIntegral() + pro.getUseIntegral();
                }
                pro.setDisplay_Integral(s);
            }
        }
    }

    public static void close(List<FastStoreList> productList, FastStoreList product) {
        // The amounts are captured first because the loop zeroes this row's own usage before they
        // are returned to the other rows.
        Double useIntegral = product.getUseIntegral();
        Double useCommonIntegral = product.getUseCommonIntegral();
        //关闭操作，归还已使用的积分
        for (FastStoreList pro : productList) {
            //关闭的节点
            if (pro.getProductId().equals(product.getProductId())) {
                pro.setUseIntegral(0.0);
                pro.setUseCommonIntegral(0.0);
            }
            // Store points go back to every row of the same store, and common points go back to
            // every row. Every row's display value is then recomputed as the smaller of price
            // times rate and its available points.
            if (pro.getId().equals(product.getId())) {
                pro.setIntegral(pro.getIntegral() + useIntegral);
            }
            pro.setCommonIntegral(pro.getCommonIntegral() + useCommonIntegral);
            double s = 0;
            //该分店一共花费的钱
            double price1 = 0.0;
            for (FastProductInfo productInfo : pro.getProducts1()) {
                price1 += Double.valueOf(productInfo.getSumNum()) * productInfo.getDisplayPrice();
            }
            if(pro.getIntegralRate() * price1 > pro.getIntegral() + pro.getCommonIntegral()) {
                s = pro.getIntegral() + pro.getCommonIntegral();
            }else{
                s = price1 *  pro.getIntegralRate();
            }
            pro.setDisplay_Integral(s);
        }
    }

    /**
     * 将以开启的其他开关关掉，并且重新开启，修改积分值
     *
     * @param productList
     * @param product
     */
    public static void reOpenOther(List<FastStoreList> productList, FastStoreList product) {
        //不影响开启的节点
        for (FastStoreList pro : productList) {
            // Each other row still using points is closed and reopened, so it gives its points
            // back and takes them again from the now larger pool.
            if (!pro.getProductId().equals(product.getProductId()) && (!pro.getUseCommonIntegral().equals(0.0) || !pro.getUseIntegral().equals(0.0))) {
                close(productList, pro);
                open(productList, pro);
            }
        }
    }

    /**
     * Goods total for one row: quantity times display price summed over its products, without
     * freight or points.
     */
    public double caculterPriceStore(int position) {
        double price = 0.0;
        for (FastProductInfo productInfo : list.get(position).getProducts1()) {
            price += Double.valueOf(productInfo.getSumNum()) * productInfo.getDisplayPrice();
        }
        return price;
    }

    @Override
    public void onNimingClick(int position, ImageView choose, HashMap<Integer, Boolean> nimingChooseMap) {
        if (nimingChooseMap.get(position)) {
            choose.setImageResource(R.drawable.shop_no_icon_07);
            nimingChooseMap.put(position, false);
        } else {
            choose.setImageResource(R.drawable.shop_yes_icon_07);
            nimingChooseMap.put(position, true);
        }
    }

}
