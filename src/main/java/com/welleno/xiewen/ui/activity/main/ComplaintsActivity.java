/*
 * Complaint form for an order: the user writes text and picks photos shown in a four-column grid,
 * then taps the title bar's confirm button. With no photos the complaint is sent at once with an
 * empty picture field; otherwise the photos are uploaded in one batch, the server's saved names
 * are joined with commas, and the complaint is sent with that string. Both paths reply to handler
 * as message 1, which closes the screen on success or shows the server's error text. The progress
 * dialog opened on submit is closed on every reply, on upload failure, and on message 999.
 */
package com.welleno.xiewen.ui.activity.main;

import android.Manifest;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.PicInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.network.base.ZsOkHttpCallBack;
import com.welleno.xiewen.network.base.ZsOkHttpUtils;
import com.welleno.xiewen.permission.PermissionsActivity;
import com.welleno.xiewen.permission.PermissionsChecker;
import com.welleno.xiewen.ui.adapter.main.ComplaintsAdapter;
import com.welleno.xiewen.utils.DividerGridItemDecoration;
import com.welleno.xiewen.utils.StringUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ComplaintsActivity extends BaseActivity {

    /**
     * From the "type" extra, -1 when missing; sent as text with the complaint.
     */
    private int type;
    private String orderId;
    private  ComplaintsAdapter picAdapter;
    private int screenWidth;
    private ProgressDialog progressDialog;
    public List<String> picList =new ArrayList<>();
    public List<String> picList2 =new ArrayList<>();
    public List<PicInfo> picInfoList =new ArrayList<>();
    private EditText editText;
    private RecyclerView picRecyclerView;

    // 所需的全部权限
    public static final String[] PERMISSIONS1 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private final int REQUEST_CODE=998;
    /**
     * Opens the permission screen for camera and storage access with request code 998.
     */
    public void startPermissionsActivity1() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS1);
    }

    public PermissionsChecker mPermissionsChecher;

    @Override
    protected void findViewByIDS() {
        mPermissionsChecher= new PermissionsChecker(this);

        orderId = getIntent().getStringExtra("orderId");
        type=getIntent().getIntExtra("type",-1);

        // Must run before the adapter is built, since the grid cells are sized from screenWidth.
        getHightandWidth();
        TextView tv = (TextView) findViewById(R.id.top_tv_title);
        TextView top_tv_right = (TextView) findViewById(R.id.top_tv_right);
        editText= (EditText) findViewById(R.id.et_content);

        RelativeLayout top_rl_right = (RelativeLayout) findViewById(R.id.top_rl_right);
        top_rl_right.setVisibility(View.VISIBLE);
        tv.setText("投诉");
        top_tv_right.setText("确认");
        top_tv_right.setVisibility(View.VISIBLE);
        top_tv_right.setTextColor(getResources().getColor(R.color.themeColor));
        top_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSendPic();

            }
        });
        picRecyclerView = (RecyclerView) Utils.findViewsById(this, R.id.customerInput_rv);
        picRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        picRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        picRecyclerView.setItemAnimator(new DefaultItemAnimator());
        picAdapter = new ComplaintsAdapter(this);
        picAdapter.setScreenwidth(screenWidth);
        picRecyclerView.setAdapter(picAdapter);


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
    }

    private void getHightandWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth= dm.widthPixels;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 66 are handled; "outputList" must hold an ArrayList of
        // local image paths.
        if(resultCode == RESULT_OK &&requestCode==66){
            ArrayList<String> pathList = (ArrayList) data.getSerializableExtra("outputList");
            picList.addAll(pathList);
            // picList drives the upload and is what the adapter shows, so a photo deleted there
            // is not sent. picList2 gets the same paths.
            picList2.addAll(pathList);
            // The adapter always receives the whole accumulated list, not just the newly added
            // paths.
            picAdapter.addList(picList);
        }
    }

    private void doSendPic() {
        String content = editText.getText().toString();
        // Blank text stops the submit with a prompt; photos alone are not enough.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.shortToast(this, "请填写投诉内容");
        } else {
            progressDialog = ProgressDialog.show(this, "", "正在提交中", false);
            HashMap<String, File> fileList = new HashMap();
            for (int i = 0; i < picList.size(); i++) {
                Log.e("pic:", "file://"+picList.get(i));
                // Each file is keyed by its index, e.g. three photos become file0, file1 and
                // file2.
                fileList.put("file" + i, new File(picList.get(i)));
            }

            if(picList.size()==0){
                Log.e("huang","id=="+loginuser.getId());
                Log.e("huang","type****"+type+"==orderId=="+orderId+"==content==="+content+"=====stringBuffer.toString()=="+stringBuffer.toString());
                // No photos: the picture field is sent as an empty string and the reply arrives as
                // message 1.
                NetworkUtils.complaints(ComplaintsActivity.this,loginuser,type+"",orderId,content,"",1,handler);

            }else {
                // Photos are uploaded first; the complaint is only sent from onSuccess after the
                // saved names come back.
                ZsOkHttpUtils.upFileLoad("http://203.0.113.10:9999/ajaxfileupload/batch", fileList, new ZsOkHttpCallBack() {
                    @Override
                    public void onSuccess(JSONObject jObj) {
                        Log.e("list",jObj.toString());
                        picInfoList=JSONArray.parseArray(jObj.getString("list"),PicInfo.class);
                        // Cleared before each join so a second submit does not append to names
                        // from an earlier upload.
                        stringBuffer.setLength(0);
                        if(picInfoList!=null){
                            for (int i=0;i<picInfoList.size();i++){
                                // Commas go between names only, e.g. a, b and c become "a,b,c"; a
                                // null list leaves the string empty.
                                if (i!=picInfoList.size()-1){
                                    stringBuffer.append(picInfoList.get(i).getSaveName()+",");
                                }else {
                                    stringBuffer.append(picInfoList.get(i).getSaveName());
                                }
                            }
                        }
                        Log.e("huang","type==="+type+"==orderId=="+orderId+"==content==="+content+"=====stringBuffer.toString()=="+stringBuffer.toString());
                        NetworkUtils.complaints(ComplaintsActivity.this,loginuser,type+"",orderId,content,stringBuffer.toString(),1,handler);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("上传错误", e.toString() + "==id：" + id + "==" + call);
                        // Upload failure only closes the dialog; no complaint is sent, and the
                        // form stays filled so the user can retry.
                        progressDialog.dismiss();
                    }
                });

            }



        }
    }
    /**
     * Holds the joined picture names between the upload callback and the complaint request.
     */
    StringBuffer stringBuffer=new StringBuffer();
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String result=msg.getData().getString("result");
            JSONObject object = JSON.parseObject(result);
            Log.e("huang","result=="+result);
            switch (msg.what){
                // Reply to the complaint request; "info" carries the server's error text when
                // success is false.
                case 1:
                    boolean success = object.getBoolean("success");
                    if(success){
                        ToastUtils.shortToast(ComplaintsActivity.this, "举报成功");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                       finish();
                    }else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        String errorInfo = object.getString("info");
                        ToastUtils.shortToast(ComplaintsActivity.this, errorInfo);
                    }

                    break;
                case 999:
                    // Message 999 only closes the dialog, though its result is still parsed before
                    // the switch.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };


}
