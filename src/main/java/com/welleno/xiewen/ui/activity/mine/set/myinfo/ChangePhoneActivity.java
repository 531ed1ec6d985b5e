/*
 * Change-phone screen. findViewByIDS looks up the title, the confirm label, the send link, and the
 * phone and code inputs. onCreate then sets the title, shows the confirm label and registers this
 * activity as the click listener of the code input.
 */
package com.welleno.xiewen.ui.activity.mine.set.myinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;

/***
 * 修改手机号
 *
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText phone, indentify;
    private TextView send, title, right;
    String phoneNumber;

    @Override
    protected void findViewByIDS() {
        title = (TextView) findViewsById(R.id.top_tv_title);
        right = (TextView) findViewsById(R.id.top_tv_right);
        send = (TextView) findViewsById(R.id.changePhone_tv_send);
        phone = (EditText) findViewsById(R.id.changePhone_et_phone);
        indentify = (EditText) findViewsById(R.id.changePhone_et_yanzheng);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        bind();
        // bind and initData dereference the view fields, so findViewByIDS must have run before
        // this point.
        initData();
    }

    private void initData() {
        title.setText(R.string.changePhone);
        right.setVisibility(View.VISIBLE);
        right.setText("确定");
    }

    private void bind() {
        indentify.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

    }
}
