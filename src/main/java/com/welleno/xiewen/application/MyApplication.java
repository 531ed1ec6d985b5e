package com.welleno.xiewen.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.welleno.xiewen.base.BaseApplication;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.chat.doman.UserHx;

import java.util.Map;

/**
 * The application: keeps the logged-in user and the last login name across starts, and starts the
 * push service, whose client id log in waits for.
 */
public class MyApplication extends BaseApplication {
    private static MyApplication instance;

    /**
     * The nickname given to the chat service at log in.
     */
    public static String currentUserNick = "";

    private String userName;
    private String password;
    private Map<String, UserHx> contactList;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PushManager.getInstance().initialize(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    /**
     * Saving null logs the user out.
     */
    public void saveUserInfo(UserInfo userInfo) {
        preferences().edit().putString("user", userInfo == null ? null : JSON.toJSONString(userInfo)).commit();
    }

    public UserInfo readLoginUser() {
        String user = preferences().getString("user", null);
        return user == null ? null : JSON.parseObject(user, UserInfo.class);
    }

    public void saveLoginName(String loginName) {
        preferences().edit().putString("loginName", loginName).commit();
    }

    public String readLoginName() {
        return preferences().getString("loginName", "");
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setContactList(Map<String, UserHx> contactList) {
        this.contactList = contactList;
    }
}
