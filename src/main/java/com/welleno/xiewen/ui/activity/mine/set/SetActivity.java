/*
 * Settings screen. findViewByIDS looks up the rows, registers this activity as their shared click
 * listener and shows the current cache size. onClick dispatches on the view id to do one of four
 * things: open the profile screen, open the version screen, clear the cache and show its new size,
 * or ask for confirmation before logging out. On confirmation, logout clears the stored user,
 * starts LoginActivity and then calls ActivityManager.finishActivity.
 */
package com.welleno.xiewen.ui.activity.mine.set;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.ui.activity.LoginActivity;
import com.welleno.xiewen.ui.activity.mine.set.myinfo.MyInfoActivity;
import com.welleno.xiewen.utils.ActivityManager;
import com.welleno.xiewen.utils.DataCleanManager;
import com.welleno.xiewen.views.MyAlertDialog;

/***
 *设置界面
 *
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_myInfoSet, rl_clearCache, rl_versionInfo, rl_commentForApp;
    private TextView top_title, tv_cache;
    LinearLayout ll_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
    }

    @Override
    protected void findViewByIDS() {
        top_title = (TextView) findViewsById(R.id.top_tv_title);
        top_title.setText("设置");
        rl_myInfoSet = (RelativeLayout) findViewsById(R.id.set_rl_myInfoSet);
        rl_clearCache = (RelativeLayout) findViewsById(R.id.set_rl_clearCache);
        rl_commentForApp = (RelativeLayout) findViewsById(R.id.set_rl_store);
        rl_versionInfo = (RelativeLayout) findViewsById(R.id.set_rl_versionInfo);
        ll_out = (LinearLayout) findViewsById(R.id.set_ll_out);
        // initListener dereferences the row fields, so it has to run after they are looked up
        // above.
        initListener();
        tv_cache = (TextView) findViewsById(R.id.set_tv_cache);
        showCache();
    }

    private void showCache() {
        // Stays empty, and is shown as an empty label, if computing the cache size throws.
        String s_cache = "";
        try {
            s_cache = DataCleanManager.getTotalCacheSize(getBaseContext()).toString();
        } catch (Exception e) {
            Log.i("test", "缓存错误" + e.toString());
        }
        tv_cache.setText(s_cache);
    }

    public void initListener() {
        rl_myInfoSet.setOnClickListener(this);
        rl_clearCache.setOnClickListener(this);
        rl_commentForApp.setOnClickListener(this);
        rl_versionInfo.setOnClickListener(this);
        ll_out.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_rl_myInfoSet:
                startActivity(MyInfoActivity.class);
                break;
            case R.id.set_rl_clearCache:
                try {
                    DataCleanManager.clearAllCache(getBaseContext());
                } catch (Exception e) {

                }
                // Runs whether or not clearing threw, so the label shows whatever cache size
                // remains.
                showCache();
                break;

            case R.id.set_rl_versionInfo:
                startActivity(VersionInfoActivity.class);
                break;
            case R.id.set_ll_out:
                logoutDialog();
                break;
        }
    }

    private void logoutDialog() {
        MyAlertDialog logoutDialog = new MyAlertDialog(this);
        logoutDialog.builder().setTitle("退出提示")
                .setMsg("是否要退出登录？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving null drops the stored login user before the login screen is
                        // opened.
                        MyApplication.getInstance().saveUserInfo(null);
                        Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                        startActivity(intent);
                        ActivityManager.finishActivity();
                    }
                }).show();
    }


}
