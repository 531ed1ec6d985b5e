/*
 * Shows the logged-in user's profile and lets the user replace the avatar. Name, phone and
 * description rows open their own edit screens. Tapping the avatar checks camera and storage
 * permissions, then shows a two-item sheet. The chosen item starts the camera or the gallery. When
 * that activity returns, the image is uploaded, and the handler then sends the server's saved file
 * name in a profile update. After that update succeeds, the local user record and the avatar view
 * are updated.
 */
package com.welleno.xiewen.ui.activity.mine.set.myinfo;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.network.NetworkUtils2;
import com.welleno.xiewen.network.base.ZsOkHttpCallBack;
import com.welleno.xiewen.network.base.ZsOkHttpUtils;
import com.welleno.xiewen.permission.PermissionsActivity;
import com.welleno.xiewen.permission.PermissionsChecker;
import com.welleno.xiewen.utils.ImageUploadUtil;
import com.welleno.xiewen.utils.ImageUtil;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.ActionSheet;
import com.welleno.xiewen.views.CircleImageView;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

//个人信息页

public class MyInfoActivity extends BaseActivity implements View.OnClickListener, ActionSheet.OnSheetItemClickListener {
    /**
     * Sheet labels in display order, "take photo" then "my album"; onClick(int) maps the picks to
     * TAKE_PHOTO and CHOOSE_PHOTO.
     */
    private String[] items = new String[]{"拍照", "我的相册"};

    private RelativeLayout rl_head;
    private RelativeLayout rl_nikeName;
    private RelativeLayout rl_changePhone;
    private RelativeLayout rl_revisePassword;
    private RelativeLayout rl_personalDescribe;

    private CircleImageView civ_head;
    private TextView title;
    private TextView tv_nikeName;
    private TextView tv_changePhone;
    private TextView tv_personalDescribe;
    /**
     * Holds the image being uploaded; set before the camera starts or after the gallery returns,
     * then read by doSendThread.
     */
    private File imageFile;
    private PermissionsChecker mPermissionsChecher;
    private Uri imageUri;

    /**
     * These constants serve both as sheet choices and as request codes, so onActivityResult can
     * tell the two sources apart.
     */
    private final int TAKE_PHOTO = 1;
    private final int CHOOSE_PHOTO = 2;
    private final int SAVE_IMAGE_SUCCESS = 3;
    /**
     * saveFileName and headUrl are filled by the upload callback before SAVE_IMAGE_SUCCESS is
     * posted, and read later by the handler.
     */
    private String saveFileName = "";
    private String headUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        // bind() and fillData() use view fields assigned in findViewByIDS, so they must run after
        // setContentView has supplied the layout.
        bind();
        fillData();
    }


    //进行数据上传
    public void doSendThread() {
        // The key "file" is the multipart field name under which imageFile is sent.
        HashMap<String, File> map = new HashMap<String, File>();
        map.put("file", imageFile);
        ZsOkHttpUtils.upFileLoad("http://203.0.113.10:9999/ajaxfileupload", map, new ZsOkHttpCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.i("test", "result:" + result);
                // saveName is what the later profile update sends; url is kept only to update the
                // local user and redraw the avatar once that update succeeds.
                saveFileName = result.getString("saveName");
                headUrl = result.getString("url");
                Message msg = new Message();
                msg.what = SAVE_IMAGE_SUCCESS;
                // The follow-up request is not made here. It is routed through the handler as
                // SAVE_IMAGE_SUCCESS.
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.shortToast(MyInfoActivity.this, e.getMessage());
            }
        });
    }


    @Override
    public void onClick(int which) {
        // which is compared directly with TAKE_PHOTO (1) and CHOOSE_PHOTO (2), so the sheet's item
        // numbering must match those values.
        switch (which) {

            //拍照上传
            case TAKE_PHOTO:
                //创建一个文件
                imageFile = ImageUploadUtil.createImageFile(ImageUploadUtil.CAMERA_SAVEDIR2, ImageUploadUtil.createImageName());
                // The camera is given imageFile as its output, and the same field is read when the
                // result returns with request code TAKE_PHOTO.
                startActivityForResult(ImageUploadUtil.intentImageCapture(imageFile), TAKE_PHOTO);
                break;


            //从相册上传页面选择图片
            case CHOOSE_PHOTO:
                startActivityForResult(ImageUtil.intentChooseImg(), CHOOSE_PHOTO);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each case proceeds only when resultCode is not 0 (RESULT_CANCELED), so a cancelled
        // camera or gallery does nothing.
        switch (requestCode) {


            //从拍照上传页面返回
            case TAKE_PHOTO:
                //判断响应码
                if (resultCode != 0) {
                    // Its return value is ignored. The upload uses whatever imageFile holds, and
                    // it is skipped when imageFile is null.
                    ImageUtil.paizhaocreateImagefile(this, imageFile);
                    if (imageFile == null) {
                        ToastUtils.shortToast(this, "图片太大无法上传");
                    } else {
                        doSendThread();
                    }

                }
                break;


            //从相册上传页面返回
            case CHOOSE_PHOTO:
                if (resultCode != 0) {
                    imageUri = data.getData();
                    // Builds a local file from the picked content Uri, passing the getVmWidth and
                    // getVmHeight values; a null result shows a toast and skips the upload.
                    imageFile = MyApplication.getInstance().createimagefile(imageUri, getVmWidth(), getVmHeight());
                    if (imageFile == null) {
                        ToastUtils.shortToast(this, "imageFile为空2");
                    } else {
                        doSendThread();
                    }

                }
                break;
        }
    }


    /**
     * Request code for PermissionsActivity. onActivityResult has no case for it, so after
     * permissions are granted the sheet appears only on the next tap.
     */
    private final int REQUEST_CODE = 998;
    static final String[] PERMISSIONS1 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private void startPermissionsActivity1() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS1);
    }


    //使用数组形式操作
    protected void showActionSheetDialog(String[] items) {
        // A new checker is made on every call. If either permission is missing, the permission
        // screen is shown instead of the sheet.
        mPermissionsChecher = new PermissionsChecker(this);

        if (mPermissionsChecher.lacksPermissions(PERMISSIONS1)) {
            startPermissionsActivity1();
        }else {
            ActionSheet actionSheet = new ActionSheet(this)
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true);

            // Each label gets this activity as its listener, which routes picks to onClick(int).
            for (int i = 0; i < items.length; i++) {

                actionSheet.addSheetItem(items[i], ActionSheet.SheetItemColor.Blue,
                        this);
            }
            actionSheet.show();
        }

    }


    //绑定资源
    @Override
    protected void findViewByIDS() {
        title = findViewsById(R.id.top_tv_title);

        rl_head = findViewsById(R.id.myInfo_rl_head);
        rl_nikeName = findViewsById(R.id.myInfo_rl_nikeName);
        rl_changePhone = findViewsById(R.id.myInfo_rl_changePhone);
        rl_revisePassword = findViewsById(R.id.myInfo_rl_revisePassword);
        rl_personalDescribe = findViewsById(R.id.myInfo_rl_personalDescribe);

        civ_head = findViewsById(R.id.myInfo_civ_head);

        tv_nikeName = findViewsById(R.id.myInfo_tv_nikeName);
        tv_changePhone = findViewsById(R.id.myInfo_tv_changePhone);
        tv_personalDescribe = findViewsById(R.id.myInfo_tv_personalDescribe);
    }


    //填充数据
    private void fillData() {
        title.setText(R.string.personalInfo);
    }

    private void bind() {
        rl_head.setOnClickListener(this);
        rl_nikeName.setOnClickListener(this);
        rl_changePhone.setOnClickListener(this);
        rl_revisePassword.setOnClickListener(this);
        rl_personalDescribe.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored login user on every resume, so edits saved by the child screens show
        // when the user returns here.
        Glide.with(this).load(MyApplication.getInstance().readLoginUser().getPic()).into(civ_head);
        tv_nikeName.setText(MyApplication.getInstance().readLoginUser().getName());
        tv_changePhone.setText(MyApplication.getInstance().readLoginUser().getPhone());
        tv_personalDescribe.setText(MyApplication.getInstance().readLoginUser().getRemark());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myInfo_rl_head:
                showActionSheetDialog(items);
                break;
            case R.id.myInfo_rl_nikeName:
                Bundle bundle = new Bundle();
                bundle.putString("nickName", tv_nikeName.getText().toString());
                // The current nickname is passed under "nickName" to prefill the edit screen.
                startActivity(ChangeNikeNameActivity.class, bundle);
                break;
            case R.id.myInfo_rl_changePhone:
                startActivity(ChangePhoneActivity.class);
                break;
            case R.id.myInfo_rl_revisePassword:
                startActivity(RevisePasswordActivity.class);
                break;
            case R.id.myInfo_rl_personalDescribe:
                startActivity(PersonalExplainActivity.class);
                break;
        }
    }

    //子线程里面不能修改UI控件
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                case SAVE_IMAGE_SUCCESS:
                    Log.i("test","成功");
                    // The empty strings leave the other editable fields blank, and only
                    // saveFileName is filled, so this request changes just the avatar.
                    NetworkUtils2.modify_user_info(getApplicationContext(),MyApplication.getInstance().readLoginUser().getId(),MyApplication.getInstance().readLoginUser().getToken(),"",saveFileName,"",12,handler);
                    break;

                case 12:
                    String result = msg.getData().getString("result");
                    Log.i("test","12:"+result);
                    // Reads "success" from the reply JSON. When it is false, nothing is saved and
                    // no message is shown.
                    boolean success = JSON.parseObject(result).getBoolean("success");
                    if (success){
                        UserInfo userInfo = MyApplication.getInstance().readLoginUser();
                        // The URL returned by the upload is written into the stored user and
                        // saved, so onResume later loads the new avatar.
                        userInfo.setPic(headUrl);
                        MyApplication.getInstance().saveUserInfo(userInfo);
                        //刷新头像
                        Glide.with(getApplicationContext()).load(headUrl).into(civ_head);

                        ToastUtils.shortToast(getApplication(),"修改成功");

                    }
                    break;
            }
        }
    };


}
