/*
 * About screen: findViewByIDS sets the title-bar text and writes a fixed version label into
 * tv_version.
 */
package com.welleno.xiewen.ui.activity.mine.set;

import android.os.Bundle;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;

/***
 *关于写文
 * 
 */
public class VersionInfoActivity extends BaseActivity {

    private TextView top_tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
    }

    @Override
    protected void findViewByIDS() {
        TextView tv_version = (TextView) findViewById(R.id.tv_version);

        top_tv_title = (TextView) findViewsById(R.id.top_tv_title);
        top_tv_title.setText("版本信息");
        // The version is a literal string here, not read from the installed package.
        tv_version.setText("1.0.8_build_180331");
    }
}
