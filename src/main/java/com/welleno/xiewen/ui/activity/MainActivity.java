package com.welleno.xiewen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;

/**
 * The launcher. With no saved user it sends the user to log in; otherwise it shows the four tabs
 * 首页, 鞋生态, 关注 and 我的 above a bottom bar.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (loginuser == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("loginTip", "请先登录");
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        selectTab(0);
    }

    @Override
    protected void findViewByIDS() {
        tabs = new TextView[]{findViewsById(R.id.main_tv_home), findViewsById(R.id.main_tv_ecology),
                findViewsById(R.id.main_tv_concern), findViewsById(R.id.main_tv_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.themeColor : R.color.colorDarkGray));
        }
    }
}
