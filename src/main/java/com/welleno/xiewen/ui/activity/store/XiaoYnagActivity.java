/*
 * Runs an order-confirmation screen for one store product. The user picks a product, sets a
 * quantity and confirms it with the server, which returns a priced order and an orderKey. The user
 * then chooses an address, pay style, delivery, invoice, anonymity and points, and submits the
 * order. The result leads either to a payment chooser or to a success page. Each server request
 * names a message code, and the shared Handler routes each reply by that code to setData,
 * changeData or the address and submission branches. The fields list, fastStoreList, fastStoreInfo
 * and the point values are shared by the pricing methods. orderCan gates both point use and
 * submission.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.welleno.xiewen.bean.GoodsTypeAndSpec;
import com.welleno.xiewen.bean.OrderInfo;
import com.welleno.xiewen.bean.OrderPriceInfo;
import com.welleno.xiewen.bean.Specs;
import com.welleno.xiewen.bean.StoreGoodInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.mine.address.DeliveryAddressActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.ui.activity.pay.PaySuccessActivity;
import com.welleno.xiewen.ui.adapter.storedetail.ConfirmOrderProductAdapter;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.FullyLinearLayoutManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, so every view registered in bind goes through the single onClick
 * switch on view id.
 */
public class XiaoYnagActivity extends BaseActivity implements View.OnClickListener {

    private TextView et_productName;
    private ConfirmOrderProductAdapter adapter;
    private RecyclerView recyclerView;
    private TextView title;
    private GoodsTypeAndSpec goodsTypeAndSpec;
    private TextView name, phone, address, et_count, peisong, yunfei, fapiao;
    private TextView payStyle, productColor, liuyan, jifenMoney, jifen, tips;
    private RelativeLayout chooseAddress, chooseAddressNo, rlPeisong, rlPaystyle, rlProductColor, rlFapiao, rl_order;

    private ImageView niming_choose, jifen_choose, add, jian, to;
    private TextView tijiao, edit, tv_confirm, tip, shouldPay;
    private LinearLayout choose;
    private StoreGoodInfo storeGoodInfo;

    /**
     * Holds the products of the confirmed order. It starts empty and is replaced as a whole by
     * changeData. jifenCaculter, caculter and payStyleListener each total it as displayPrice times
     * sumNum.
     */
    private List<FastProductInfo> list = new ArrayList<>();
    /**
     * Comes from the confirmation reply and is sent back with the submission, so the submitted
     * order matches the priced one.
     */
    private String orderKey;
    private String storeId;
    /**
     * Read from the launching intent with a default of 0; it decides which delivery options the
     * picker offers.
     */
    private int level;

    /**
     * True while the points option is ticked; it changes the payable amount and the score fields
     * sent on submission.
     */
    private boolean jifenChoose = false;
    /**
     * Set by the response branches to record whether the last reply carried usable data.
     */
    public boolean isRequestData = true;
    /**
     * These four constants are passed to the network helpers as message codes and matched in the
     * Handler, so each reply reaches its own branch.
     */
    private final int GOODS_SUCCESS = 888;
    private final int GOODS_CONFIRM_SUCCESS = 999;
    private final int ADDRESS_SUCCESS = 777;
    private final int TIJIAO_SUCCESS = 666;

    /**
     * Mirrors the quantity field; the TextWatcher and the plus and minus buttons write it.
     */
    private int count;
    /**
     * Per-purchase cap taken from the spec reply; setData treats 0 as no cap and records that in
     * wuxian.
     */
    private int limit;
    private int quantity;
    private int number2;
    private boolean wuxian = false;
    /**
     * Becomes true only when changeData applies a confirmation reply, and false again when Edit is
     * pressed. Both the points toggle and submission require it.
     */
    private boolean orderCan = false;
    private boolean nimingChoose;
    private FastStoreList fastStoreList;
    private FastStoreInfo fastStoreInfo;
    private AddressInfo addressInfo;
    /**
     * Labels for the pay-style and delivery pickers. Their exact text is compared when submitting,
     * so renaming a label changes the codes sent.
     */
    private List<String> strPayStyleList = new ArrayList<>();
    private List<String> productColorList = new ArrayList<>();
    private TextView tv_shouhuoren;

    @Override
    protected void findViewByIDS() {
        tv_shouhuoren = (TextView) findViewById(R.id.tv_shouhuoren);
        rl_order = (RelativeLayout) findViewsById(R.id.rl_order);
        title = (TextView) findViewsById(R.id.top_tv_title);
        edit = (TextView) findViewsById(R.id.top_tv_right);
        edit.setText("编辑");
        edit.setTextColor(getResources().getColor(R.color.colorRed));

        recyclerView = (RecyclerView) findViewsById(R.id.order_bottom_recycler);
        // Nested scrolling is off so the product list scrolls with the page rather than by itself.
        recyclerView.setNestedScrollingEnabled(false);

        et_count = (TextView) findViewsById(R.id.et_setNum);
        to = (ImageView) findViewsById(R.id.To);
        jian = (ImageView) findViewsById(R.id.xiaoyang_iv_jian);
        add = (ImageView) findViewsById(R.id.xiaoyang_iv_add);
        tv_confirm = (TextView) findViewsById(R.id.tv_confirmOrder);
        tips = (TextView) findViewsById(R.id.tips);
        peisong = (TextView) findViewsById(R.id.order_bottom_tv_price);
        payStyle = (TextView) findViewsById(R.id.order_bottom_tv_payStyle);
        productColor = (TextView) findViewsById(R.id.order_bottom_tv_productColor);
        fapiao = (TextView) findViewsById(R.id.order_bottom_tv_fapiao);
        rlPeisong = (RelativeLayout) findViewsById(R.id.order_bottom_rl_peisong);
        rlPaystyle = (RelativeLayout) findViewsById(R.id.order_bottom_rl_payStyle);
        rlProductColor = (RelativeLayout) findViewsById(R.id.order_bottom_rl_productColor);
        rlFapiao = (RelativeLayout) findViewsById(R.id.order_bottom_rl_fapiao);
        jifenMoney = (TextView) findViewsById(R.id.order_bottom_tv_jifen_kouCount);
        jifen = (TextView) findViewsById(R.id.order_bottom_tv_havejifen);
        jifen_choose = (ImageView) findViewsById(R.id.order_bottom_iv_jifen_choose);
        niming_choose = (ImageView) findViewsById(R.id.order_bottom_iv_niming_choose);
        liuyan = (TextView) findViewsById(R.id.order_bottom_et_liuyan);
        shouldPay = (TextView) findViewsById(R.id.xiaoyang_tv_shouldPay);
        yunfei = (TextView) findViewsById(R.id.xiaoyang_tv_yunfei);
        tijiao = (TextView) findViewsById(R.id.xiaoyang_tijiao);
        name = (TextView) findViewsById(R.id.order_address_tv_name);
        phone = (TextView) findViewsById(R.id.order_address_tv_phone);
        address = (TextView) findViewsById(R.id.order_address_tv_address);
        chooseAddress = (RelativeLayout) findViewsById(R.id.order_rl_address);
        chooseAddressNo = (RelativeLayout) findViewsById(R.id.chooseAddress);

        choose = (LinearLayout) findViewsById(R.id.chooseSpecs);

        tip = (TextView) findViewsById(R.id.xiaoyang_tv_limit_tip);
        et_productName = (TextView) findViewsById(R.id.xiaoyang_et_addProduct);

        // Attaches the watcher that keeps count in step with the quantity text.
        addSetEdittext();
        // Default delivery options. initData replaces them for levels 0 to 2, so these remain only
        // for other level values.
        productColorList.clear();
        productColorList.add("无");
        productColorList.add("快递配送");
    }

    /**
     * Two-decimal formatter, so 12.5 becomes "12.50". It is created in initData, so no amount can
     * be formatted before that runs.
     */
    private DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_ynag);

        // initData already uses looked-up views such as title and productColor. bind runs after it
        // to wire the listeners and the adapter.
        initData();
        bind();
    }

    private void bind() {
        add.setOnClickListener(this);
        jian.setOnClickListener(this);
        edit.setOnClickListener(this);
        jifen_choose.setOnClickListener(this);
        niming_choose.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        chooseAddress.setOnClickListener(this);
        chooseAddressNo.setOnClickListener(this);
        rlPaystyle.setOnClickListener(this);
        findViewsById(R.id.addProduct).setOnClickListener(this);

        // The adapter starts on the empty list. changeData later points list at a new object and
        // hands it over with setList.
        adapter = new ConfirmOrderProductAdapter(this, list, 0);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        rlFapiao.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        rlProductColor.setOnClickListener(this);
    }

    /**
     * Fills the pay-style options, reads the store id and level from the intent and sets the
     * delivery options. It then starts the address request, whose reply arrives as
     * ADDRESS_SUCCESS.
     */
    private void initData() {
        strPayStyleList.add("在线支付");
        strPayStyleList.add("货到付款");


        title.setText("确认订单");

        df = new DecimalFormat("#0.00");
        storeId = getIntent().getStringExtra("storeId");

        level = getIntent().getIntExtra("level",0);

        // Level 0 offers courier delivery, 1 a merchant salesperson visit and 2 both. Each list
        // begins with "无", which is shown as the first choice.
        if (level == 0){
            productColorList.clear();
            productColorList.add("无");
            productColorList.add("快递配送");
            productColor.setText(productColorList.get(0));
        }else if (1 == level){
            productColorList.clear();
            productColorList.add("无");
            productColorList.add("商家业务员上门");
            productColor.setText(productColorList.get(0));
        }else if (2 == level){
            productColorList.clear();
            productColorList.add("无");
            productColorList.add("快递配送");
            productColorList.add("商家业务员上门");
            productColor.setText(productColorList.get(0));
        }

        // Asks for the user's saved addresses; the reply's first entry becomes the default
        // delivery address.
        NetworkUtils2.getAddressList(getApplicationContext(), loginuser.getId(),
                loginuser.getToken(), ADDRESS_SUCCESS, handler);
    }

    /**
     * The usual sequence is: add a product (request 345, then a spec request), confirm the order,
     * then submit. Edit reopens the quantity and product controls and blocks submission until the
     * order is confirmed again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //编辑
            case R.id.top_tv_right:
                // Editing invalidates the priced order. With orderCan false, the points toggle and
                // submission are refused until the order is confirmed again.
                orderCan = false;
                tv_confirm.setText("更新订购清单");
                tv_confirm.setVisibility(View.VISIBLE);
                et_count.setEnabled(true);
                tips.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);

                // Submit is greyed and made unclickable while editing.
                tijiao.setBackgroundColor(getResources().getColor(R.color.colorDarkGray));
                tijiao.setClickable(false);

                findViewsById(R.id.addProduct).setClickable(true);
                jian.setClickable(true);
                add.setClickable(true);
                add.setImageResource(R.drawable.shop_jia_icon1_03);
                break;
            case R.id.addProduct:
                // Passes type "1" and the store id to the product picker; its result comes back
                // under request code 345.
                Intent intent2 = new Intent(this, AddProductActivity.class);
                intent2.putExtra("type", "1");
                intent2.putExtra("storeId", storeId);
                startActivityForResult(intent2, 345);
                break;
            //确定
            case R.id.tv_confirmOrder:
                // Only setData fills the product name, after a spec reply. An empty name therefore
                // means no product has been picked, and storeGoodInfo may still be null.
                if (!et_productName.getText().toString().equals("")) {
                    rl_order.setVisibility(View.VISIBLE);

                    /********************  再次订单确认  **********************/
                    Specs specs = new Specs();
                    // The whole quantity goes as one spec entry with id 0 and empty spec names.
                    // Integer.valueOf needs the quantity text to be a whole number.
                    specs.setId(0);
                    specs.setSpecNames("");
                    specs.setQuantity(Integer.valueOf(et_count.getText().toString()));
                    List<Specs> list = new ArrayList<>();
                    list.add(specs);

                    // The reply arrives as GOODS_CONFIRM_SUCCESS. The controls below switch to the
                    // confirmed state at once, without waiting for that reply.
                    confirmOrder(list);

                    tv_confirm.setVisibility(View.GONE);
                    tips.setVisibility(View.GONE);
                    edit.setVisibility(View.VISIBLE);
                    et_count.setEnabled(false);

                    jian.setClickable(false);
                    add.setClickable(false);
                    add.setImageResource(R.drawable.shop_jia_icon2_03);

                    tijiao.setBackgroundColor(getResources().getColor(R.color.colorRed));
                    tijiao.setClickable(true);
                    findViewsById(R.id.addProduct).setClickable(false);
                } else {
                    ToastUtils.shortToast(this, "请先添加产品");
                }
                break;
            //数 -
            case R.id.xiaoyang_iv_jian:
                // Minus floors the quantity at 1. From "1", count becomes 0, so the field is reset
                // to 1 and a toast says at least one item is needed.
                count = Integer.valueOf(et_count.getText().toString());
                count--;
                if (count < 1){
                    et_count.setText(1 + "");
                    ToastUtils.shortToast(this,"至少购买一件商品");
                }else {
                    et_count.setText(count + "");
                }
                break;
            //数 +
            case R.id.xiaoyang_iv_add:
                // Plus is unbounded when wuxian is set and clamps to limit otherwise. With limit 5
                // and text "5", count 6 exceeds it, so the tip "(数量不超过5)" appears and the field
                // stays 5.
                count = Integer.valueOf(et_count.getText().toString());
                count++;
                if (wuxian == true) {
                    et_count.setText(count + "");
                } else {
                    if (count > limit) {
                        tip.setVisibility(View.VISIBLE);
                        tip.setText("(数量不超过" + limit + ")");
                        et_count.setText(limit + "");
                    }else {
                        et_count.setText(count + "");
                    }
                }
                break;
            //收货地址  RelativeLayout
            case R.id.order_rl_address:
            // Both the filled address row and the empty-address row open the address list; the
            // pick comes back under request code 234.
            case R.id.chooseAddress:
                Intent intent1 = new Intent(this, DeliveryAddressActivity.class);
                startActivityForResult(intent1, 234);
                break;

            //支付方式  RelativeLayout
            case R.id.order_bottom_rl_payStyle:
                // Edit shows the tips label and confirming hides it, so while it is visible the
                // pay-style picker is refused until the order is generated again.
                if (tips.getVisibility() == View.VISIBLE){
                    ToastUtils.shortToast(this, "请先生成订单");
                }else {
                    initPopUpWindow(strPayStyleList,payStyleListener);
                }
                break;
            //配送方式 RelativeLayout
            case R.id.order_bottom_rl_productColor:
                // The chosen delivery option is kept only as label text; submission maps it to a
                // code by comparing it with "快递配送".
                initPopUpWindow(productColorList, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        productColor.setText(productColorList.get(datePicker.getCurrentItemPosition()));
                        mPopupWindow.dismiss();
                    }
                });
                break;
            //发票 RelativeLayout
            case R.id.order_bottom_rl_fapiao:
                // The invoice choice comes back under request code 123.
                Intent intent3 = new Intent(this, FaPiaoActivity.class);
                startActivityForResult(intent3, 123);
                break;
            //积分选择
            case R.id.order_bottom_iv_jifen_choose:
                // Ticking recomputes the deduction and payable amount in jifenCaculter; unticking
                // restores the full total from caculter.
                if (orderCan == true) {
                    if (jifenChoose == true) {
                        jifen_choose.setImageResource(R.drawable.shop_no_icon_07);
                        jifenChoose = false;
                        shouldPay.setText("¥ " + df.format(caculter()));
                    } else {
                        jifen_choose.setImageResource(R.drawable.shop_yes_icon_07);
                        jifenChoose = true;
                        jifenCaculter();
                    }
                } else {
                    ToastUtils.shortToast(this, "请先生成订购单");
                }
                break;
            //匿名选择
            case R.id.order_bottom_iv_niming_choose:
                // Anonymity is kept only as this flag and the icon, and is sent as isHide on
                // submission.
                if (nimingChoose == true) {
                    niming_choose.setImageResource(R.drawable.shop_no_icon_07);
                    nimingChoose = false;
                } else {
                    niming_choose.setImageResource(R.drawable.shop_yes_icon_07);
                    nimingChoose = true;
                }
                break;

            //提交
            case R.id.xiaoyang_tijiao:
                // Submission needs an address. With an address but orderCan false, nothing is sent
                // and no message is shown.
                if (addressInfo != null) {

                    if (orderCan == true) {
                        List<OrderInfo> orderList = new ArrayList<>();
                        OrderInfo orderInfo = new OrderInfo();
                        // The order id comes from the first store in the confirmation reply, and
                        // freight is always sent as "0".
                        orderInfo.setId(fastStoreList.getId());
                        orderInfo.setFreight("0");
                        // Pay type is "0" for online payment and "1" for any other label.
                        if (payStyle.getText().toString().equals("在线支付")) {
                            orderInfo.setPayType("0");
                        } else {
                            orderInfo.setPayType("1");
                        }
                        // Only "快递配送" maps to "0"; "无" and the salesperson option both map to "1".
                        if (productColor.getText().toString().equals("快递配送")) {
                            orderInfo.setSendPantoneType("0");
                        } else {
                            orderInfo.setSendPantoneType("1");
                        }
                        // The invoice name and type are those saved when the invoice screen
                        // returned a named invoice.
                        if (fapiao.getText().toString().equals("不需要发票")) {
                            orderInfo.setIsInvoice("0");
                            orderInfo.setInvoiceType("");
                            orderInfo.setWriterName("");
                        } else {
                            orderInfo.setIsInvoice("1");
                            orderInfo.setInvoiceType(fapiaoType);
                            orderInfo.setWriterName(fapiaoName);
                        }

                        if (nimingChoose == true) {
                            orderInfo.setIsHide("1");
                        } else {
                            orderInfo.setIsHide("0");
                        }
                        orderInfo.setRemark(liuyan.getText().toString());

                        // Uses the amounts jifenCaculter computed last. scorePrice is the
                        // formatted deduction, and payScore joins both point counts cut to ints,
                        // so 5000 and 0 give "5000#0".
                        if (jifenChoose == true) {
                            orderInfo.setScorePrice(scoreMonery);
                            orderInfo.setPayScore((int) integral + "#" +(int) commonIntegral);
                        } else {
                            orderInfo.setScorePrice("0");
                            orderInfo.setPayScore("0#0");
                        }
                        orderList.add(orderInfo);
                        // The reply arrives as TIJIAO_SUCCESS and carries the order price that
                        // picks the next screen.
                        NetworkUtils3.new_product_order(this, loginuser.getId(), loginuser.getToken(),
                                addressInfo.getId(), orderKey, orderList,
                                TIJIAO_SUCCESS, handler);
                    }
                } else {
                    ToastUtils.shortToast(this, "请先选择地址");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the chosen product id and the spec list for pricing; storeGoodInfo must already hold
     * the product picked under request 345.
     */
    public void confirmOrder(List<Specs> list) {
        NetworkUtils3.refer_info(this, loginuser.getId(), loginuser.getToken(),
                0 + "", "", storeGoodInfo.getId(), "0", list, "",
                "", "", "", GOODS_CONFIRM_SUCCESS, handler);
    }

    /**
     * Results are routed by request code: 123 invoice, 234 address, 345 product. resultCode is not
     * checked, so only a null data intent counts as no choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //单选发票
            case 123:
                if (data != null) {
                    // The invoice screen returns "fapiao" as either the no-invoice label or
                    // another value with a name and type. Only the latter overwrites fapiaoName
                    // and fapiaoType.
                    if (data.getStringExtra("fapiao").equals("不需要发票")) {
                        fapiao.setText("不需要发票");
                    } else {
                        fapiao.setText(data.getStringExtra("name"));
                        fapiaoName = data.getStringExtra("name");
                        fapiaoType = data.getStringExtra("type");
                    }
                    fapiao.setTextColor(getResources().getColor(R.color.colorBlack));

                }
                break;
            //选取收货地址
            case 234:
                if (data != null) {
                    // A returned address replaces the current one and hides the empty-address row.
                    // A result without one clears the fields and shows the create-new prompt.
                    AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("AddressInfo");
                    this.addressInfo = addressInfo;
                    if (addressInfo != null) {
                        tv_shouhuoren.setText("收货人:");

                        address.setTextColor(getResources().getColor(R.color.black_3));
                        name.setText(addressInfo.getName());
                        address.setText(addressInfo.getAddrDetail());
                        phone.setText(addressInfo.getPhone());

                        chooseAddressNo.setVisibility(View.GONE);
                    } else {
                        name.setText("");
                        address.setText("");
                        phone.setText("");

                        tv_shouhuoren.setText("未设置默认收货地址");
                        address.setText("请新建");
                        address.setTextColor(getResources().getColor(R.color.themeColor));

                    }
                }else {
                    // The same empty state appears when the address screen returns no data at all.
                    name.setText("");
                    address.setText("");
                    phone.setText("");

                    tv_shouhuoren.setText("未设置默认收货地址");
                    address.setText("请新建");
                    address.setTextColor(getResources().getColor(R.color.themeColor));
                }
                break;

            //选取商品   请求商品   规格
            case 345:
                // Keeps the picked product in storeGoodInfo and requests its specs. The
                // GOODS_SUCCESS reply fills in the name and the purchase limit.
                if (data != null) {
                    //1、添加的商品
                    storeGoodInfo = (StoreGoodInfo) data.getSerializableExtra("goods");
                    //2、请求商品属性及规格单位
                    getProductInfo(storeGoodInfo.getId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The reply is handled as GOODS_SUCCESS and applied by setData.
     */
    public void getProductInfo(String id) {
        NetworkUtils3.product_spec(this, loginuser.getId(), loginuser.getToken(), id, GOODS_SUCCESS, handler);
    }

    /**
     * Applies a confirmation reply: it shows the products, enables points and submission, and
     * fills in the freight and totals. It needs fastStoreList and fastStoreInfo from the same
     * reply.
     */
    private void changeData() {
        //请求下来的商品信息显示在recyclerview上
        list = fastStoreList.getProducts1();
        // setList is needed because list now points at a new object that the adapter has not seen.
        adapter.setList(list);
        adapter.notifyDataSetChanged();

        orderCan = true;
        // jifenCaculter runs first so integral and scoreMonery are current. The shouldPay text
        // that caculter writes below then replaces any amount jifenCaculter showed.
        jifenCaculter();

        // Freight is a decimal string: "0" shows free shipping, and any other value shows the
        // merchant delivery fee.
        if (!fastStoreList.getFreight().equals("0")) {
            peisong.setText("商家自行配送¥ " + fastStoreList.getFreight());
        } else {
            peisong.setText("商家包邮");
        }
        shouldPay.setText("¥ " + df.format(caculter()));
        // The freight label is updated only under online payment; otherwise it keeps its earlier
        // text.
        if("在线支付".equals(payStyle.getText().toString().trim())){
            double yunfei2 = Double.parseDouble(fastStoreList.getFreight());
            yunfei.setText("¥ " + yunfei2);
        }
    }


    /**
     * Point state shared by jifenCaculter, caculter, payStyleListener and submission. rate is
     * points per unit of price, integral and commonIntegral are the two point amounts used, and
     * scoreMonery is the deduction formatted to two decimals.
     */
    double rate = 0;
    private String scoreMonery;
    double integral = 0;
    double commonIntegral = 0;

    /**
     * Works out how many points the order can use and the matching money deduction. The goods
     * total, without freight, is multiplied by rate. Every call resets integral to 10000 and
     * commonIntegral to 0, which caps the points used at 10000. shouldPay changes only under
     * online payment with points ticked, or is set to zero for the other pay style.
     */
    public void jifenCaculter() {
        double price = 0;
        for (FastProductInfo productInfo : list) {
            // sumNum is a numeric string, so each line adds displayPrice times that count.
            price += productInfo.getDisplayPrice() * Integer.valueOf(productInfo.getSumNum());
        }
        double priceAll = price;

        integral = 10000;
        commonIntegral = 0;
        // rate is parsed from the store's integral rate string as a whole number.
        rate = Integer.valueOf(fastStoreInfo.getIntegralRate());

        // For example, a 50.00 total at rate 100 needs 5000 points.
        double jifenPrice = priceAll * rate;
        // When the needed points fit under the cap, the whole goods total is covered. With 5000
        // needed, integral becomes 5000, the label shows 5000 points and the deduction is 50.00,
        // so online payment leaves only the freight.
        if (integral >= jifenPrice) {
            integral = jifenPrice;
            jifen.setText("（" + (int)jifenPrice + "积分）");
            scoreMonery = df.format(priceAll);
            jifenMoney.setText("¥ " + df.format(priceAll));

            if("在线支付".equals(payStyle.getText().toString().trim())){
                if (jifenChoose == true) {
                    shouldPay.setText("¥ " + fastStoreList.getFreight());
                }
            }else {
                shouldPay.setText("¥ 0.00");
            }

        } else {
            // Example: a 200.00 total at rate 100 needs 20000 points, 10000 over the cap. With
            // commonIntegral at 0, the final branch runs.
            double temp = jifenPrice - integral;
            if (temp <= commonIntegral)  //两个积分够买
            {
                commonIntegral = temp;
                jifen.setText("（" + (int)jifenPrice + "积分）");
                scoreMonery = df.format(priceAll);
                jifenMoney.setText("¥ " + df.format(priceAll));

                if("在线支付".equals(payStyle.getText().toString().trim())){
                    if (jifenChoose == true) {
                        shouldPay.setText("¥ " + fastStoreList.getFreight());
                    }
                }else {
                    shouldPay.setText("¥ 0.00");
                }

            } else {  //两个积分不够买

                // Only the capped points are used. 10000 at rate 100 deducts 100.00, so 200.00 of
                // goods leaves 100.00, and freight is added before display.
                double all = integral + commonIntegral;
                jifen.setText("（" + (int)(integral + commonIntegral) + "积分）");
                scoreMonery = df.format(all / rate);
                jifenMoney.setText("¥ " + df.format(all / rate));
                priceAll = priceAll - all / rate;

                priceAll = priceAll + Double.parseDouble(fastStoreList.getFreight());
                if("在线支付".equals(payStyle.getText().toString().trim())){
                    if (jifenChoose == true) {
                        shouldPay.setText("¥ " + priceAll);
                    }
                }else {
                    shouldPay.setText("¥ 0.00");
                }
            }
        }
    }

    /**
     * Returns the payable amount: the goods total plus freight, minus (integral + commonIntegral)
     * / rate when points are ticked. Any pay style other than online returns 0. Example: 50.00 of
     * goods, freight 8 and 5000 points at rate 100 give 50 + 8 − 50 = 8. Under online payment it
     * reads fastStoreList, so it needs a confirmation reply first.
     */
    public double caculter() {
        double price = 0;
        for (FastProductInfo productInfo : list) {
            price += productInfo.getDisplayPrice() * Integer.valueOf(productInfo.getSumNum());
        }
        if ("在线支付".equals(payStyle.getText().toString().trim())) {

            double yunfei = Double.parseDouble(fastStoreList.getFreight());

            if (jifenChoose == true) {
                double integral2 = (integral + commonIntegral) / rate;

                return (price) + yunfei - integral2;
            } else {
                return price + yunfei;
            }
        } else {
            return 0;
        }
    }

    /**
     * Saved from the invoice screen's result and sent only when the invoice label is not the
     * no-invoice text.
     */
    private String fapiaoName = "";
    private String fapiaoType = "";

    /**
     * Receives every network reply on the thread that created the activity. Each message holds the
     * JSON body under "result", and msg.what is one of the four request codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            // The body is parsed before the switch, so every branch works on the same JSONObject.
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case GOODS_SUCCESS:
                    Log.e("商品规格",result);
                    // A successful spec reply without productInfo only sets isRequestData to
                    // false; the screen does not change.
                    if (jsonObject.getBoolean("success")) {
                        GoodsTypeAndSpec goodInfo = jsonObject.getObject("productInfo", GoodsTypeAndSpec.class);
                        if (goodInfo == null) {
                            isRequestData = false;
                        } else {
                            goodsTypeAndSpec = goodInfo;
                            isRequestData = true;
                            setData();
                        }
                    } else {
                        ToastUtils.shortToast(XiaoYnagActivity.this, jsonObject.getString("info"));
                    }
                    break;
                case GOODS_CONFIRM_SUCCESS:
                    Log.e("确认订单",result);
                    if (jsonObject.getBoolean("success")) {
                        /********************** 再次订单确认  ***********************/
                        FastStoreInfo fastStore = jsonObject.getObject("storeInfo", FastStoreInfo.class);
                        // The order uses the first store in storeList. A reply without storeInfo,
                        // or with an empty store list, leaves the previous order state as it was.
                        List<FastStoreList> fastStoreL = JSONArray.parseArray(jsonObject.getString("storeList"), FastStoreList.class);
                        Log.e("dd",fastStoreL+"");
                        String order = jsonObject.getString("orderKey");
                        if (fastStore == null || fastStoreL == null || fastStoreL.isEmpty()) {
                            isRequestData = false;
                        } else {
                            fastStoreInfo = fastStore;
                            fastStoreList = fastStoreL.get(0);
                            orderKey = order;
                            isRequestData = true;
                            changeData();
                        }
                    } else {
                        ToastUtils.shortToast(XiaoYnagActivity.this, "服务器异常，请稍后重试");
                    }
                    break;
                case ADDRESS_SUCCESS:
                    Log.e("收货地址",result);
                    // The address reply is read without checking its success flag. Its first entry
                    // becomes addressInfo, which makes submission possible.
                    List<AddressInfo> addressInfoList = JSONArray.parseArray(jsonObject.getString("list"), AddressInfo.class);
                    if (addressInfoList == null) {
                        isRequestData = false;
                        // A missing list hides the address row and shows the create-new prompt.
                        chooseAddress.setVisibility(View.GONE);

                        tv_shouhuoren.setText("未设置默认收获地址");
                        address.setText("请新建");
                        address.setTextColor(getResources().getColor(R.color.themeColor));
                    } else {
                        if (addressInfoList.size() > 0){
                            tv_shouhuoren.setText("收货人:");
                            addressInfo = addressInfoList.get(0);
                            name.setText(addressInfoList.get(0).getName());
                            address.setText(addressInfoList.get(0).getAddrDetail());
                            phone.setText(addressInfoList.get(0).getPhone());

                            chooseAddressNo.setVisibility(View.GONE);
                            address.setTextColor(getResources().getColor(R.color.black_3));

                        }else {
                            tv_shouhuoren.setText("未设置默认收获地址");
                            address.setText("请新建");
                            address.setTextColor(getResources().getColor(R.color.themeColor));
                        }
                    }
                    break;
                case TIJIAO_SUCCESS:
                    Log.e("提交订单",result);
                    if (jsonObject.getBoolean("success")) {
                        ToastUtils.shortToast(XiaoYnagActivity.this, "订单提交成功");
                        // The price string picks the route. Online payment with a price above 0
                        // opens the payment chooser, and a price of exactly 0 goes straight to the
                        // success page. Every other case also goes to the success page.
                        OrderPriceInfo orderPriceInfo = jsonObject.getObject("orderInfo", OrderPriceInfo.class);
                        if (orderPriceInfo == null) {
                            isRequestData = false;
                        } else {
                            //在线支付
                            if(Double.valueOf(orderPriceInfo.getPrice())>=0&&payStyle.getText().toString().equals("在线支付")){
                                if(Double.valueOf(orderPriceInfo.getPrice())>0) {
                                    // Passes the price, paymentType 0 and the order ids as
                                    // referId, then closes this screen.
                                    Intent intent = new Intent(XiaoYnagActivity.this, PayChooseActivity.class);
                                    intent.putExtra("payPrice", orderPriceInfo.getPrice());
                                    intent.putExtra("paymentType", 0);
                                    intent.putExtra("referId", orderPriceInfo.getOrderIds());
                                    Log.e("huang","666666666");
                                    startActivity(intent);
                                    finish();
                                }else {
                                    //0元，直接支付成功
                                    Intent i=new Intent("com.welleno.xiewen");
                                    // Free orders send the "com.welleno.xiewen" broadcast and go
                                    // straight to the success page.
                                    sendBroadcast(i);

                                    Intent intent = new Intent(XiaoYnagActivity.this, PaySuccessActivity.class);
                                    intent.putExtra("referId", orderPriceInfo.getOrderIds());
                                    startActivity(intent);
                                    finish();
                                }
                            }else{
                                //货到付款
                                Intent i=new Intent("com.welleno.xiewen");
                                // Cash on delivery sends the same broadcast and opens the same
                                // success page as a free order.
                                sendBroadcast(i);

                                Intent intent = new Intent(XiaoYnagActivity.this, PaySuccessActivity.class);
                                intent.putExtra("referId", orderPriceInfo.getOrderIds());
                                startActivity(intent);

                                finish();
                            }
                        }
                    } else {
                        ToastUtils.shortToast(XiaoYnagActivity.this, "服务器异常，请稍后重试");
                    }
                    break;
            }
        }
    };

    /**
     * Applies the pay-style choice. Online payment restores the freight label and shows goods plus
     * freight, minus any points deduction, to two decimals. The other style zeroes both amounts
     * and unticks points. The branch reads the picker position, because payStyle is updated only
     * afterwards.
     */
    private View.OnClickListener payStyleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if("在线支付".equals(strPayStyleList.get(datePicker.getCurrentItemPosition()))){

                double freight = 0;
                double yunfei2 = Double.parseDouble(fastStoreList.getFreight());
                freight += yunfei2;
                yunfei.setText("¥ " + freight);

                double price = 0;
                for (FastProductInfo productInfo : list) {
                    price += productInfo.getDisplayPrice() * Integer.valueOf(productInfo.getSumNum());
                }
                if (jifenChoose) {
                    // The same deduction as in caculter: 5000 points at rate 100 removes 50.00.
                    double integral2 = (integral + commonIntegral) / rate;
                    price = price + freight - integral2;
                    shouldPay.setText("¥ " + df.format(price));
                }else {
                    price += freight;
                    shouldPay.setText("¥ " + df.format(price));
                }

            }else{
                shouldPay.setText("¥ 0.00");
                yunfei.setText("¥ 0.00");
                jifen_choose.setImageResource(R.drawable.shop_no_icon_07);
                jifenChoose = false;
            }
            payStyle.setText(strPayStyleList.get(datePicker.getCurrentItemPosition()));
            mPopupWindow.dismiss();
        }
    };

    /**
     * Applies a spec reply. It shows the quantity controls, parses the limit and stock quantity
     * from their strings, and fills the product name that the confirm button checks for.
     */
    private void setData() {
        choose.setVisibility(View.VISIBLE);
        limit = Integer.valueOf(goodsTypeAndSpec.getLimitBuy());
        quantity = Integer.valueOf(goodsTypeAndSpec.getQuantity());

        et_productName.setText(storeGoodInfo.getName());

        //无限购买
        if (limit == 0) {
            // A limit of 0 means no cap, so the plus button stops clamping.
            wuxian = true;
        }
    }

    /**
     * Keeps count and number2 in step with the quantity text, so the latest value is known after
     * each change.
     */
    private void addSetEdittext() {

        // 监听文本框内容变化
        TextWatcher watch_dahuo = new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // 这里的s表示改变之后的内容
                try {
                    // Empty or non-numeric text gives 0 instead of an exception. The plus and
                    // minus buttons still parse the text themselves.
                    number2 = Integer.parseInt(s.toString().trim());
                } catch (Exception e) {
                    number2 = 0;
                }
                count = number2;
            }

        };

        et_count.addTextChangedListener(watch_dahuo);
    }

}
