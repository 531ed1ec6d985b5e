/*
 * Drives a bulk-order confirmation screen: the user picks a product, then its specs and
 * quantities, asks the server to price the order, and then submits it with address, payment,
 * delivery, invoice and point options. Every network call here goes through NetworkUtils2 or
 * NetworkUtils3 with one of four message codes and this activity's handler, which parses the JSON
 * reply and moves the flow on: spec data leads to initSpecs, the priced order to changeData, and
 * the submitted order to the payment or success page. Child activities return picks through
 * onActivityResult under request codes 123, 234, 345, 456 and 666. The steps must run in order: a
 * product first, then spec picks, then a confirm that passes preOrder, and a confirm reply before
 * orderCan lets points or submission go ahead.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.welleno.xiewen.bean.PriceMap;
import com.welleno.xiewen.bean.Spec;
import com.welleno.xiewen.bean.Specs;
import com.welleno.xiewen.bean.StoreGoodInfo;
import com.welleno.xiewen.listener.MyOnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.activity.mine.address.DeliveryAddressActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.ui.activity.pay.PaySuccessActivity;
import com.welleno.xiewen.ui.adapter.storedetail.ColorAdapter;
import com.welleno.xiewen.ui.adapter.storedetail.ConfirmOrderProductAdapter;
import com.welleno.xiewen.ui.adapter.storedetail.DaHuoTypeAdapter1;
import com.welleno.xiewen.ui.adapter.storedetail.FastDaHuoTypeAdapter;
import com.welleno.xiewen.utils.LogUtils;
import com.welleno.xiewen.utils.ToastUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DahuoActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private TextView edit;
    private RecyclerView recyclerView;
    private LinearLayout specs;
    private ConfirmOrderProductAdapter adapter;
    /**
     * Products of the priced order. changeData replaces this with the first store's products, and
     * every total calculation sums displayPrice times sumNum over it, so totals stay 0 until a
     * confirm reply arrives.
     */
    private List<FastProductInfo> list = new ArrayList<>();
    /**
     * Product returned by AddProductActivity. Its id feeds both the spec request and confirmOrder,
     * so a confirm needs a product first; the confirm case checks this through the addProduct
     * label.
     */
    private StoreGoodInfo storeGoodInfo;
    private List<Spec> specList;
    private Spec spec;
    private TextView tv_confirm;
    private TextView tips;
    private DaHuoTypeAdapter1 daHuoTypeAdapter;
    private FastDaHuoTypeAdapter fastDaHuoTypeAdapter;
    private ColorAdapter colorAdapter;
    private RelativeLayout chooseColor;
    private TextView peisong;
    private TextView payStyle;
    private TextView productColor;
    private TextView fapiao;
    private RelativeLayout rlPeisong;
    private RelativeLayout rlPaystyle;
    private RelativeLayout rlFapiao;
    private RelativeLayout rlProductColor;
    private TextView jifenMoney;
    private TextView jifen;
    private ImageView jifen_choose;
    private ImageView niming_choose;
    /**
     * Whether points are applied. caculter, jifenCaculter and payStyleListener subtract the
     * points' money value only while this is true, and picking cash on delivery resets it to
     * false.
     */
    private boolean jifenChoose = false;
    private TextView shouldPay;
    private TextView yunfei;
    private TextView tijiao;
    private boolean nimingChoose;
    private EditText liuyan;
    private DecimalFormat df;
    /**
     * Store info from the confirm reply; its integral rate becomes rate in jifenCaculter.
     */
    private FastStoreInfo fastStoreInfo;
    /**
     * First entry of storeList from the confirm reply; it supplies the products, the freight
     * string and the order id sent on submit.
     */
    private FastStoreList fastStoreList;
    public boolean isRequestData = true;
    /**
     * Message codes passed with each request so handleMessage can tell the replies apart. The
     * value 666 here is unrelated to request code 666 in onActivityResult, which arrives by a
     * different path.
     */
    private final int GOODS_SUCCESS = 888;
    private final int GOODS_CONFIRM_SUCCESS = 999;
    private final int ADDRESS_SUCCESS = 777;
    private final int TIJIAO_SUCCESS = 666;
    /**
     * Key returned with the priced order and sent back unchanged with the submit request.
     */
    private String orderKey;
    /**
     * True only after changeData has handled a confirm reply, and false again once edit mode
     * starts; the points toggle and the submit request both check it.
     */
    private boolean orderCan = false;
    private TextView name;
    private TextView phone;
    private TextView address;
    /**
     * Address sent on submit. It comes from the first entry of the address list request or from
     * DeliveryAddressActivity, and submit refuses to go on while it is null.
     */
    private AddressInfo addressInfo;
    private RelativeLayout chooseAddress;
    private RelativeLayout chooseAddressNo;
    private String storeId;
    /**
     * Choices for the payment popup. The pay calculations compare the payStyle label against the
     * text of entry 0 rather than storing an index.
     */
    private List<String> strPayStyleList = new ArrayList<>();
    /**
     * Delivery choices for the popup, filled in initData from the level extra; on submit the
     * chosen text is mapped to a sendPantoneType code.
     */
    private List<String> productColorList = new ArrayList<>();
    private RelativeLayout rl_order;
    /**
     * One slot per spec template, holding the spec text shown in each row. DaHuoTypeAdapter1
     * receives this same list object, so writes here appear after notifyDataSetChanged.
     */
    ArrayList<String> stringLists = new ArrayList<>();
    private TextView tv_shouhuoren;
    private int level;
    private TextView color;
    /**
     * 支付方式点击监听
     */
    private View.OnClickListener payStyleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Recomputes the pay figures for the option just picked instead of calling caculter,
            // because caculter reads the payStyle label, which is updated only after this. Online
            // example: products 12.5 × 4 and 30 × 1 make 80, and freight "10" makes 90; with 800
            // points at rate 10, 80 is taken off and "¥ 10.00" is shown.
            if ("在线支付".equals(strPayStyleList.get(datePicker.getCurrentItemPosition()))) {
                double productTotal = 0;
                double d = Double.parseDouble(fastStoreList.getFreight());
                yunfei.setText("¥ " + d);
                for (FastProductInfo fastProductInfo : list) {
                    productTotal += fastProductInfo.getDisplayPrice() * Integer.valueOf(fastProductInfo.getSumNum());
                }
                if (jifenChoose) {
                    double temp = (integral + commonIntegral) / rate;
                    productTotal = productTotal + d - temp;
                } else {
                    productTotal += d;
                }
                shouldPay.setText("¥ " + df.format(productTotal));
            } else {
                // Cash on delivery shows nothing to pay now and drops the points choice, so
                // switching back to online starts without points.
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
     * Name of the last template whose isChoose is "1"; preOrder puts it in front of the shortfall
     * message.
     */
    String mMame = "";
    /**
     * Invoice title and type from FaPiaoActivity. Submit sends them only while the invoice label
     * is not "不需要发票"; they keep their last values otherwise.
     */
    private String fapiaoName = "";
    private String fapiaoType = "";
    /**
     * Order type from the intent. It is compared with "2" and "3" in several places and sent as
     * type minus one in confirmOrder.
     */
    private String type;
    private int isColor = 0;
    private TextView addProduct;
    /**
     * Created without a looper argument, so it runs on the thread that constructs the activity,
     * the main thread, where view updates are allowed. Each message carries the raw JSON under
     * "result" and the request's code in what.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            String result = data.getString("result");
            // The reply is parsed once up front, and every case checks its "success" flag before
            // reading anything else.
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case GOODS_SUCCESS:

                    Log.e("商品规格",result);
                    if (jsonObject.getBoolean("success")) {
                        // productInfo is read twice. Each getObject call builds its own object, so
                        // temp, which the spec adapter receives, and goodsTypeAndSpec, which
                        // serves the price lookups, do not share Spec instances. Both come from
                        // the same field, so they are null together.
                        GoodsTypeAndSpec goodInfo = jsonObject.getObject("productInfo", GoodsTypeAndSpec.class);
                        temp = jsonObject.getObject("productInfo", GoodsTypeAndSpec.class);
                        if (goodInfo == null) {
                            isRequestData = false;
                        } else {
                            goodsTypeAndSpec = goodInfo;
                            isRequestData = true;
                            // setData runs only when productInfo was present, so initSpecs never
                            // sees a null goodsTypeAndSpec or temp.
                            setData();
                        }
                    } else {
                        ToastUtils.shortToast(DahuoActivity.this, jsonObject.getString("info"));
                    }
                    break;

                case GOODS_CONFIRM_SUCCESS:
                    Log.e("huang", "确认订单=====" + result);
                    if (jsonObject.getBoolean("success")) {
                        FastStoreInfo fastStore = jsonObject.getObject("storeInfo", FastStoreInfo.class);
                        // Only the first entry of storeList is used. A missing store, a missing
                        // list or an empty list leaves the earlier order state as it was.
                        List<FastStoreList> gouwuche = JSONArray.parseArray(jsonObject.getString("storeList"), FastStoreList.class);
                        String order = jsonObject.getString("orderKey");
                        if (fastStore == null || gouwuche == null || gouwuche.isEmpty()) {
                            isRequestData = false;
                        } else {
                            fastStoreInfo = fastStore;
                            fastStoreList = gouwuche.get(0);
                            orderKey = order;
                            isRequestData = true;
                            // changeData is what enables submission, so a failed or empty reply
                            // leaves the order unconfirmed even though the screen is already
                            // locked.
                            changeData();
                        }
                    } else {
                        ToastUtils.shortToast(DahuoActivity.this, "服务器异常，请稍后重试");
                    }
                    break;

                case ADDRESS_SUCCESS:
                    Log.e("收货地址", result);
                    if (jsonObject.getBoolean("success")) {
                        // The first address in the returned list becomes the default. A null or
                        // empty list shows the create prompt instead and does not set addressInfo.
                        List<AddressInfo> addressInfoList = JSONArray.parseArray(jsonObject.getString("list"), AddressInfo.class);
                        if (addressInfoList == null) {
                            isRequestData = false;
                            tv_shouhuoren.setText("未设置默认收获地址");
                            address.setText("请新建");
                            address.setTextColor(getResources().getColor(R.color.themeColor));
                        } else {
                            if (addressInfoList.size() > 0) {
                                tv_shouhuoren.setText("收货人:");
                                address.setTextColor(getResources().getColor(R.color.black_3));
                                addressInfo = addressInfoList.get(0);
                                name.setText(addressInfoList.get(0).getName());
                                address.setText(addressInfoList.get(0).getAddrDetail());
                                phone.setText(addressInfoList.get(0).getPhone());
                                chooseAddressNo.setVisibility(View.GONE);
                            } else {
                                tv_shouhuoren.setText("未设置默认收获地址");
                                address.setText("请新建");
                                address.setTextColor(getResources().getColor(R.color.themeColor));
                            }
                        }
                    } else {
                        ToastUtils.shortToast(DahuoActivity.this, jsonObject.getString("info"));
                    }
                    break;
                case TIJIAO_SUCCESS:
                    if (jsonObject.getBoolean("success")) {
                        ToastUtils.shortToast(DahuoActivity.this, "订单提交成功");
                        // The success toast appears before orderInfo is checked; a missing
                        // orderInfo ends the case there and the screen stays open.
                        OrderPriceInfo orderPriceInfo = jsonObject.getObject("orderInfo", OrderPriceInfo.class);
                        if (orderPriceInfo == null) {
                            isRequestData = false;
                        } else {
                            // A price above 0 with online payment goes to the payment chooser. A
                            // zero price online, or cash on delivery, sends the
                            // "com.welleno.xiewen" broadcast and opens the success page. Every
                            // path closes this activity.
                            if (Double.valueOf(orderPriceInfo.getPrice()) >= 0 && payStyle.getText().toString().equals("在线支付")) {
                                if (Double.valueOf(orderPriceInfo.getPrice()) > 0) {
                                    Intent intent = new Intent(DahuoActivity.this, PayChooseActivity.class);
                                    // The payment screen gets the server price, payment type 0 and
                                    // the order ids as referId.
                                    intent.putExtra("payPrice", orderPriceInfo.getPrice());
                                    intent.putExtra("paymentType", 0);
                                    intent.putExtra("referId", orderPriceInfo.getOrderIds());
                                    Log.e("huang", "55555555555");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent i = new Intent("com.welleno.xiewen");
                                    sendBroadcast(i);
                                    Intent intent = new Intent(DahuoActivity.this, PaySuccessActivity.class);
                                    intent.putExtra("referId", orderPriceInfo.getOrderIds());
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Intent i = new Intent("com.welleno.xiewen");
                                sendBroadcast(i);
                                Intent intent = new Intent(DahuoActivity.this, PaySuccessActivity.class);
                                intent.putExtra("referId", orderPriceInfo.getOrderIds());
                                startActivity(intent);
                                finish();
                            }
                        }

                    } else {
                        ToastUtils.shortToast(DahuoActivity.this, "服务器异常，请稍后重试");
                    }
                    break;
            }
        }
    };
    public RelativeLayout dahuo_goumaishuliang;
    public RecyclerView dahuo_recycler;
    private GoodsTypeAndSpec goodsTypeAndSpec;
    private GoodsTypeAndSpec temp;
    /**
     * Product-level buy limits set in initSpecs; preOrder applies them to the summed quantity only
     * when type is "2".
     */
    private int mMin_yangpin;
    private int mMax_yangpin;
    /**
     * Rows of the template whose isChoose is "1", one per spec, each carrying the quantity entered
     * for it. The size listener writes the quantities, showLimit rebuilds the rows with price-map
     * ids and minimums, and preOrder turns the non-zero rows into Specs.
     */
    List<Spec> specList_shupai = new ArrayList<>();
    /**
     * Template index of the last clicked spec row, -1 until a row is clicked; the result for
     * request 666 is stored at this index.
     */
    private int mPos = -1;

    /**
     * 初始化控件
     */
    @Override
    protected void findViewByIDS() {
        // stringLists.set(mPos, ...) in onActivityResult needs the slot to exist already; initSpecs
        // adds slots for any further templates.
        stringLists.add("");
        stringLists.add("");
        tv_shouhuoren = (TextView) findViewById(R.id.tv_shouhuoren);
        rl_order = findViewsById(R.id.rl_order);
        title = findViewsById(R.id.top_tv_title);
        edit = findViewsById(R.id.top_tv_right);
        edit.setText("编辑");
        edit.setTextColor(getResources().getColor(R.color.colorRed));
        recyclerView = findViewsById(R.id.order_bottom_recycler);
        // With nested scrolling off, the list scrolls along with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        chooseColor = findViewsById(R.id.dahuo_chooseColor);
        colorMoudle = findViewsById(R.id.chooseColor);
        specs = findViewsById(R.id.specs);

        addProduct = findViewsById(R.id.dahuo_addProduct);

        to = findViewsById(R.id.To);
        tv_confirm = findViewsById(R.id.tv_confirmOrder);
        tips = findViewsById(R.id.tips);
        peisong = findViewsById(R.id.order_bottom_tv_price);
        payStyle = findViewsById(R.id.order_bottom_tv_payStyle);
        productColor = findViewsById(R.id.order_bottom_tv_productColor);
        fapiao = findViewsById(R.id.order_bottom_tv_fapiao);
        rlPeisong = findViewsById(R.id.order_bottom_rl_peisong);
        rlPaystyle = findViewsById(R.id.order_bottom_rl_payStyle);
        rlFapiao = findViewsById(R.id.order_bottom_rl_fapiao);
        rlProductColor = findViewsById(R.id.order_bottom_rl_productColor);
        jifenMoney = findViewsById(R.id.order_bottom_tv_jifen_kouCount);
        jifen = findViewsById(R.id.order_bottom_tv_havejifen);
        jifen_choose = findViewsById(R.id.order_bottom_iv_jifen_choose);
        niming_choose = findViewsById(R.id.order_bottom_iv_niming_choose);
        liuyan = findViewsById(R.id.order_bottom_et_liuyan);
        shouldPay = findViewsById(R.id.xiaoyang_tv_shouldPay);
        yunfei = findViewsById(R.id.xiaoyang_tv_yunfei);
        tijiao = findViewsById(R.id.xiaoyang_tijiao);
        name = findViewsById(R.id.order_address_tv_name);
        phone = findViewsById(R.id.order_address_tv_phone);
        address = findViewsById(R.id.order_address_tv_address);
        chooseAddress = findViewsById(R.id.order_rl_address);
        chooseAddressNo = findViewsById(R.id.chooseAddress);
        dahuo_et_middle = findViewsById(R.id.dahuo_middle);
        dahuo_et_bottom = findViewsById(R.id.dahuo_bottom);
        dahuo_et_pei = findViewsById(R.id.dahuo_pei);
        dahuo_et_other = findViewsById(R.id.dahuo_other);
        ll_jiegou = findViewsById(R.id.ll_jiegou);
        dahuo_ll_middle = findViewsById(R.id.dahuo_ll_middle);
        dahuo_ll_bottom = findViewsById(R.id.dahuo_ll_bottom);
        dahuo_ll_pei = findViewsById(R.id.dahuo_ll_pei);
        dahuo_ll_other = findViewsById(R.id.dahuo_ll_other);
        dahuo_add = findViewsById(R.id.dahuo_tv_add);
        dahuo_jian = findViewsById(R.id.dahuo_tv_jian);
        dahuo_count = findViewsById(R.id.dahuo_et_count);
        dahuo_tips = findViewsById(R.id.dahuo_tv_limit_tip);
        dahuo_goumaishuliang = findViewsById(R.id.dahuo_goumaishuliang);
        dahuo_recycler = findViewsById(R.id.dahuo_recycler);
        dahuo_recycler.setNestedScrollingEnabled(false);
        color = findViewsById(R.id.et_color);
        // The count watcher can be attached only once dahuo_count has been found above.
        addSetEdittext();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData reads views such as title, tijiao and productColor, so the lookups in
        // findViewByIDS must already have run by then; bind follows and attaches the listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dahuo);
        initData();
        bind();

    }

    /**
     * Registers this activity for every click that onClick handles and attaches the product list
     * adapter.
     */
    private void bind() {
        colorMoudle.setOnClickListener(this);
        chooseAddress.setOnClickListener(this);
        chooseAddressNo.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        edit.setOnClickListener(this);
        findViewsById(R.id.addProduct).setOnClickListener(this);
        // The adapter starts on the still empty list field; changeData later passes it the priced
        // products through setList.
        adapter = new ConfirmOrderProductAdapter(this, list, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        dahuo_add.setOnClickListener(this);
        dahuo_jian.setOnClickListener(this);
        rlPaystyle.setOnClickListener(this);
        jifen_choose.setOnClickListener(this);
        niming_choose.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        rlFapiao.setOnClickListener(this);
        rlProductColor.setOnClickListener(this);
    }

    /**
     * Reads the storeId, level and type extras, fills the delivery and payment choices and asks
     * for the address list, whose reply arrives under ADDRESS_SUCCESS.
     */
    private void initData() {
        title.setText("确认订单");

        tijiao.setClickable(false);
        specs.setVisibility(View.GONE);
        colorMoudle.setVisibility(View.GONE);

        storeId = getIntent().getStringExtra("storeId");

        level = getIntent().getIntExtra("level", 0);
        // level sets the delivery choices: 0 gives none or express delivery, 1 gives none or a
        // visit by the store's salesman, and 2 gives all three. Any other value leaves the list
        // empty and the label as it was.
        if (level == 0) {
            productColorList.clear();
            productColorList.add("无");
            productColorList.add("快递配送");
            productColor.setText(productColorList.get(0));
        } else if (1 == level) {
            productColorList.clear();
            productColorList.add("无");
            productColorList.add("商家业务员上门");
            productColor.setText(productColorList.get(0));
        } else if (2 == level) {
            productColorList.clear();
            productColorList.add("无");
            productColorList.add("快递配送");
            productColorList.add("商家业务员上门");
            productColor.setText(productColorList.get(0));
        }


        type = getIntent().getStringExtra("type");
        Log.e("huang", "type=================t" + type);

        // The pattern "#0.00" keeps two decimals and at least one integer digit, so 90 shows as
        // "90.00" and 0.5 as "0.50".
        df = new DecimalFormat("#0.00");
        NetworkUtils2.getAddressList(getApplicationContext(), loginuser.getId(), loginuser.getToken(), ADDRESS_SUCCESS, handler);

        // Payment choices in popup order; online payment comes first.
        strPayStyleList.add("在线支付");
        strPayStyleList.add("货到付款");
    }

    /**
     * The count in the field, with an empty field read as 0.
     */
    private int shownCount() {
        return TextUtils.isEmpty(dahuo_count.getText()) ? 0 : Integer.valueOf(dahuo_count.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // Handles every click registered in bind. The confirm, edit and submit cases together
        // switch the screen between edit mode and a locked, priced order.
        switch (v.getId()) {

            case R.id.top_tv_right:
                // Entering edit mode clears orderCan, so the points toggle and submission are
                // refused until the order is confirmed again.
                orderCan = false;
                tv_confirm.setText("更新订购清单");
                tv_confirm.setVisibility(View.VISIBLE);
                tips.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                dahuo_et_bottom.setEnabled(true);
                dahuo_et_middle.setEnabled(true);
                dahuo_et_pei.setEnabled(true);
                dahuo_et_other.setEnabled(true);
                colorMoudle.setClickable(true);
                findViewsById(R.id.addProduct).setClickable(true);
                tijiao.setBackgroundColor(getResources().getColor(R.color.colorDarkGray));
                tijiao.setClickable(false);

                // In matrix mode (isChoose "true") quantities are edited inside the size adapter,
                // so its finish flag is cleared to unlock them; otherwise the plus and minus
                // buttons become active again.
                if (goodsTypeAndSpec.getIsChoose().equals("true")) {
                    daHuoTypeAdapter.daHuoChiMaAdapter.finish = false;
                    if (daHuoTypeAdapter.daHuoChiMaAdapter != null) {
                        daHuoTypeAdapter.daHuoChiMaAdapter.notifyDataSetChanged();

                    }

                } else {

                    dahuo_add.setClickable(true);
                    dahuo_jian.setClickable(true);
                    dahuo_add.setImageResource(R.drawable.shop_jia_icon1_03);
                }
                break;

            case R.id.addProduct:
                // Drops the single spec choice before a new product is picked; the product returns
                // under request 345.
                color.setText("");
                spec = null;
                Intent intent2 = new Intent(this, AddProductActivity.class);
                intent2.putExtra("type", type);
                intent2.putExtra("storeId", storeId);
                startActivityForResult(intent2, 345);
                break;
            case R.id.chooseColor:
                Intent intent3 = new Intent(this, ChooseColorActivity.class);
                intent3.putExtra("spec", (Serializable) specList);

                // The picked spec returns under request 456.
                startActivityForResult(intent3, 456);
                break;
            case R.id.tv_confirmOrder:
                // A non-empty product label shows that a product came back from
                // AddProductActivity.
                if (!addProduct.getText().toString().equals("")) {
                    rl_order.setVisibility(View.VISIBLE);
                    List<Specs> lists = new ArrayList<>();
                    // preOrder fills lists with the lines to price. Only when it passes is the
                    // request sent and the screen locked. The lock comes before the reply, and
                    // orderCan stays false until changeData runs.
                    if (preOrder(lists)) {
                        confirmOrder(lists);
                        tv_confirm.setVisibility(View.GONE);
                        tips.setVisibility(View.GONE);
                        edit.setVisibility(View.VISIBLE);
                        dahuo_et_bottom.setEnabled(false);
                        dahuo_et_middle.setEnabled(false);
                        dahuo_et_pei.setEnabled(false);
                        dahuo_et_other.setEnabled(false);
                        colorMoudle.setClickable(false);
                        findViewsById(R.id.addProduct).setClickable(false);

                        if (goodsTypeAndSpec.getIsChoose().equals("true")) {
                            daHuoTypeAdapter.daHuoChiMaAdapter.finish = true;
                            if (daHuoTypeAdapter.daHuoChiMaAdapter != null) {
                                daHuoTypeAdapter.daHuoChiMaAdapter.notifyDataSetChanged();
                            }
                        } else {
                            dahuo_add.setClickable(false);
                            dahuo_jian.setClickable(false);
                            dahuo_add.setImageResource(R.drawable.shop_jia_icon2_03);
                        }
                    }
                } else {
                    ToastUtils.shortToast(this, "请先添加产品");
                }

                break;
            case R.id.order_rl_address:
            case R.id.chooseAddress:
                Intent intent1 = new Intent(this, DeliveryAddressActivity.class);
                // The chosen address returns under request 234.
                startActivityForResult(intent1, 234);
                break;
            case R.id.order_bottom_rl_payStyle:
                // The tips line is visible in edit mode and hidden once an order is confirmed, so
                // its visibility serves as the check that an order exists.
                if (tips.getVisibility() == View.VISIBLE) {
                    ToastUtils.shortToast(this, "请先生成订单");
                } else {
                    initPopUpWindow(strPayStyleList, payStyleListener);
                }

                break;
            case R.id.order_bottom_rl_productColor:
                // Only the label changes here; the submit case later maps it to a delivery code.
                initPopUpWindow(productColorList, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productColor.setText(productColorList.get(datePicker.getCurrentItemPosition()));
                        mPopupWindow.dismiss();
                    }
                });
                break;
            case R.id.order_bottom_rl_fapiao:
                Intent intent = new Intent(this, FaPiaoActivity.class);
                startActivityForResult(intent, 123);
                break;
            case R.id.order_bottom_iv_jifen_choose:
                // Points need a confirmed order because jifenCaculter and caculter read
                // fastStoreInfo, fastStoreList and rate, which are set only once a confirm reply
                // has been handled.
                if (orderCan) {
                    if (jifenChoose) {
                        jifen_choose.setImageResource(R.drawable.shop_no_icon_07);
                        jifenChoose = false;
                        // Turning points off shows 0.00 for cash on delivery and otherwise the
                        // full total from caculter.
                        if (payStyle.getText().toString().equals("货到付款")) {
                            shouldPay.setText("¥ 0.00");
                        } else {
                            shouldPay.setText("¥ " + df.format(caculter()));
                        }
                    } else {
                        jifen_choose.setImageResource(R.drawable.shop_yes_icon_07);
                        jifenChoose = true;
                        // Turning points on recomputes the point amounts; jifenCaculter also
                        // updates the pay label while online payment is selected.
                        jifenCaculter();
                    }
                } else {
                    ToastUtils.shortToast(this, "请先生成订购单");
                }
                break;
            case R.id.order_bottom_iv_niming_choose:
                if (nimingChoose) {
                    niming_choose.setImageResource(R.drawable.shop_no_icon_07);
                    nimingChoose = false;
                } else {
                    niming_choose.setImageResource(R.drawable.shop_yes_icon_07);
                    nimingChoose = true;
                }
                break;
            case R.id.xiaoyang_tijiao:
                // Submission needs an address first and then a confirmed order; without orderCan
                // nothing is sent and no message appears.
                if (addressInfo != null) {
                    if (orderCan) {
                        List<OrderInfo> orderInfoList = new ArrayList<>();
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.setId(fastStoreList.getId());

                        orderInfo.setFreight("0");

                        // Payment code: "0" for online payment and "1" for anything else.
                        if (payStyle.getText().toString().equals("在线支付")) {
                            orderInfo.setPayType("0");
                        } else {
                            orderInfo.setPayType("1");
                        }

                        // Delivery code from the label: "0" for express, "1" for a salesman visit,
                        // and "-1" for "无" or any other text.
                        if (productColor.getText().toString().equals("快递配送")) {
                            orderInfo.setSendPantoneType("0");
                        } else if (productColor.getText().toString().equals("商家业务员上门")) {
                            orderInfo.setSendPantoneType("1");
                        } else {
                            orderInfo.setSendPantoneType("-1");
                        }


                        // Invoice details go out only while the label is not "不需要发票", using the
                        // title and type last returned by FaPiaoActivity.
                        if (fapiao.getText().toString().equals("不需要发票")) {
                            orderInfo.setIsInvoice("0");
                            orderInfo.setInvoiceType("");
                            orderInfo.setWriterName("");
                        } else {
                            orderInfo.setIsInvoice("1");
                            orderInfo.setInvoiceType(fapiaoType);
                            orderInfo.setWriterName(fapiaoName);
                        }

                        if (nimingChoose) {
                            orderInfo.setIsHide("1");
                        } else {
                            orderInfo.setIsHide("0");
                        }

                        orderInfo.setRemark(liuyan.getText().toString());

                        // With points on, the deduction text from jifenCaculter is sent as
                        // scorePrice and both point counts, cut to whole numbers, as
                        // "integral#commonIntegral", for example "8000#0". Without points "0" and
                        // "0#0" are sent.
                        if (jifenChoose) {
                            orderInfo.setScorePrice(scoreMonery);
                            orderInfo.setPayScore((int) integral + "#" + (int) commonIntegral);
                        } else {
                            orderInfo.setScorePrice("0");
                            orderInfo.setPayScore("0#0");
                        }
                        orderInfoList.add(orderInfo);

                        // The reply arrives under TIJIAO_SUCCESS and decides between the payment
                        // screen and the success page.
                        NetworkUtils3.new_product_order(this, loginuser.getId(), loginuser.getToken(), addressInfo.getId(), orderKey, orderInfoList, TIJIAO_SUCCESS, handler);
                    }
                } else {
                    ToastUtils.shortToast(this, "请先选择地址");
                }
                break;
            case R.id.dahuo_tv_jian:
                // Type "3" only changes the count once a spec is picked, and floors it at 0. Both
                // branches read an empty count field as 0.
                if (type.equals("3")) {
                    if (dahuo_color_map.size() != 0) {

                        dahuoCount = shownCount();
                        if (dahuoCount <= 0) {
                            dahuoCount = 0;
                            dahuo_count.setText("" + 0);
                        } else {
                            dahuoCount--;
                            dahuo_count.setText(dahuoCount + "");
                        }
                    } else {
                        ToastUtils.shortToast(mContext, "请选择规格");
                    }
                } else {
                    // Other types step down against the product-level minBuy. With minBuy "5" and
                    // 5 in the field the count becomes 4, which is below 5, so "5" is shown;
                    // minBuy "0" floors the count at 0. Each setText fires the watcher from
                    // addSetEdittext, so dahuoCount ends up equal to the shown value.
                    dahuoCount = shownCount();
                    dahuoCount--;
                    if (goodsTypeAndSpec.getMinBuy().equals("0")) {
                        if (dahuoCount < 0) {
                            dahuo_count.setText("0");
                        } else {
                            dahuo_count.setText(dahuoCount + "");
                        }
                    } else {
                        if (dahuoCount < Integer.valueOf(goodsTypeAndSpec.getMinBuy())) {
                            dahuo_count.setText(goodsTypeAndSpec.getMinBuy());
                        } else {
                            dahuo_count.setText(dahuoCount + "");
                        }
                    }
                }
                break;
            case R.id.dahuo_tv_add:
                // Type "3" steps up only once a spec is picked and has no upper bound; a negative
                // count resets to 0.
                if (type.equals("3")) {
                    if (dahuo_color_map.size() != 0) {
                        dahuoCount = shownCount();
                        if (dahuoCount >= 0) {
                            dahuoCount++;
                            dahuo_count.setText(dahuoCount + "");
                        } else {
                            dahuoCount = 0;
                            dahuo_count.setText(dahuoCount + "");
                        }
                    } else {
                        ToastUtils.shortToast(mContext, "请选择规格");
                    }
                } else {
                    // Other types step up against the product-level maxBuy. "0" means no cap;
                    // otherwise, with maxBuy "10" and 10 in the field, the count 11 is shown as
                    // "10".
                    dahuoCount = shownCount();
                    dahuoCount++;
                    if (goodsTypeAndSpec.getMaxBuy().equals("0")) {
                        dahuo_count.setText(dahuoCount + "");
                    } else {
                        if (dahuoCount > Integer.valueOf(goodsTypeAndSpec.getMaxBuy())) {
                            dahuo_count.setText(goodsTypeAndSpec.getMaxBuy());
                        } else {
                            dahuo_count.setText(dahuoCount + "");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Checks the picks and quantities and, when they pass, fills lists with the Specs to price.
     * After the first failed check it shows a toast and returns false. Matrix mode (isChoose
     * "true") makes one Specs per non-zero row of specList_shupai; the other mode builds a single
     * Specs from the picked specs and the count field.
     */
    private boolean preOrder(List<Specs> lists) {
        StringBuffer ids = new StringBuffer("");
        // This local name hides the name TextView field for the rest of the method.
        StringBuffer name = new StringBuffer("");


        List<Integer> id = new ArrayList<>();
        List<Integer> id1 = new ArrayList<>();
        if (goodsTypeAndSpec.getIsChoose().equals("true")) {

            // Each structure part that the product declares must have its field filled.
            if (goodsTypeAndSpec.isHasMuntin() && TextUtils.isEmpty(dahuo_et_middle.getText())) {
                ToastUtils.shortToast(mContext, "请完整输入结构信息");
                return false;
            }
            if (goodsTypeAndSpec.isHasPlate() && TextUtils.isEmpty(dahuo_et_bottom.getText())) {
                ToastUtils.shortToast(mContext, "请完整输入结构信息");
                return false;
            }
            if (goodsTypeAndSpec.isHasParts() && TextUtils.isEmpty(dahuo_et_pei.getText())) {
                ToastUtils.shortToast(mContext, "请完整输入结构信息");
                return false;
            }
            if (goodsTypeAndSpec.isHasOther() && TextUtils.isEmpty(dahuo_et_other.getText())) {
                ToastUtils.shortToast(mContext, "请完整输入结构信息");
                return false;
            }
            // id1 collects the templates picked through the chooser (isChoose "0"). Each needs an
            // entry in dahuo_color_map, and at least one pick is needed even when there are none.
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if ("0".equals(goodsTypeAndSpec.getTemplateList().get(i).getIsChoose())) {
                    id1.add(i);
                }
            }

            if (dahuo_color_map.size() < id1.size()) {
                ToastUtils.shortToast(mContext, "请选择规格");
                return false;
            }
            if (dahuo_color_map.size() == 0) {
                ToastUtils.shortToast(mContext, "请选择规格");
                return false;
            }
            List<Integer> ss = new ArrayList<>();
            for (int i = 0; i < specList_shupai.size(); i++) {
                if (specList_shupai.get(i).getQuantity() == 0) {
                    ss.add(i);
                }
            }
            // An order in which every row has quantity 0 is refused.
            if (ss.size() == specList_shupai.size()) {
                ToastUtils.shortToast(mContext, "至少添加一个商品");
                return false;
            } else {
                // Type "2" checks the summed quantity against the product-level range: with limits
                // 1 to 5, quantities 2 and 4 sum to 6 and are refused.
                if ("2".equals(type)) {
                    int yangpin_number = 0;
                    for (int i = 0; i < specList_shupai.size(); i++) {
                        yangpin_number = yangpin_number + specList_shupai.get(i).getQuantity();
                    }
                    if (yangpin_number > mMax_yangpin || yangpin_number < mMin_yangpin) {
                        ToastUtils.shortToast(mContext, "样品可购范围为" + mMin_yangpin + "-" + mMax_yangpin);
                        return false;

                    }
                } else {
                    // Other types check each non-zero row against its own minBuy, skipping rows at
                    // 0. The short rows' names are joined with commas after mMame, so rows "S" and
                    // "M" below minimum give mMame + "S,M" + "起订量不足".
                    StringBuffer stringBuffer = new StringBuffer("");
                    List<String> st = new ArrayList<>();
                    for (int i = 0; i < specList_shupai.size(); i++) {
                        int quantity = specList_shupai.get(i).getQuantity();
                        int minBuy = specList_shupai.get(i).getMinBuy();
                        if (quantity < minBuy && specList_shupai.get(i).getQuantity() != 0) {

                            st.add(specList_shupai.get(i).getName());
                        }
                    }
                    for (int u = 0; u < st.size(); u++) {
                        if (u != st.size() - 1) {
                            stringBuffer.append(st.get(u)).append(",");
                        } else {
                            stringBuffer.append(st.get(u));
                        }
                    }
                    if (!TextUtils.isEmpty(stringBuffer)) {

                        ToastUtils.shortToast(mContext, mMame + stringBuffer + "起订量不足");
                        return false;

                    }
                }
            }


            // Only rows with a quantity are sent; each Specs carries the quantity, the joined spec
            // names and the price-map id that showLimit stored. Rows with quantities 0, 3 and 2
            // give two Specs.
            List<Spec> list2 = new ArrayList<>();
            list2.clear();
            lists.clear();

            for (int i = 0; i < specList_shupai.size(); i++) {
                if (specList_shupai.get(i).getQuantity() != 0) {
                    list2.add(specList_shupai.get(i));
                }
            }

            for (int p = 0; p < list2.size(); p++) {
                Specs specs = new Specs();
                lists.add(specs);
            }


            for (int i = 0; i < list2.size(); i++) {
                lists.get(i).setQuantity(list2.get(i).getQuantity());
                lists.get(i).setSpecNames(list2.get(i).getSpecNames());
                lists.get(i).setId(list2.get(i).getPriceMap_id());
            }
        } else {
            // The single-count mode needs a pick and a count that is neither empty nor "0".
            if (dahuo_color_map.size() == 0) {
                ToastUtils.shortToast(mContext, "请选择规格");
                return false;
            }
            if (TextUtils.isEmpty(dahuo_count.getText())) {
                ToastUtils.shortToast(mContext, "请输入购买数量");
                return false;
            }
            if (dahuo_count.getText().toString().equals("0")) {
                ToastUtils.shortToast(mContext, "请输入购买数量");
                return false;
            }

            Specs specs = new Specs();

            name.setLength(0);
            ids.setLength(0);
            id.clear();
            // Names are joined in template order, while the ids are sorted ascending before
            // joining, so the price-map key does not depend on template order: picks with ids 12
            // and 7 give the key "7,12".
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if (i == goodsTypeAndSpec.getTemplateList().size() - 1) {
                    name.append(dahuo_color_map.get(i));
                } else {
                    name.append(dahuo_color_map.get(i)).append(",");
                }
                List<Spec> specList = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                for (Spec s : specList) {
                    if (s.getName().equals(dahuo_color_map.get(i))) {
                        id.add(Integer.valueOf(s.getId()));
                    }
                }
            }
            Collections.sort(id);
            for (int u = 0; u < id.size(); u++) {
                if (u != id.size() - 1) {
                    ids.append(id.get(u)).append(",");
                } else {
                    ids.append(id.get(u));
                }
            }


            // getPriceMap() is keyed by the sorted, comma-joined spec ids; the entry's id names
            // the priced variant that is sent with the count.
            PriceMap priceMap = goodsTypeAndSpec.getPriceMap().get(String.valueOf(ids));

            specs.setSpecNames(String.valueOf(name));
            specs.setId(priceMap.getId());
            specs.setQuantity(Integer.valueOf(dahuo_count.getText().toString()));
            lists.add(specs);


        }

        return true;
    }

    /**
     * Asks the server to price the order; storeGoodInfo must be set. type goes out as type minus
     * one, so "3" becomes "2", and the four structure texts are sent even when their rows are
     * hidden. The reply arrives under GOODS_CONFIRM_SUCCESS.
     */
    public void confirmOrder(List<Specs> lists) {
        NetworkUtils3.refer_info(this, loginuser.getId(), loginuser.getToken(), "0", "", storeGoodInfo.getId(), Integer.valueOf(type) - 1 + "", lists, dahuo_et_middle.getText().toString(), dahuo_et_bottom.getText().toString(), dahuo_et_pei.getText().toString(), dahuo_et_other.getText().toString(), GOODS_CONFIRM_SUCCESS, handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by request code alone. A null data intent is ignored, except for the
        // address request, where it clears the shown address.
        switch (requestCode) {
            case 123:
                if (data != null) {
                    // "不需要发票" only changes the label; any other answer shows the returned name and
                    // keeps name and type for submit.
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
            // Returning without data clears the shown address. Data without an AddressInfo also
            // sets addressInfo to null, which blocks submission.
            case 234:
                if (data != null) {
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
                } else {
                    name.setText("");
                    address.setText("");
                    phone.setText("");
                    tv_shouhuoren.setText("未设置默认收货地址");
                    address.setText("请新建");
                    address.setTextColor(getResources().getColor(R.color.themeColor));
                }

                break;
            case 345:
                if (data != null) {
                    // A new product drops the earlier spec picks but keeps stringLists at its
                    // size, because the adapter and the 666 result index into it; the spec request
                    // then leads through the handler to initSpecs.
                    storeGoodInfo = (StoreGoodInfo) data.getSerializableExtra("goods");
                    addProduct.setText(storeGoodInfo.getName());
                    dahuo_color_map.clear();
                    Collections.fill(stringLists, "");
                    getProductInfo(storeGoodInfo.getId());
                }
                break;
            case 456:
                if (data != null) {

                    // The single spec picked in ChooseColorActivity is kept in spec and shown in
                    // the color field.
                    isColor = 1;
                    spec = (Spec) data.getSerializableExtra("spec");
                    color.setText(spec.getName());

                    LogUtils.e("选择颜色");

                }
                break;
            case 666:
                if (data != null) {
                    // The pick from a row click of the spec adapter, made at position mPos. It is
                    // stored for display in stringLists and for key building in dahuo_color_map,
                    // and then showLimit recomputes the limits and rows.
                    String s = data.getStringExtra("specs");
                    stringLists.set(mPos, s);
                    if (daHuoTypeAdapter != null) {
                        daHuoTypeAdapter.notifyDataSetChanged();
                    }

                    dahuo_color_map.put(mPos, s);
                    showLimit(mPos);
                }
                break;
        }
    }

    /**
     * Requests spec data for a product; the reply reaches the handler under GOODS_SUCCESS, which
     * calls setData.
     */
    public void getProductInfo(String id) {
        NetworkUtils3.product_spec(this, loginuser.getId(), loginuser.getToken(), id, GOODS_SUCCESS, handler);
    }


    /**
     * Applies a confirm reply: it shows the products, enables submission and prices the order.
     * jifenCaculter must run before caculter because caculter reads integral, commonIntegral and
     * rate, which jifenCaculter sets, and the shouldPay text set afterwards replaces whatever
     * jifenCaculter wrote.
     */
    private void changeData() {
        list = fastStoreList.getProducts1();
        adapter.setList(list);
        adapter.notifyDataSetChanged();

        orderCan = true;
        tijiao.setClickable(true);
        tijiao.setBackgroundColor(getResources().getColor(R.color.colorRed));
        jifenCaculter();
        // Freight "0" reads as free shipping; any other value is shown as the store's own delivery
        // charge.
        if (!fastStoreList.getFreight().equals("0")) {
            peisong.setText("商家自行配送¥ " + fastStoreList.getFreight());
        } else {
            peisong.setText("商家包邮");
        }


        shouldPay.setText("¥ " + df.format(caculter()));

        // The freight label is filled only for online payment; for cash on delivery it keeps its
        // earlier text.
        if ("在线支付".equals(payStyle.getText().toString().trim())) {
            double d = Double.parseDouble(fastStoreList.getFreight());
            yunfei.setText("¥ " + d);
        }

    }


    private void setData() {
        initSpecs();
    }


    /**
     * Recomputes price-map data after a spec pick. In matrix mode it waits until every chooser
     * template (isChoose "0") has a pick, then rebuilds one row per spec of the first isChoose "1"
     * template. In the other mode it waits until every template has a pick. Both paths end in
     * showDahuoLimit with a sorted id key.
     */
    public void showLimit(int select) {
        if (!goodsTypeAndSpec.getIsChoose().equals("false")) {
            List<Integer> id_hengpai = new ArrayList<>();
            List<String> specNames = new ArrayList<>();
            List<Integer> id = new ArrayList<>();
            StringBuffer ids = new StringBuffer("");
            List<Integer> id1 = new ArrayList<>();
            ids.setLength(0);

            // For each template the first spec whose name matches the pick is used; a template
            // without a pick adds nothing.
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                List<Spec> specList = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                for (Spec s : specList) {
                    String s1 = s.getName();
                    String s2 = dahuo_color_map.get(i);
                    if (s1.equals(s2)) {
                        id.add(Integer.valueOf(s.getId()));
                        id_hengpai.add(Integer.valueOf(s.getId()));
                        specNames.add(s.getName());
                        break;
                    }
                }
            }

            // Each isChoose "1" template adds its first spec to the key given to showDahuoLimit,
            // so that call shows the limits of the first row.
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if ("1".equals(goodsTypeAndSpec.getTemplateList().get(i).getIsChoose())) {
                    List<Spec> specList = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                    id.add(Integer.valueOf(specList.get(0).getId()));
                }
            }
            Collections.sort(id);
            for (int u = 0; u < id.size(); u++) {
                if (u != id.size() - 1) {
                    ids.append(id.get(u)).append(",");
                } else {
                    ids.append(id.get(u));
                }
            }

            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if ("0".equals(goodsTypeAndSpec.getTemplateList().get(i).getIsChoose())) {
                    id1.add(i);
                }
            }

            List<Spec> specList = new ArrayList<>();
            specList.clear();
            for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                if ("1".equals(goodsTypeAndSpec.getTemplateList().get(i).getIsChoose())) {
                    List<Spec> specLists = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                    specList.addAll(specLists);
                    break;
                }
            }


            List<String> stringList = new ArrayList<>();
            List<String> stringList2 = new ArrayList<>();

            // Rows are rebuilt only when every chooser template has a pick; until then
            // specList_shupai and the limits stay as they were.
            if (dahuo_color_map.size() == id1.size()) {
                // Each column spec is added to the picked ids and names, the ids are sorted and
                // joined into a key, and the spec is removed again before the next one. Picked id
                // 7 with column ids 3 and 9 gives the keys "3,7" and "7,9". Names are not sorted,
                // so they read as the picked names followed by the column spec's name.
                for (int j = 0; j < specList.size(); j++) {
                    StringBuffer stringBuffer = new StringBuffer("");
                    StringBuffer stringBuffer2 = new StringBuffer("");
                    id_hengpai.add(Integer.valueOf(specList.get(j).getId()));
                    specNames.add(specList.get(j).getName());
                    Collections.sort(id_hengpai);
                    for (int k = 0; k < id_hengpai.size(); k++) {
                        if (k != id_hengpai.size() - 1) {
                            stringBuffer.append(id_hengpai.get(k)).append(",");
                            stringBuffer2.append(specNames.get(k)).append(",");
                        } else {
                            stringBuffer.append(id_hengpai.get(k));
                            stringBuffer2.append(specNames.get(k));

                        }
                    }
                    stringList.add(stringBuffer + "");
                    stringList2.add(stringBuffer2 + "");

                    for (int i = 0; i < id_hengpai.size(); i++) {
                        int pickedId = id_hengpai.get(i);
                        int specId = Integer.valueOf(specList.get(j).getId());
                        if (pickedId == specId) {
                            id_hengpai.remove(i);
                        }
                    }
                    for (int i = 0; i < specNames.size(); i++) {
                        String s1 = specNames.get(i);
                        String s2 = specList.get(j).getName();
                        if (s1.equals(s2)) {
                            specNames.remove(i);
                        }
                    }
                }
                // One Spec per key with that entry's minBuy and id. Each starts at quantity 0, so
                // a new pick discards quantities entered earlier.
                List<Spec> sss = new ArrayList<>();
                for (int j = 0; j < stringList.size(); j++) {
                    Spec spec = new Spec();

                    PriceMap priceMap = goodsTypeAndSpec.getPriceMap().get(stringList.get(j));
                    spec.setMinBuy(Integer.valueOf(priceMap.getMinBuy()));
                    spec.setPriceMap_id(priceMap.getId());
                    spec.setSpecNames(stringList2.get(j) + "");
                    spec.setQuantity(0);
                    spec.setName(specList.get(j).getName());
                    sss.add(spec);
                }


                // The list is refilled in place because DaHuoTypeAdapter1 was given this same list
                // object in initSpecs.
                specList_shupai.clear();
                specList_shupai.addAll(sss);

                if (daHuoTypeAdapter.daHuoChiMaAdapter != null) {
                    daHuoTypeAdapter.daHuoChiMaAdapter.notifyDataSetChanged();
                }
                showDahuoLimit(ids);
            }
        } else {
            List<Integer> id = new ArrayList<>();
            StringBuffer ids = new StringBuffer("");
            // Without matrix mode the key is built only once every template has a pick.
            if (dahuo_color_map.size() == goodsTypeAndSpec.getTemplateList().size()) {
                id.clear();
                ids.setLength(0);
                for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
                    List<Spec> specList = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                    for (Spec s : specList) {
                        if (s.getName().equals(dahuo_color_map.get(i))) {
                            id.add(Integer.valueOf(s.getId()));
                        }
                    }
                }
                Collections.sort(id);
                for (int u = 0; u < id.size(); u++) {
                    if (u != id.size() - 1) {
                        ids.append(id.get(u)).append(",");
                    } else {
                        ids.append(id.get(u));
                    }
                }

                showDahuoLimit(ids);
            }
        }
    }

    /**
     * Looks up the price-map entry for the key and stores its minBuy and quantity as dahuoMin and
     * dahuoMax. A non-zero minimum shows the tip and writes the minimum into the count field, so
     * minBuy "20" sets the field to 20; the tip text is written only for type "3". A zero minimum
     * hides the tip.
     */
    public void showDahuoLimit(StringBuffer ids) {

        PriceMap priceMap = goodsTypeAndSpec.getPriceMap().get(String.valueOf(ids));
        dahuoMin = Integer.valueOf(priceMap.getMinBuy());
        dahuoMax = Integer.valueOf(priceMap.getQuantity());
        if (!priceMap.getMinBuy().equals("0")) {
            dahuo_tips.setVisibility(View.VISIBLE);
            if ("3".equals(type)) {
                dahuo_tips.setText("(起订量为" + priceMap.getMinBuy() + ")");
            }
            dahuo_count.setText(priceMap.getMinBuy());
        } else {
            dahuo_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the spec area for a fetched product: the product-level limits, the visible structure
     * rows, whether the single count row shows, and the template adapter. specList_shupai first
     * gets name-only rows from goodsTypeAndSpec and is then refilled with temp's own Spec objects,
     * so quantities set by the size listener land on temp's specs.
     */
    public void initSpecs() {


        mMax_yangpin = Integer.valueOf(goodsTypeAndSpec.getMaxBuy());
        mMin_yangpin = Integer.valueOf(goodsTypeAndSpec.getMinBuy());

        // When several templates have isChoose "1", the last one sets mMame and the rows, both
        // here and in the refill below.
        for (int i = 0; i < goodsTypeAndSpec.getTemplateList().size(); i++) {
            if ("1".equals(goodsTypeAndSpec.getTemplateList().get(i).getIsChoose())) {
                mMame = goodsTypeAndSpec.getTemplateList().get(i).getName();
                List<Spec> spec = goodsTypeAndSpec.getTemplateList().get(i).getSpecList();
                specList_shupai.clear();
                for (int j = 0; j < spec.size(); j++) {
                    Spec spec1 = new Spec();
                    Spec spec2 = new Spec();
                    spec1.setName(spec.get(j).getName());
                    spec2.setName(spec.get(j).getName());
                    specList_shupai.add(spec1);
                }
            }
        }

        specs.setVisibility(View.VISIBLE);


        // The whole structure block is hidden only when none of the four parts applies; each row
        // then follows its own flag.
        if (!goodsTypeAndSpec.isHasMuntin() && !goodsTypeAndSpec.isHasPlate() && !goodsTypeAndSpec.isHasParts() && !goodsTypeAndSpec.isHasOther()) {
            ll_jiegou.setVisibility(View.GONE);
        } else {
            ll_jiegou.setVisibility(View.VISIBLE);
        }
        if (goodsTypeAndSpec.isHasMuntin()) {
            dahuo_ll_middle.setVisibility(View.VISIBLE);
        } else {
            dahuo_ll_middle.setVisibility(View.GONE);
        }
        if (goodsTypeAndSpec.isHasPlate()) {
            dahuo_ll_bottom.setVisibility(View.VISIBLE);
        } else {
            dahuo_ll_bottom.setVisibility(View.GONE);
        }

        if (goodsTypeAndSpec.isHasParts()) {
            dahuo_ll_pei.setVisibility(View.VISIBLE);
        } else {
            dahuo_ll_pei.setVisibility(View.GONE);
        }

        if (goodsTypeAndSpec.isHasOther()) {
            dahuo_ll_other.setVisibility(View.VISIBLE);
        } else {
            dahuo_ll_other.setVisibility(View.GONE);
        }
        // Matrix mode hides the single count row because quantities are entered per size there.
        if (goodsTypeAndSpec.getIsChoose().equals("true")) {
            dahuo_goumaishuliang.setVisibility(View.GONE);
        } else {
            dahuo_goumaishuliang.setVisibility(View.VISIBLE);
        }

        // Without templates no adapter is built, so daHuoTypeAdapter keeps its earlier value.
        if (temp.getTemplateList().size() != 0) {

            for (int i = 0; i < temp.getTemplateList().size(); i++) {
                if ("1".equals(temp.getTemplateList().get(i).getIsChoose())) {
                    List<Spec> spec = temp.getTemplateList().get(i).getSpecList();
                    specList_shupai.clear();
                    for (int j = 0; j < spec.size(); j++) {
                        specList_shupai.add(spec.get(j));
                    }
                }
            }

            // Pads stringLists to one slot per template. It never shrinks, so a product with fewer
            // templates keeps the extra slots.
            while (stringLists.size() < temp.getTemplateList().size()) {
                stringLists.add("");
            }
            daHuoTypeAdapter = new DaHuoTypeAdapter1(this, temp.getTemplateList(), goodsTypeAndSpec, dahuo_chimaListener, specList_shupai, stringLists, type);
            dahuo_recycler.setLayoutManager(new LinearLayoutManager(mContext));
            dahuo_recycler.setItemAnimator(new DefaultItemAnimator());
            dahuo_recycler.setAdapter(daHuoTypeAdapter);

            // A row click stores its position in mPos and opens ChooseColorActivity with that
            // template's spec names, but only for chooser templates (isChoose "0"); other rows
            // send an empty list. The local stringLists hides the field of the same name, and the
            // pick returns under request 666.
            daHuoTypeAdapter.setOnItemClickListen(new DaHuoTypeAdapter1.onItemClickListen1() {
                @Override
                public void onItemClick(View view, int positon) {

                    ArrayList<String> stringLists = new ArrayList<>();
                    mPos = positon;
                    List<Spec> specList = new ArrayList<>();
                    if ("0".equals(temp.getTemplateList().get(positon).getIsChoose())) {
                        List<Spec> spec = temp.getTemplateList().get(positon).getSpecList();
                        specList.clear();
                        for (int j = 0; j < spec.size(); j++) {
                            specList.add(spec.get(j));
                        }
                    }
                    stringLists.clear();
                    for (Spec s : specList) {
                        stringLists.add(s.getName());
                    }

                    Intent intent = new Intent(DahuoActivity.this, ChooseColorActivity.class);
                    intent.putStringArrayListExtra("specList", stringLists);
                    startActivityForResult(intent, 666);

                }
            });
        }

    }

    /**
     * Points per unit of price, taken from the store's integral rate in jifenCaculter; the point
     * totals are divided by it to get their money value.
     */
    double rate;
    /**
     * Points used for the order, split as sent in payScore; jifenCaculter resets both on each run.
     */
    private double integral = 0.00;
    private double commonIntegral = 0.00;
    /**
     * Money value of the used points, formatted with df and sent as scorePrice.
     */
    private String scoreMonery;

    /**
     * Works out how many points the order uses and what they are worth, and shows both. With
     * online payment and points on it also updates the pay label; with cash on delivery it shows
     * 0.00. It reads list, fastStoreInfo and fastStoreList, so it needs a handled confirm reply.
     */
    public void jifenCaculter() {
        double productTotal = 0;
        for (FastProductInfo fastProductInfo : list) {
            productTotal += fastProductInfo.getDisplayPrice() * Integer.valueOf(fastProductInfo.getSumNum());
        }
        // The point budget is fixed at 10000 here, with no common points.
        integral = 10000.00;
        commonIntegral = 0.00;
        rate = Integer.valueOf(fastStoreInfo.getIntegralRate());
        // Points needed to cover the products: a total of 80 at rate 100 needs 8000.
        double jifenPrice = productTotal * rate;
        // When the budget covers the products, points pay for all of them and only the freight is
        // left. For example, a total of 80 at rate 100 uses 8000 points worth 80.00, and the raw
        // freight string from the reply is shown as the amount to pay.
        if (integral >= jifenPrice) {
            integral = jifenPrice;
            commonIntegral = 0;
            jifen.setText("（" + (int) (jifenPrice) + "积分）");
            scoreMonery = df.format(productTotal) + "";
            jifenMoney.setText("¥ " + df.format(productTotal));

            if ("在线支付".equals(payStyle.getText().toString().trim())) {

                if (jifenChoose) {
                    shouldPay.setText("¥ " + fastStoreList.getFreight());
                }

            } else {
                shouldPay.setText("¥ 0.00");
            }


        } else {
            double temp = jifenPrice - integral;
            if (temp <= commonIntegral) {
                commonIntegral = temp;
                jifen.setText("（" + (int) (jifenPrice) + "积分）");
                scoreMonery = df.format(productTotal) + "";
                jifenMoney.setText("¥ " + df.format(productTotal));

                if ("在线支付".equals(payStyle.getText().toString().trim())) {

                    if (jifenChoose) {
                        shouldPay.setText("¥ " + fastStoreList.getFreight());
                    }

                } else {
                    shouldPay.setText("¥ 0.00");
                }


            } else {
                // When the budget falls short, all 10000 points are used. A total of 200 at rate
                // 100 needs 20000, so points worth 100.00 are taken off, and 100 plus freight is
                // shown.
                double all = integral + commonIntegral;
                jifen.setText("（" + (int) (integral + commonIntegral) + "积分）");
                scoreMonery = df.format(all / rate) + "";
                jifenMoney.setText("¥ " + df.format(all / rate));
                productTotal = productTotal - all / rate;
                productTotal += Double.parseDouble(fastStoreList.getFreight());

                if ("在线支付".equals(payStyle.getText().toString().trim())) {

                    if (jifenChoose) {
                        shouldPay.setText("¥ " + df.format(productTotal));
                    }

                } else {

                    shouldPay.setText("¥ 0.00");
                }


            }

        }

    }

    /**
     * Returns the amount to pay: products plus freight, minus the points' money value when points
     * are on, or 0 for cash on delivery. Example: 80 of products, freight "10" and 8000 points at
     * rate 100 give 80 + 10 - 80 = 10.
     */
    public double caculter() {
        double productTotal = 0;
        for (FastProductInfo fastProductInfo : list) {
            productTotal += fastProductInfo.getDisplayPrice() * Integer.valueOf(fastProductInfo.getSumNum());
        }
        if ("在线支付".equals(payStyle.getText().toString().trim())) {
            double d = Double.parseDouble(fastStoreList.getFreight());

            if (jifenChoose) {
                double temp = (integral + commonIntegral) / rate;
                productTotal = productTotal + d - temp;
            } else {
                productTotal += d;
            }
        } else {
            productTotal = 0;
        }

        return productTotal;
    }

    private ImageView to;
    private LinearLayout colorMoudle;
    /**
     * Structure fields. initSpecs shows each one only when the product declares that part,
     * preOrder requires the shown ones in matrix mode, the confirmed screen locks them, and
     * confirmOrder sends their text.
     */
    public EditText dahuo_et_middle;
    public EditText dahuo_et_bottom;//底板
    public EditText dahuo_et_pei;//配件
    public EditText dahuo_et_other;//其它
    public LinearLayout dahuo_ll_middle, dahuo_ll_bottom, dahuo_ll_pei, dahuo_ll_other;
    private LinearLayout ll_jiegou;
    //订货数量限制
    public TextView dahuo_tips;
    public ImageView dahuo_add, dahuo_jian;
    public EditText dahuo_count;
    public String dahuo_middle;
    public String dahuo_bottom;
    public String dahuo_pei;
    public String dahuo_other;
    /**
     * Minimum and stock quantity of the chosen price-map entry, written by showDahuoLimit.
     */
    public int dahuoMin, dahuoMax;
    /**
     * Follows the count field through the watcher in addSetEdittext, and the plus and minus cases
     * also write it directly.
     */
    public int dahuoCount;
    /**
     * Maps a template index to the picked spec name. It is filled from request 666 and cleared for
     * each new product, and its size is compared with template counts to tell whether all picks
     * are made.
     */
    public Map<Integer, String> dahuo_color_map = new HashMap<>();
    /**
     * Row callbacks from the size adapter. They write the changed count both to the row's field
     * and to specList_shupai at that position, which preOrder reads.
     */
    private MyOnItemClickListener dahuo_chimaListener = new MyOnItemClickListener() {
        @Override
        public void onItemClick(int select, int position, String type) {

        }

        @Override
        public void onChimaReduceClick(int select, int position, String chima, String count, EditText editText) {
            // count is the row's current text; the step down stops at 0.
            int counts = Integer.valueOf(count);
            counts--;
            if (counts <= 0) {
                counts = 0;
                editText.setText(0 + "");
            } else {
                editText.setText(counts + "");
            }
            specList_shupai.get(position).setQuantity(counts);
        }

        @Override
        public void onChimaAddClick(int select, int position, String chima, String count, EditText editText) {
            // The step up has no cap here; minimums are checked later in preOrder.
            int counts = Integer.valueOf(count);
            counts++;
            specList_shupai.get(position).setQuantity(counts);

            editText.setText(counts + "");
        }
    };

    /**
     * Last value parsed by the count watcher.
     */
    private int number2;

    /**
     * Keeps dahuoCount equal to the count field: any text that is not a whole number, including an
     * empty field, counts as 0.
     */
    private void addSetEdittext() {
        TextWatcher mTextWatcher_hang = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    number2 = Integer.parseInt(s.toString().trim());
                } catch (Exception e) {
                    number2 = 0;
                }
                dahuoCount = number2;
            }
        };
        dahuo_count.addTextChangedListener(mTextWatcher_hang);
    }
}
