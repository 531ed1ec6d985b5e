/*
 * Lets the user ask for customer-service involvement on an order. On setup it requests the order's
 * after-sale details with what code 4 and shows them, and the submit button sends a written reason
 * plus any chosen pictures. Pictures come back through onActivityResult and are kept both for
 * upload and for the grid adapter. On submit the pictures are uploaded in one batch, the returned
 * save names are joined with commas, and then the involvement request is sent with what code 1;
 * without pictures the request is sent at once. handler dismisses the progress dialog on every
 * reply path and closes the screen on success.
 */
package com.welleno.xiewen.ui.activity.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.OrderDetailAfterInfo;
import com.welleno.xiewen.bean.PicInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.network.base.ZsOkHttpCallBack;
import com.welleno.xiewen.network.base.ZsOkHttpUtils;
import com.welleno.xiewen.ui.adapter.order.FillWarningGridAdapter;
import com.welleno.xiewen.utils.DividerGridItemDecoration;
import com.welleno.xiewen.utils.StringUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CustomerInputActivity extends BaseActivity implements View.OnClickListener {
    private String orderId;
    private TextView tv_orderNum, tv_time, tv_state, tv_failReason;
    private EditText et_reason;
    private RecyclerView picRecyclerView;
    private FillWarningGridAdapter picAdapter;
    private int screenWidth;
    private TextView tv_submit;
    /**
     * Paths of the pictures to upload; they build up across picker results and are not cleared in
     * this class, so each returned batch is added to the earlier ones.
     */
    public List<String> picList = new ArrayList<>();
    /**
     * Receives the same paths as picList, and it is this list that is given to the grid adapter.
     */
    public List<String> picList2 = new ArrayList<>();
    public List<PicInfo> picInfoList = new ArrayList<>();
    private OrderDetailAfterInfo orderDetailInfo;
    /**
     * Created only after a non-empty reason is submitted, so it is null before the first submit;
     * handler checks for null before dismissing it.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared with the upload callback, which rebuilds the comma-separated save names in it on each
     * upload.
     */
    StringBuffer stringBuffer = new StringBuffer();

    @Override
    protected void findViewByIDS() {
        // Must run before the adapter is created below, because screenWidth is handed to it.
        getHightandWidth();
        orderId = getIntent().getStringExtra("orderId");
        // Sent before the text views are looked up; the reply goes to handler case 4, whose
        // fillData writes to them, so they must be assigned before that reply is handled.
        getOrderDetailInfo();
        TextView tv_title = (TextView) findViewById(R.id.top_tv_title);
        tv_title.setText("客服介入");
        tv_orderNum = (TextView) findViewsById(R.id.customerInput_tv_orderNum);
        tv_time = (TextView) findViewsById(R.id.customerInput_tv_time);
        tv_state = (TextView) findViewsById(R.id.customerInput_tv_state);
        tv_failReason = (TextView) findViewsById(R.id.customerInput_tv_filereason);
        et_reason = (EditText) findViewsById(R.id.customerInput_et_reason);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        picRecyclerView = (RecyclerView) Utils.findViewsById(this, R.id.customerInput_rv);
        // Pictures are laid out four to a row.
        picRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        picRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        picRecyclerView.setItemAnimator(new DefaultItemAnimator());
        picAdapter = new FillWarningGridAdapter(this);
        picAdapter.setScreenwidth(screenWidth);
        picRecyclerView.setAdapter(picAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_input);
    }

    private void getHightandWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so a cancelled pick adds nothing.
        if (resultCode == -1) {
            if (requestCode == 66) {
                // outputList carries the picked file paths; they are appended to both lists, and
                // the whole of picList2 is passed to the adapter again.
                ArrayList<String> images = (ArrayList) data.getSerializableExtra("outputList");
                picList.addAll(images);
                picList2.addAll(images);
                picAdapter.addList(picList2);
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            // Each reply carries its JSON text under the key result, and it is parsed before the
            // switch.
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                // What code 1 is the reply to the involvement request. Success shows a toast,
                // dismisses the dialog and closes the activity; failure dismisses the dialog and
                // shows the server's info text.
                case 1:
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        ToastUtils.shortToast(CustomerInputActivity.this, "申请售后成功");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        finish();
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(CustomerInputActivity.this, errorInfo);
                    }
                    break;
                // What code 4 is the reply to the order detail request from getOrderDetailInfo;
                // its order object is displayed by fillData.
                case 4:
                    boolean success1 = jsonObject.getBoolean("success");
                    if (success1) {
                        orderDetailInfo = jsonObject.getObject("order", OrderDetailAfterInfo.class);
                        fillData();
                    } else {
                        ToastUtils.shortToast(CustomerInputActivity.this, jsonObject.getString("info"));
                    }
                    break;
                // Code 999 only dismisses the dialog and reads nothing from jsonObject.
                case 999:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    private void doSendPic() {
        final String reason = et_reason.getText().toString();
        // An empty reason stops here, before any dialog is shown or any request is sent.
        if (StringUtils.isEmpty(reason)) {
            ToastUtils.shortToast(this, "请填写理由");
            return;
        }
        // The dialog cannot be cancelled, so it stays until a handler reply or the upload error
        // callback dismisses it.
        progressDialog = ProgressDialog.show(this, "", "正在提交中", false);
        HashMap<String, File> fileList = new HashMap<>();
        for (int i = 0; i < picList.size(); i++) {
            Log.e("pic:", "file://" + picList.get(i));
            // Files are keyed file0, file1 and so on in list order, so two pictures give the keys
            // file0 and file1.
            fileList.put("file" + i, new File(picList.get(i)));
        }
        // With no pictures there is nothing to upload, so the request goes out with an empty
        // string for the names.
        if (picList.size() == 0) {
            NetworkUtils.applyInvolve(CustomerInputActivity.this, loginuser, orderId,
                    reason, "", 1, handler);
        } else {
            ZsOkHttpUtils.upFileLoad("http://203.0.113.56:9999/ajaxfileupload/batch", fileList, new ZsOkHttpCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.e("list", result.toString());
                    // The response's list field is parsed into PicInfo entries, and their save
                    // names are sent on.
                    picInfoList = JSONArray.parseArray(result.getString("list"), PicInfo.class);
                    // Start from an empty list of names on every upload
                    stringBuffer.setLength(0);
                    if (picInfoList != null) {
                        // Names are joined with a comma between each pair and none after the last,
                        // so save names a.jpg and b.jpg give a.jpg,b.jpg. If picInfoList is null
                        // the string stays empty and the request is still sent.
                        for (int i = 0; i < picInfoList.size(); i++) {
                            if (i != picInfoList.size() - 1) {
                                stringBuffer.append(picInfoList.get(i).getSaveName() + ",");
                            } else {
                                stringBuffer.append(picInfoList.get(i).getSaveName());
                            }
                        }
                    }
                    Log.e("huang", "orderId==" + orderId + "==reason===" + reason + "=====stringBuffer.toString()==" + stringBuffer.toString());
                    NetworkUtils.applyInvolve(CustomerInputActivity.this, loginuser, orderId,
                            reason, stringBuffer.toString(), 1, handler);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("上传错误", e.toString() + "==id：" + id + "==" + call);
                    // On upload failure only the dialog is dismissed; no involvement request is
                    // sent, and the user can submit again.
                    progressDialog.dismiss();
                }
            });
        }
    }

    private void getOrderDetailInfo() {
        // What code 4 routes the reply to case 4 of handler.
        NetworkUtils.orderDetailAfter(CustomerInputActivity.this, loginuser, orderId, 4, handler);
    }

    private void fillData() {
        // Runs only from handler case 4, after orderDetailInfo has been set from a successful
        // reply.
        tv_orderNum.setText(orderDetailInfo.getOrderCode());
        tv_time.setText(orderDetailInfo.getApplyTimeStr());
        tv_state.setText(orderDetailInfo.getStateStr());
        tv_failReason.setText(orderDetailInfo.getCancelReason());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                doSendPic();
                break;
        }
    }
}
