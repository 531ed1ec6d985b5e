/*
 * Shows the become-author / open-shop screen and puts its title into the top bar.
 */
package com.welleno.xiewen.ui.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;

public class BecomeAuthorActivity extends BaseActivity {
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_author);
        initData();
    }

    private void initData() {
        // Needs title already assigned by findViewByIDS; while it is still null, setText throws a
        // NullPointerException.
        title.setText("成为作者/开店");
    }


    @Override
    protected void findViewByIDS() {
        title = (TextView) findViewsById(R.id.top_tv_title);
    }
}
