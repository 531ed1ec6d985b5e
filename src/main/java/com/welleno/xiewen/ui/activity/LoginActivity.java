/*
 * Signs a user in with phone number and password, then signs the same account into the Easemob
 * chat service. doLogin checks the input and sends the request through NetworkUtils.login with
 * message code 1. On success the handler saves the user and either sends an account without
 * profile info to UserMessageSetActivity or starts the chat login and opens MainActivity. From the
 * third failed reply on, an image captcha keyed by the stored push token "cid" is shown and must
 * be filled in. The chat login callback loads conversations, stores the contacts in MyApplication
 * and UserDao with an index letter each, and pulls the blacklist and groups from the server.
 */
package com.welleno.xiewen.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.umeng.analytics.MobclickAgent;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.chat.doman.UserHx;
import com.welleno.xiewen.chat.hxutils.UserDao;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.utils.CrashHandler;
import com.welleno.xiewen.utils.RegValidateUtil;
import com.welleno.xiewen.utils.SharedDataTool;
import com.welleno.xiewen.utils.StringUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_phone, et_password, et_yzm;
    private ImageView iv_yzm;
    private Button btn_login;
    private String userArgent;
    private String imageCode;
    private String pushToken;
    private RelativeLayout rl_choose, rl_identify;


    /**
     * 登录路线标记（false是没登录；true是登录）
     */
    private boolean isLogining;
    private ProgressBar img_loading;
    UserInfo userInfo;
    /**
     * 标记验证码是否显示
     */
    private boolean isIdenViliable = false;
    /**
     * Increased on each failed login reply and not reset in this class, so once it reaches 3 every
     * later failure also fetches a new captcha.
     */
    private int count = 0;//counter登陆计数器 非登陆成功时加一  计数到3 显示验证码图片

    /**
     * Code 1 carries the login reply, 2 a captcha refresh reply and 999 a network failure; the
     * "result" string is parsed before the switch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String j = msg.getData().getString("result");

            JSONObject jsonObject = JSON.parseObject(j);
            boolean isJson = false;

            switch (msg.what) {
                case 1://登录

                    isJson = jsonObject.getBoolean("success");

                    if (isJson) {
                        isLogining = true;
                        userInfo = jsonObject.getObject("user", UserInfo.class);
                        MyApplication.getInstance().saveLoginName(et_phone.getText().toString().trim());
                        Log.e("huang", "userInfo.getIsSetInfo()=" + userInfo.getIsSetInfo());
                        // The flag is compared as the string "false"; such a user is saved and
                        // sent to fill in the profile, with no chat login, and this screen stays
                        // open.
                        if (userInfo.getIsSetInfo().equals("false")) {
                            MyApplication.getInstance().saveUserInfo(userInfo);
                            startActivity(UserMessageSetActivity.class);
                            return;
                        }
                        // The chat account name is the numeric user id as a string, and its
                        // password is the one in the server reply.
                        loginHx("" + userInfo.getId(), userInfo.getHxPassword());

                        MobclickAgent.onEvent(LoginActivity.this, "login");

                        Log.e("huang", "EMChatManager.getInstance().isConnected()222=" + EMChatManager.getInstance().isConnected());
                        MyApplication.getInstance().saveUserInfo(userInfo);
                        // MainActivity opens at once; the chat login finishes later in its own
                        // callback.
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        isLogining = false;
                        btn_login.setBackgroundResource(R.drawable.login_btn_selector2);
                        img_loading.setVisibility(View.GONE);
                        String error = jsonObject.getString("info");
                        ToastUtils.shortToast(LoginActivity.this, error);
                        // For example the third failed reply makes count 3, which fetches an
                        // image, shows the captcha row and makes doLogin require a code from then
                        // on.
                        count = count + 1;
                        if (count >= 3) {
                            String pushToken = SharedDataTool.getString(LoginActivity.this, "cid");
                            getYZM(pushToken);
                            isIdenViliable = true;
                            rl_identify.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 2://更新验证码
                    // A successful refresh is followed by loading a new captcha image.
                    isJson = jsonObject.getBoolean("success");
                    if (isJson) {
                        String pushToken = SharedDataTool.getString(LoginActivity.this, "cid");
                        getYZM(pushToken);
                    } else {
                        String error = jsonObject.getString("info");
                        ToastUtils.shortToast(LoginActivity.this, error);
                    }
                    break;
                case 999:
                    ToastUtils.shortToast(LoginActivity.this, "网络连接错误，请重试");
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTransparentBar();

        //提示语
        String registerState = getIntent().getStringExtra("message");
        // Messages passed in by the screen that launched this one are shown as toasts.
        if (StringUtils.isNotBlank(registerState)) Toast.makeText(this, registerState, Toast.LENGTH_SHORT).show();

        //未登录提醒
        String loginTip = getIntent().getStringExtra("loginTip");
        if (StringUtils.isNotBlank(loginTip)) Toast.makeText(this, loginTip, Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void findViewByIDS() {
        img_loading = (ProgressBar) findViewById(R.id.img_loading);
        findViewById(R.id.login_rl_forgetpwd).setOnClickListener(this);
        findViewById(R.id.login_rl_register).setOnClickListener(this);
        btn_login = (Button) findViewById(R.id.login_btn_login);
        btn_login.setOnClickListener(this);
        iv_yzm = (ImageView) findViewsById(R.id.login_iv_identify);
        rl_choose = (RelativeLayout) findViewsById(R.id.login_rl_choose);
        rl_choose.setOnClickListener(this);
        et_phone = (EditText) findViewsById(R.id.login_et_phone);
        et_password = (EditText) findViewsById(R.id.login_et_password);

        Log.e("huang", "et_phone===" + MyApplication.getInstance().readLoginName());
        // The phone field is filled with the last login name saved after a successful login.
        et_phone.setText(MyApplication.getInstance().readLoginName());

        et_yzm = (EditText) findViewsById(R.id.login_et_identify);
        rl_identify = (RelativeLayout) findViewsById(R.id.login_rl_identify);
        // The captcha row stays hidden until the third failed login.
        rl_identify.setVisibility(View.GONE);
        rl_identify = (RelativeLayout) findViewById(R.id.login_rl_identify);
    }


    /**
     * 登录
     */
    private void doLogin() {
        // 注册Crash处理器
        CrashHandler crashHandler = CrashHandler.getInstance();
        // The crash handler is set up on each login attempt, before the input is checked.
        crashHandler.init(this);

        String phone = et_phone.getText().toString();
        String password = et_password.getText().toString();
        String yanzhengma = et_yzm.getText().toString();

        if (StringUtils.isEmpty(phone)) {
            ToastUtils.shortToast(this, "请输入用户名");
            return;
        } else if (!RegValidateUtil.validatePhone(phone) || phone.length() != 11) {
            ToastUtils.shortToast(this, "请输入正确的手机号码");
            return;
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.shortToast(this, "请输入密码");
            return;
        } else if (isIdenViliable && StringUtils.isEmpty(yanzhengma)) {
            ToastUtils.shortToast(this, "请输入验证码");
            return;
        }

        String pushToken = SharedDataTool.getString(this, "cid");
        // The push token doubles as the client key for the captcha; while it is not yet stored,
        // the login is refused.
        if (pushToken == null) {
            ToastUtils.shortToast(this, "初始化中，请稍候");
            return;
        } else if (!isLogining) {
            btn_login.setBackgroundColor(getResources().getColor(R.color.colorGray));
            btn_login.setBackgroundResource(R.drawable.login_btn_selector1);
            // isLogining works as a busy flag: it is set before the request and cleared by the
            // timer below after 1.5 seconds, whatever the reply, so further taps in that time only
            // get a toast.
            isLogining = true;
            img_loading.setVisibility(View.VISIBLE);
            // The same push token is passed in two argument positions.
            NetworkUtils.login(LoginActivity.this, phone, password, pushToken, yanzhengma, pushToken, 1, handler);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isLogining = false;
                }
            }, 1500);
        } else {
            ToastUtils.shortToast(this, "正在登入中，请稍候");
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // On every resume the saved login name is put back into the phone field unless loginuser
        // exists with a picture.
        if (loginuser == null || StringUtils.isEmpty(loginuser.getPic())) {
            et_phone.setText(MyApplication.getInstance().readLoginName());
        }
    }

    /**
     * 修改状态栏
     */
    private void setTransparentBar() {
        // The translucent status bar flag is set only on API level 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_rl_choose:
                Log.e("更换验证码", "点击了");
                String pushToken = SharedDataTool.getString(LoginActivity.this, "cid");
                getYZM(pushToken);
                break;
            case R.id.login_rl_forgetpwd:
                Intent intentpwd = new Intent(this, RegisterActivity.class);
                // The same RegisterActivity serves both paths; type 1 opens it for a forgotten
                // password, type 0 below for a new account.
                intentpwd.putExtra("type", 1);
                startActivity(intentpwd);
                break;
            case R.id.login_rl_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.login_btn_login: // 登录
                doLogin();
                break;
        }
    }

    /**
     * 与环信登陆
     *
     * @param loginName
     * @param loginPwd
     */
    private void loginHx(final String loginName, final String loginPwd) {
        // The callbacks may run off the main thread, so UI work in them goes through
        // runOnUiThread.
        EMChatManager.getInstance().login(loginName, loginPwd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {

                // The chat credentials are kept in MyApplication for later use.
                MyApplication.getInstance().setUserName(loginName);
                MyApplication.getInstance().setPassword(loginPwd);
                MyApplication.getInstance().getUserName();
                MyApplication.getInstance().getPassword();

                Log.i("test2", "成功b");
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.e("成功", "成功");
                    }
                });
                // A failure while loading conversations or contacts is only printed, and the
                // nickname update below still runs.
                try {
                    // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                    EMChatManager.getInstance().loadAllConversations();
                    processContactsAndGroups();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Sends the nickname held in MyApplication.currentUserNick, trimmed, to the chat
                // service.
                EMChatManager.getInstance().updateCurrentUserNick(MyApplication.currentUserNick.trim());

            }

            @Override
            public void onError(int code, final String message) {
                Log.i("test2", "成功b");
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "聊天服务器登录失败: " + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.i("test2", "进行");
            }
        });
    }

    /**
     * 处理联系人和组
     *
     * @throws com.easemob.exceptions.EaseMobException
     */
    private void processContactsAndGroups() throws EaseMobException {
        // One UserHx is built for each contact name; the map is keyed by name, so a duplicate name
        // keeps only its last entry.
        List<String> usernames = EMContactManager.getInstance().getContactUserNames();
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
        System.out.println("----------------" + userlist.values().toString());
        // 存入db
        UserDao dao = new UserDao(this);
        List<UserHx> users = new ArrayList<UserHx>(userlist.values());
        // The contacts are written to the database as well as kept in memory.
        dao.saveContactList(users);

        // 获取黑名单列表
        List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
        // 保存黑名单列表
        EMContactManager.getInstance().saveBlackList(blackList);

        // 获取群聊列表
        EMGroupManager.getInstance().getGroupsFromServer();
    }


    /**
     * Gives a contact the index letter it is grouped under; a new UserHx has no nick, so the
     * username is used. The name "item_new_friends" gets an empty header and a name starting with
     * a digit gets "#". Otherwise the first character is turned into pinyin and its first letter
     * upper-cased, and anything outside a to z after lower-casing falls back to "#".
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
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0,
                    1).toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getYZM(final String cid) {
        // The form post asks the server for a new code tied to the push token, and the reply body
        // is only logged.
        PostFormBuilder pfb = OkHttpUtils.post().url("http://203.0.113.10:9999/api/user/get-image-code");
        pfb.addParams("userAgent", cid);
        pfb.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed request leaves the old image in place and shows a network error toast.
                ToastUtils.shortToast(LoginActivity.this, "网络连接错误，请重试");

            }

            @Override
            public void onResponse(String j, int i) {
                Log.e("返回数据", j);

                // The image is then fetched from the same address with the token as a query
                // parameter, with memory and disk caching turned off so each refresh shows the
                // newly issued picture, not a stored one.
                final String urlCode = "http://203.0.113.10:9999/api/user/get-image-code?userAgent=" + cid;
                Glide.with(LoginActivity.this).load(urlCode).
                        skipMemoryCache( true ) .diskCacheStrategy( DiskCacheStrategy.NONE ) .into(iv_yzm);

            }
        });
    }

}
