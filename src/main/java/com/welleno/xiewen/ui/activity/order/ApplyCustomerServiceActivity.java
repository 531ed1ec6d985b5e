/*
 * Collects an after-sales request for one order and submits it. findViewByIDS reads the order
 * items and extras from the launching Intent. It wires the goods list, where each tap toggles an
 * item's checked flag and refreshes the refund cap from getMoney, and a picture grid that
 * onActivityResult fills. The user picks a service in a wheel popup, which sets type, and then a
 * reason from lists that getReason requests and the shared handler fills. doSendPic validates the
 * form, uploads any pictures first and then sends the application, and the handler reads each
 * network reply by its what code.
 */
package com.welleno.xiewen.ui.activity.order;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.OrderItemInfo;
import com.welleno.xiewen.bean.PicInfo;
import com.welleno.xiewen.bean.ReasonInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.network.base.ZsOkHttpCallBack;
import com.welleno.xiewen.network.base.ZsOkHttpUtils;
import com.welleno.xiewen.permission.PermissionsActivity;
import com.welleno.xiewen.permission.PermissionsChecker;
import com.welleno.xiewen.ui.adapter.order.CustomerServiceGoodsAdapter;
import com.welleno.xiewen.ui.adapter.order.FillWarningGridAdapter1;
import com.welleno.xiewen.utils.DividerGridItemDecoration;
import com.welleno.xiewen.utils.StringUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.WheelPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ApplyCustomerServiceActivity extends BaseActivity {

    private LinearLayout ll_goods;
    private TextView tv_totalPrice, tv_title;
    private EditText et_price, et_remark;
    private RelativeLayout rl_apply, rl_refuseReason, rl_applyService;
    private TextView tv_service, tv_refuseReason;
    /**
     * Pixel width of the default display, filled by getHightandWidth and handed to the picture
     * adapter for sizing its cells.
     */
    private int screenWidth;
    private RecyclerView recyclerView, picRecyclerView;
    private CustomerServiceGoodsAdapter adapter;
    private FillWarningGridAdapter1 picAdapter;
    /**
     * The wheel position chosen in initPopUpWindow indexes whichever of these two lists is shown:
     * serviceList2 holds only the first choice and is used when kind is 1, and serviceList holds
     * both choices for other kinds.
     */
    private List<String> serviceList = new ArrayList<>();
    private List<String> serviceList2 = new ArrayList<>();
    private List<OrderItemInfo> orderItemInfos = new ArrayList<>();
    /**
     * picList keeps the picture paths for upload and picList2 the same paths for the grid adapter;
     * both are appended together on each picker return, so they grow in step.
     */
    public List<String> picList = new ArrayList<>();
    public List<String> picList2 = new ArrayList<>();
    public List<PicInfo> picInfoList = new ArrayList<>();
    public PermissionsChecker mPermissionsChecher;
    private String orderId;
    private int kind;
    /**
     * Extra amount read from the totalPrice extra, 0 when that extra is missing or empty; getMoney
     * adds it once whenever at least one item is checked.
     */
    private double yunfei;
    private ProgressDialog progressDialog;

    /**
     * -1 until a service is confirmed; then 0 for the first wheel entry and 1 for any other entry.
     * It selects the reason list and is sent with the application.
     */
    private int type = -1;
    /**
     * Reason texts that handler cases 2 and 3 append to; nothing clears them.
     */
    private List<String> tuiKuanStringList = new ArrayList<>();
    private List<String> tuiHuoStringList = new ArrayList<>();

    public static final String[] PERMISSIONS1 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    private final int REQUEST_CODE = 998;

    /**
     * Opens the permission screen for the camera and storage-read permissions, using REQUEST_CODE
     * as the request code.
     */
    public void startPermissionsActivity1() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS1);
    }

    @Override
    protected void findViewByIDS() {
        mPermissionsChecher = new PermissionsChecker(this);
        getHightandWidth();
        // kind 1 limits the service choices to the first one and leaves ll_goods untouched; any
        // other value shows ll_goods and offers both choices.
        kind = getIntent().getIntExtra("kind", 0);
        Log.e("huang", "kind==" + kind);
        String s = getIntent().getStringExtra("totalPrice");
        // Only a missing or empty value reads as 0; non-numeric text makes Double.valueOf throw
        // here.
        if (TextUtils.isEmpty(s)) {
            yunfei = 0;
        } else {
            yunfei = Double.valueOf(s);
        }
        orderId = getIntent().getStringExtra("orderId");
        orderItemInfos = (List<OrderItemInfo>) getIntent().getSerializableExtra("orderItems");

        // Each item's sum is seeded from its quantity string with Integer.parseInt, so a
        // non-numeric quantity throws here. The loop is skipped when there is no orderItems extra.
        if (orderItemInfos != null) {
            for (int i = 0; i < orderItemInfos.size(); i++) {
                orderItemInfos.get(i).setSum(Integer.parseInt(orderItemInfos.get(i).getQuantity()));
            }
        }
        // Computes the cap before any tap, so the label is correct as soon as the screen shows.
        double d = getMoney();

        ll_goods = (LinearLayout) findViewsById(R.id.ll_goods);
        tv_totalPrice = (TextView) findViewsById(R.id.applyService_tv_applyPrice);
        tv_totalPrice.setText("最多" + d + "元");
        rl_apply = (RelativeLayout) findViewsById(R.id.applyService_rl_apply);
        tv_title = (TextView) findViewsById(R.id.top_tv_title);
        tv_title.setText("申请售后");
        rl_refuseReason = (RelativeLayout) findViewsById(R.id.applyService_rl_refuseReason);
        rl_applyService = (RelativeLayout) findViewsById(R.id.applyService_rl_chooseService);
        tv_service = (TextView) findViewsById(R.id.applyService_tv_service);
        tv_refuseReason = (TextView) findViewsById(R.id.applyService_tv_reason);
        et_price = (EditText) findViewsById(R.id.applyService_et_price);
        et_remark = (EditText) findViewsById(R.id.applyService_et_refuseExplain);


        if (kind == 1) {
            serviceList2.add("仅退款");
        } else {
            ll_goods.setVisibility(View.VISIBLE);
            serviceList.add("仅退款");
            serviceList.add("退货退款");
        }

        recyclerView = (RecyclerView) findViewsById(R.id.applyService_rv_goods);

        adapter = new CustomerServiceGoodsAdapter(this);//创建适配器
        adapter.addList(orderItemInfos);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Each tap flips that item's checked flag and redraws the whole list, then recalculates
        // the cap so the label tracks the current selection.
        adapter.setOnItemClickListen(new CustomerServiceGoodsAdapter.onItemClickListen() {
            @Override
            public void onItemClick(View view, int positon) {
                if (orderItemInfos.get(positon).isCheck()) {
                    orderItemInfos.get(positon).setCheck(false);
                    adapter.notifyDataSetChanged();
                } else {
                    orderItemInfos.get(positon).setCheck(true);
                    adapter.notifyDataSetChanged();
                }
                double d = getMoney();
                tv_totalPrice.setText("最多" + d + "元");
            }
        });

        // Picture grid with four columns.
        picRecyclerView = (RecyclerView) Utils.findViewsById(this, R.id.applyService_rv_pic);
        picRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        picRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        picRecyclerView.setItemAnimator(new DefaultItemAnimator());
        picAdapter = new FillWarningGridAdapter1(this);
        picAdapter.setScreenwidth(screenWidth);//屏幕宽度，供适配器放置图片用
        picRecyclerView.setAdapter(picAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_customer_service);
        // bindEven attaches listeners to views that findViewByIDS assigns, so those fields must
        // already be set by this point. getReason then starts both reason requests, so the lists
        // can fill while the user is still choosing a service.
        bindEven();
        getReason();
    }

    private void getHightandWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

    }

    private void bindEven() {
        rl_applyService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPopUpWindow();
            }
        });
        rl_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSendPic();
            }
        });
        // The reason picker is refused until a service is confirmed, because type decides which
        // reason list it shows.
        rl_refuseReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == -1) {
                    ToastUtils.shortToast(ApplyCustomerServiceActivity.this, "请先选择申请服务");
                } else {
                    initReasonPopwindow();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 66 with RESULT_OK is handled. The outputList paths are appended to
        // both lists, so repeated picks accumulate, and the adapter is handed picList2 again each
        // time.
        if (resultCode == Activity.RESULT_OK && requestCode == 66) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            picList.addAll(images);
            picList2.addAll(images);
            picAdapter.addList(picList2);

        }
    }

    /**
     * Bottom popup with a wheel of service choices. Cancel only closes it; confirm maps position 0
     * to type 0 and any other position to 1, and copies the chosen label into tv_service.
     */
    public void initPopUpWindow() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.pop_normalpicker, null);

        TextView cancel = (TextView) convertView.findViewById(R.id.wheelpicker_tv_cancel);//取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        final WheelPicker datePicker = (WheelPicker) convertView.findViewById(R.id.wheelpicker_picker);
        if (kind == 1) {
            datePicker.setData(serviceList2);
        } else {
            datePicker.setData(serviceList);
        }
        TextView confirm = (TextView) convertView.findViewById(R.id.wheelpicker_tv_confirm);//确定
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datePicker.getCurrentItemPosition() == 0) {
                    type = 0;
                } else {
                    type = 1;
                }
                if (kind == 1) {
                    tv_service.setText(serviceList2.get(datePicker.getCurrentItemPosition()));
                } else {
                    tv_service.setText(serviceList.get(datePicker.getCurrentItemPosition()));
                }

                mPopupWindow.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(convertView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_background));
        mPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Anchored to the view that currently has focus and placed at the bottom of the screen.
        mPopupWindow.showAtLocation(this.getCurrentFocus(), Gravity.BOTTOM, 0, 0);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
    }

    public void initReasonPopwindow() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.pop_normalpicker, null);

        TextView cancel = (TextView) convertView.findViewById(R.id.wheelpicker_tv_cancel);//取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        final WheelPicker datePicker = (WheelPicker) convertView.findViewById(R.id.wheelpicker_picker);

        // A type other than 0 or 1 gives the wheel no data; bindEven keeps -1 from reaching here.
        if (type == 0) {
            datePicker.setData(tuiKuanStringList);
        } else if (type == 1) {
            datePicker.setData(tuiHuoStringList);
        }
        TextView confirm = (TextView) convertView.findViewById(R.id.wheelpicker_tv_confirm);//确定
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the chosen list is still empty, for example because its reply has not
                // arrived or failed, confirm just closes the popup so get() is never called on an
                // empty list.
                List<String> reasons = type == 0 ? tuiKuanStringList : tuiHuoStringList;
                if (reasons.isEmpty()) {
                    mPopupWindow.dismiss();
                    return;
                }
                if (type == 0) {
                    tv_refuseReason.setText(tuiKuanStringList.get(datePicker.getCurrentItemPosition()));
                } else {
                    tv_refuseReason.setText(tuiHuoStringList.get(datePicker.getCurrentItemPosition()));
                }

                mPopupWindow.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(convertView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_background));
        mPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(this.getCurrentFocus(), Gravity.BOTTOM, 0, 0);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
    }

    /**
     * The third argument is the what code the handler switches on: replies for set "1" come back
     * as 2 and fill tuiKuanStringList, and replies for set "2" come back as 3 and fill
     * tuiHuoStringList.
     */
    private void getReason() {
        NetworkUtils.getReasonList(this, "1", 2, handler);
        NetworkUtils.getReasonList(this, "2", 3, handler);
    }

    /**
     * Kept as fields so the upload callback joins names into a buffer that outlives this call and
     * sends the price read at tap time.
     */
    StringBuffer stringBuffer = new StringBuffer();
    String price = "0";

    private void doSendPic() {
        // An empty amount becomes "0"; text that is not a number, such as ".", shows the amount
        // toast and stops before any other check.
        price = et_price.getText().toString();
        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        String service = tv_service.getText().toString();
        final String refuseReason = tv_refuseReason.getText().toString();
        final String remark = et_remark.getText().toString();
        double d;
        try {
            d = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            ToastUtils.shortToast(this, "请填写退款金额");
            return;
        }
        // The cap is recomputed at submit time from the current selection.
        double d1 = getMoney();
        if (StringUtils.isEmpty(service)) {
            ToastUtils.shortToast(this, "请选择申请服务");
        } else if (StringUtils.isEmpty(price)) {
            ToastUtils.shortToast(this, "请填写退款金额");
        } else if (StringUtils.isEmpty(refuseReason)) {
            ToastUtils.shortToast(this, "请选择退货原因");
        } else {
            // Unchecked items are collected only to count them: if every item is unchecked,
            // nothing was selected.
            List<OrderItemInfo> orderItemInfos2 = new ArrayList<>();
            for (int i = 0; i < orderItemInfos.size(); i++) {
                if (!orderItemInfos.get(i).isCheck()) {
                    orderItemInfos2.add(orderItemInfos.get(i));
                }
            }
            if (orderItemInfos2.size() == orderItemInfos.size()) {
                ToastUtils.shortToast(this, "至少选择一个商品");
            } else if (d > d1) {
                ToastUtils.shortToast(this, "退款金额不能大于商品金额");
            } else {
                // The dialog cannot be cancelled by the user; it stays until the handler or
                // onError dismisses it.
                progressDialog = ProgressDialog.show(this, "", "正在提交中", false);
                HashMap<String, File> fileList = new HashMap<>();
                // Files are keyed "file0", "file1" and so on, following picList order.
                for (int i = 0; i < picList.size(); i++) {
                    Log.e("pic:", "file://" + picList.get(i));
                    fileList.put("file" + i, new File(picList.get(i)));
                }

                if (picList.size() == 0) {
                    // With no pictures, the application goes out at once with an empty picture
                    // string. The whole item list, checked and unchecked alike, is sent, and what
                    // code 1 routes the reply to handler case 1.
                    NetworkUtils.applyAfterService(this, loginuser, orderId, type, remark, refuseReason, price, "", orderItemInfos, 1, handler);
                } else {
                    ZsOkHttpUtils.upFileLoad("http://203.0.113.1:9999/ajaxfileupload/batch", fileList, new ZsOkHttpCallBack() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            Log.e("list", result.toString());
                            // The upload reply's list array is parsed into PicInfo entries whose
                            // saveName values are then joined.
                            picInfoList = JSONArray.parseArray(result.getString("list"),
                                    PicInfo.class);
                            // 重新提交时不保留上次拼接的图片名
                            stringBuffer.setLength(0);
                            if (picInfoList != null) {
                                for (int i = 0; i < picInfoList.size(); i++) {
                                    // A comma follows every name except the last, so two uploads
                                    // give exactly one separator.
                                    if (i != picInfoList.size() - 1) {
                                        //拼接规则"jdhls.jpg,jdlkan.jpg"
                                        stringBuffer.append(picInfoList.get(i).getSaveName() + ",");
                                    } else {
                                        stringBuffer.append(picInfoList.get(i).getSaveName());
                                    }
                                }
                            }
                            NetworkUtils.applyAfterService(ApplyCustomerServiceActivity.this, loginuser, orderId, type, remark, refuseReason, price, stringBuffer.toString(), orderItemInfos, 1, handler);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // An upload failure only logs and closes the dialog, which leaves the
                            // form filled in for another tap.
                            Log.e("上传错误", e.toString() + "==id：" + id + "==" + call);
                            progressDialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message carries its reply JSON under "result" in its data bundle, and it is
            // parsed before the switch for all cases.
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                // Submission reply: on success the dialog closes and the screen finishes. On
                // failure the server's info text is shown and the form stays open for a retry.
                case 1:
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        ToastUtils.shortToast(ApplyCustomerServiceActivity.this, "申请售后成功");
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        finish();

                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(ApplyCustomerServiceActivity.this, errorInfo);
                    }
                    break;
                // Reason reply for the first service: each ReasonInfo content is appended in
                // server order, which is the order the reason wheel shows.
                case 2:
                    boolean success1 = jsonObject.getBoolean("success");
                    if (success1) {
                        List<ReasonInfo> tuiKuanList = JSONArray.parseArray(jsonObject.getString("list"),
                                ReasonInfo.class);
                        if (tuiKuanList != null) {
                            for (int i = 0; i < tuiKuanList.size(); i++) {
                                tuiKuanStringList.add(tuiKuanList.get(i).getContent());
                            }
                        }
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(ApplyCustomerServiceActivity.this, errorInfo);
                    }
                    break;
                // Reason reply for the second service, filled the same way as case 2.
                case 3:
                    boolean success2 = jsonObject.getBoolean("success");
                    if (success2) {
                        List<ReasonInfo> tuiHuoList = JSONArray.parseArray(jsonObject.getString("list"),
                                ReasonInfo.class);
                        if (tuiHuoList != null) {
                            for (int i = 0; i < tuiHuoList.size(); i++) {
                                tuiHuoStringList.add(tuiHuoList.get(i).getContent());
                            }
                        }
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(ApplyCustomerServiceActivity.this, errorInfo);
                    }
                    break;
                // Only closes the progress dialog if one is showing.
                case 999:
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Sums price times sum over the checked items only. The unchecked indices are collected just
     * to detect that nothing is checked, which returns 0 without the extra; otherwise the extra is
     * added once. Example: "20" × 1 checked plus "5" × 3 unchecked with an extra of 6 gives 26.
     */
    public double getMoney() {
        double price = 0;
        ArrayList<Integer> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < orderItemInfos.size(); i++) {
            if (orderItemInfos.get(i).isCheck()) {
                double d = orderItemInfos.get(i).getSum();
                // Each item's price string is parsed with Double.valueOf on every call.
                price += Double.valueOf(orderItemInfos.get(i).getPrice()) * d;
            } else {
                list.add(i);
            }
        }
        if (list.size() == orderItemInfos.size()) {
            price = 0;
        } else {
            price += yunfei;
        }

        return price;
    }
}
