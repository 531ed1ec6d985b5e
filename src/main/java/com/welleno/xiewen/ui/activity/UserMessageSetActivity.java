/*
 * Shows and edits the signed-in user's profile: avatar, nickname and followed properties. bindEven
 * seeds the fields from two cached login records. The row clicks open the camera or album (after a
 * permission check), a nickname editor (request 4) or a property picker (request 3), and
 * onActivityResult stores what each returns. An avatar is uploaded by doSendThread, whose result
 * updates picUrl and is shown through mHandler. The save button runs modifyAttribute, whose server
 * reply arrives at handler with what 6. loginHx and processContactsAndGroups hold a separate
 * chat-login and contact-sync routine.
 */
package com.welleno.xiewen.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.bean.UserInfo1;
import com.welleno.xiewen.chat.doman.UserHx;
import com.welleno.xiewen.chat.hxutils.UserDao;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.network.base.ZsOkHttpCallBack;
import com.welleno.xiewen.network.base.ZsOkHttpUtils;
import com.welleno.xiewen.permission.PermissionsActivity;
import com.welleno.xiewen.permission.PermissionsChecker;
import com.welleno.xiewen.utils.ImageUploadUtil;
import com.welleno.xiewen.utils.ImageUtil;
import com.welleno.xiewen.utils.StringUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.ActionSheet;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 用户信息设置页面
 */
public class UserMessageSetActivity extends BaseActivity implements View.OnClickListener, ActionSheet.OnSheetItemClickListener {
    private RelativeLayout rl_save;
    private TextView tv_title;
    private TextView tv_nickName;
    private String nickName;
    /**
     * Parallel lists filled from the property picker result (request 3). modifyAttribute refuses
     * to save while idList is null or empty, and both lists are sent together.
     */
    private ArrayList<String> idList;
    private ArrayList<String> typeList;
    private String pic;
    /**
     * Current avatar URL. It is seeded from the cached user records and replaced by the "url"
     * field of a successful upload.
     */
    private String picUrl;
    /**
     * Labels are added to the action sheet in this order, and onClick(int) treats which values 1
     * and 2 as camera and album.
     */
    private String [] items={"拍照","我的相册"};
    /**
     * TAKE_PHOTO and CHOOSE_PHOTO serve both as action-sheet item numbers and as request codes
     * checked in onActivityResult; SAVE_IMAGE_SUCCESS is only a Message.what for mHandler.
     */
    private final int TAKE_PHOTO = 1;
    private final int CHOOSE_PHOTO =2;
    private final int SAVE_IMAGE_SUCCESS=3;
    /**
     * Holds either the camera's target file, created before capture, or the file built from the
     * album image; doSendThread uploads whichever is current.
     */
    private File imageFile;
    private String saveFileName="";
    private Uri imageUri;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Request code passed to PermissionsActivity. onActivityResult has no case for 10, so the
     * result goes to default and the sheet is not reopened automatically.
     */
    private final int REQUEST_CODE = 10;
    static final String[] PERMISSIONS1 = new String[] {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Two cached login records. Where both have a value, bindEven and modifyAttribute let
     * userInfo's non-empty fields override userInfo1's.
     */
    UserInfo userInfo;
    UserInfo1 userInfo1;
    /**
     * User id sent by modifyAttribute, taken from whichever cached record supplied it last.
     */
    private String id;
    private String userId;
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS1);
    }



    /**
     * Only SAVE_IMAGE_SUCCESS is handled: it loads picUrl into civ_head. Any other what value is
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SAVE_IMAGE_SUCCESS:
                    Glide.with(UserMessageSetActivity.this).load(picUrl).into(civ_head);
                    break;

            }
        }
    };
    @Override
    protected void findViewByIDS() {
        // Assigns the views that bindEven and onActivityResult write to, so it must run before
        // them.
        tv_title= (TextView) findViewsById(R.id.top_tv_title);
        tv_title.setText("信息设置");
        findViewsById(R.id.uerMessageSet_rl_head).setOnClickListener(this);
        findViewsById(R.id.uerMessageSet_rl_nickName).setOnClickListener(this);
        findViewsById(R.id.uerMessageSet_rl_attention).setOnClickListener(this);
        civ_head= (CircleImageView) findViewsById(R.id.uerMessageSet_civ_head);
        tv_property = (TextView) findViewsById(R.id.uerMessageSet_tv_attenticon);
        tv_nickName = (TextView) findViewsById(R.id.uerMessageSet_tv_nickName);
        rl_save= (RelativeLayout) findViewsById(R.id.uerMessageSet_rl_finish);
    }

    private TextView tv_property;
    private CircleImageView civ_head;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindEven runs after the layout is set because it writes to tv_nickName and registers on
        // rl_save; a null view there would throw.
        setContentView(R.layout.activity_user_message_set);
        bindEven();
    }

    /**
     * Reads userInfo1 first and userInfo second, and copies only non-empty fields, so later
     * non-empty values win. Example: userInfo1 pic "a" and userInfo pic "b" give picUrl "b"; if
     * userInfo's pic is empty, "a" stays.
     */
    private void bindEven() {
        userInfo = MyApplication.getInstance().readLoginUser();
        userInfo1 = MyApplication.getInstance().readLoginUser1();
        if (userInfo1 != null) {
            if (!TextUtils.isEmpty(userInfo1.getPic()))
                picUrl = userInfo1.getPic();
            if (!TextUtils.isEmpty(userInfo1.getId()))
                id = userInfo1.getId();
            if (!TextUtils.isEmpty(userInfo1.getName())) {
                nickName = userInfo1.getName();
                tv_nickName.setText(nickName);
            }
        }
        if(userInfo!=null){
            if (!TextUtils.isEmpty(userInfo.getPic()))
                picUrl = userInfo.getPic();
            if (!TextUtils.isEmpty(userInfo.getId()))
                id = userInfo.getId();
            if (!TextUtils.isEmpty(userInfo.getName())) {
                nickName = userInfo.getName();
                tv_nickName.setText(nickName);
            }
        }
        rl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyAttribute();
            }
        });

    }

    /**
     * Refills picUrl and id from the cached records only when picUrl is empty, with the same
     * precedence as bindEven. It then checks the nickname before the property list, so one toast
     * shows at a time, and submits only when both pass.
     */
    private void modifyAttribute() {
        if (TextUtils.isEmpty(picUrl)){
            if (userInfo1!=null){
                if (!TextUtils.isEmpty(userInfo1.getPic()))
                    picUrl =  userInfo1.getPic();
                if (!TextUtils.isEmpty(userInfo1.getId()))
                    id = userInfo1.getId();
            }
            if (userInfo!=null){
                if (!TextUtils.isEmpty(userInfo.getPic()))
                    picUrl =  userInfo.getPic();
                if (!TextUtils.isEmpty(userInfo.getId()))
                    id = userInfo.getId();
            }
        }
        if (StringUtils.isEmpty(nickName)){
            ToastUtils.shortToast(getApplicationContext(),"请输入昵称");
        }else if(idList==null||idList.size()==0){
            ToastUtils.shortToast(getApplicationContext(),"请选择关注属性");
        }else {
            // The 6 is the Message.what that handler switches on to react to this request's reply.
            NetworkUtils.modifyAttribute(this, id, 0, picUrl, nickName, idList, typeList, 6, handler);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.uerMessageSet_rl_head:
                // A new checker is made on every tap, so permissions granted since the last tap
                // are seen. The action sheet opens only when nothing in PERMISSIONS1 is missing.
                mPermissionsChecker = new PermissionsChecker(this);
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS1)) {
                    startPermissionsActivity();
                } else {
                    showActionSheetDialog(items);
                }
                break;
            case R.id.uerMessageSet_rl_nickName:
                Intent intent=new Intent(this,NicknameEditActivity.class);
                intent.putExtra("title","昵称");
                // Request code 4 routes the editor's "name" extra to the nickname case in
                // onActivityResult.
                startActivityForResult(intent,4);
                break;
            case R.id.uerMessageSet_rl_attention:
                Intent intent1 =new Intent(this,AttentionPropertyActivity.class);
                // Request code 3 routes the picker's names, idList and typeList extras to the
                // property case in onActivityResult.
                startActivityForResult(intent1,3);
                break;
        }
    }
    //显示底部对话框
    protected void showActionSheetDialog(String[] items) {
        // Each item registers this activity as its listener, so a choice arrives at onClick(int).
        ActionSheet actionSheet = new ActionSheet(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        for (int i = 0; i < items.length; i++) {
            actionSheet.addSheetItem(items[i], ActionSheet.SheetItemColor.Blue,this);
        }

        actionSheet.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PHOTO:
                // Any result other than RESULT_CANCELED proceeds. The file was created in
                // onClick(int) before the camera started, and the null check guards the case where
                // no file could be created.
                if (resultCode != RESULT_CANCELED){
                    ImageUtil.paizhaocreateImagefile(UserMessageSetActivity.this, imageFile);
                    if (imageFile == null) {
                        ToastUtils.shortToast(UserMessageSetActivity.this, "图片太大无法上传");
                        return;
                    }
                    doSendThread();
                }
                break;
            case CHOOSE_PHOTO:
                if (resultCode != RESULT_CANCELED){
                    // The chosen image's Uri is turned into a file using the sizes from getVmWidth
                    // and getVmHeight; a null file stops the upload with a toast.
                    imageUri=data.getData();
                    imageFile = MyApplication.getInstance().createimagefile(imageUri,getVmWidth(),getVmHeight());
                    if (imageFile == null) {
                        ToastUtils.shortToast(this, "imageFile为空2");
                        return;
                    }
                    doSendThread();
                }
                break;
            // With no returned Intent, the stored lists and label are left unchanged. The logging
            // loop reads typeList at each idList index, so it expects typeList to be at least as
            // long as idList.
            case 3:
                if (data!=null){
                    String nameList =  data.getStringExtra("names");
                    idList = data.getStringArrayListExtra("idList");
                    typeList = data.getStringArrayListExtra("typeList");
                    for (int i = 0; i < idList.size(); i++) {
                        Log.e("id", idList.get(i));
                        Log.e("typeList", typeList.get(i));
                    }
                    tv_property.setText(nameList);
                }
                break;
            // If the "name" extra is absent, nickName becomes null, and modifyAttribute then asks
            // for a nickname instead of saving.
            case 4:
                if (data!=null){
                    nickName = data.getStringExtra("name");
                    tv_nickName.setText(nickName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(int which) {
        switch (which) {
            case TAKE_PHOTO:
                // The file is created and stored in the field before capture so that the
                // TAKE_PHOTO result can read the same file.
                imageFile = ImageUploadUtil.createImageFile(ImageUploadUtil.CAMERA_SAVEDIR2, ImageUploadUtil.createImageName());
                startActivityForResult(ImageUploadUtil.intentImageCapture(imageFile), TAKE_PHOTO);
                break;

            case CHOOSE_PHOTO:
                startActivityForResult(ImageUtil.intentChooseImg(), CHOOSE_PHOTO);
                break;
        }
    }
    /**
     * Uploads imageFile under the form key "file". On success it keeps the "saveName" and "url"
     * fields and posts SAVE_IMAGE_SUCCESS so the new avatar is shown; on error it toasts the
     * exception message.
     */
    public void doSendThread(){
        HashMap<String, File> map=new HashMap<>();
        map.put("file", imageFile);
        ZsOkHttpUtils.upFileLoad("http://203.0.113.10:9999/ajaxfileupload",
                map, new ZsOkHttpCallBack() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        saveFileName=result.getString("saveName");
                        picUrl=result.getString("url");
                        // mHandler was created on the UI thread, so the Glide load runs there
                        // rather than in the network callback.
                        Message msg=new Message();
                        msg.what=SAVE_IMAGE_SUCCESS;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.shortToast(UserMessageSetActivity.this,e.getMessage());
                    }
                });
    }

    //登录环信
    private void loginHx(final String loginName,final String loginPwd) {
        EMChatManager.getInstance().login(loginName,loginPwd,new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                MyApplication.getInstance().setUserName(loginName);
                MyApplication.getInstance().setPassword(loginPwd);
                MyApplication.getInstance().getUserName();
                MyApplication.getInstance().getPassword();
                runOnUiThread(new Runnable() {
                    public void run() {
                        startActivity(MainActivity.class);
                        finish();
                    }
                });
                // If loading conversations or syncing contacts throws, the catch logs out on the
                // UI thread and shows a failure toast.
                try {
                    // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                    EMChatManager.getInstance().loadAllConversations();

                    // 处理好友和群组
                    processContactsAndGroups();
                } catch (Exception e) {
                    e.printStackTrace();
                    // 取好友或者群聊失败，退出登录
                    runOnUiThread(new Runnable() {
                        public void run() {
                            MyApplication.getInstance().logout(null);
                            Toast.makeText(UserMessageSetActivity.this, R.string.login_failure_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Returning here skips the nickname update below, so the nick is pushed only
                    // after a complete sync.
                    return;
                }
                // 更新当前用户的nickname
                EMChatManager.getInstance().updateCurrentUserNick(
                        MyApplication.currentUserNick.trim());
            }
            public void onProgress(int progress, String status) {
                Log.i("c进行","进行");
            }
            public void onError(int code, String message) {
                Log.i("s失败","失败");
            }
        });
    }

    /**
     * 处理好友和群组
     */
    private void processContactsAndGroups() throws EaseMobException {
        // 获取好友username
        List<String> usernames = EMContactManager.getInstance().getContactUserNames();
        // Builds one UserHx per contact name, keyed by username so duplicate names collapse into
        // one entry. It stores the map in the application and the database, then fetches and saves
        // the block list and the groups. Any EaseMobException goes up to loginHx's catch.
        EMLog.d("roster", "contacts size: " + usernames.size());
        Map<String, UserHx> userlist = new HashMap<String, UserHx>();
        for (String username : usernames) {
            UserHx user = new UserHx();
            user.setUsername(username);
            setUserHearder(username, user);
            userlist.put(username, user);
        }

        // 存入内存
        MyApplication.getInstance().setContactList(userlist);
        System.out.println("----------------"+userlist.values().toString());
        // 存入db
        UserDao dao = new UserDao(UserMessageSetActivity.this);
        // The map's values are copied into a list because saveContactList takes a List.
        List<UserHx> users = new ArrayList<UserHx>(userlist.values());
        dao.saveContactList(users);

        // 获取黑名单列表
        List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
        // 保存黑名单
        EMContactManager.getInstance().saveBlackList(blackList);

        // 获取群聊列表
        EMGroupManager.getInstance().getGroupsFromServer();
    }
    /**
     * Sorts a contact under an index letter. The name is the nick if non-empty, else the username.
     * "item_new_friends" gets an empty header, and a leading digit gets "#". Otherwise the first
     * letter of the first character's pinyin is upper-cased, and anything outside a–z becomes "#".
     * Example: "3abc" gives "#".
     */
    protected void setUserHearder(String username, UserHx user) {
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1))
                    .get(0).target.substring(0, 1).toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    android.os.Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Reads the raw reply from the message bundle and parses "success" before checking
            // what. Only what 6 is acted on: success toasts and closes the screen, failure toasts
            // the server's "info" text.
            String result=msg.getData().getString("result");
            Log.e("huang","编辑属性="+result);
            JSONObject jsonObject = JSON.parseObject(result);
            boolean success=jsonObject.getBoolean("success");
            switch (msg.what) {
                case 6:
                    if (success){
                        ToastUtils.shortToast(UserMessageSetActivity.this,"编辑成功");
                        finish();
                    }else {
                        String errorInfo=jsonObject.getString("info");
                        ToastUtils.shortToast(getApplicationContext(),errorInfo);
                    }
                    break;
            }
        }
    };
}
