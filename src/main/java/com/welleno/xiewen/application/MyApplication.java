package com.welleno.xiewen.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.igexin.sdk.PushManager;
import com.welleno.xiewen.base.BaseApplication;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.bean.UserInfo1;
import com.welleno.xiewen.chat.doman.UserHx;
import com.welleno.xiewen.utils.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

    public static Context getContext() {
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

    /**
     * The user just registered, before the first-run profile gives it a name and a picture.
     */
    public void saveUserInfo1(UserInfo1 userInfo1) {
        preferences().edit().putString("user1", JSON.toJSONString(userInfo1)).commit();
    }

    public UserInfo1 readLoginUser1() {
        String user = preferences().getString("user1", null);
        return user == null ? null : JSON.parseObject(user, UserInfo1.class);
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

    /**
     * Leaves the chat service and forgets the saved user.
     */
    public void logout(EMCallBack callBack) {
        EMChatManager.getInstance().logout();
        saveUserInfo(null);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /**
     * The picked image scaled down to fit the screen, as a JPEG file ready for upload; null when it
     * can't be read.
     */
    public File createimagefile(Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = ImageUtil.sampleSizeToFit(options.outWidth, options.outHeight, maxWidth, maxHeight);
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }
            File file = new File(getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
