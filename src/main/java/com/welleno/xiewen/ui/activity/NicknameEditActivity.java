/*
 * The title extra sets both the bar title and the input hint; the clear icon empties the field,
 * and the top-right action saves. Saving trims the text and returns it with RESULT_OK, while the
 * back arrow finishes without setting any result.
 */
package com.welleno.xiewen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.utils.ToastUtils;

/**
 * Edits one line of text titled by the "title" extra and hands it back as the "name" extra; the
 * caller decides what to do with it.
 */
public class NicknameEditActivity extends BaseActivity {
    private EditText et_text;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_edit);
    }

    @Override
    protected void findViewByIDS() {
        title = getIntent().getStringExtra("title");
        TextView tv_title = findViewsById(R.id.top_tv_title);
        tv_title.setText(title);
        et_text = findViewsById(R.id.nicknameEdit_et_text);
        // A missing title leaves just 请输入 as the hint.
        et_text.setHint("请输入" + (title == null ? "" : title));
        findViewById(R.id.top_rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.nicknameEdit_iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_text.setText("");
            }
        });
        findViewById(R.id.top_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Trimming makes whitespace-only input count as empty, and the returned text carries no
        // outer spaces.
        String text = et_text.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // Empty input keeps the screen open and shows a toast naming the title, or 内容 when
            // there is no title.
            ToastUtils.shortToast(this, "请输入" + (title == null ? "内容" : title));
            return;
        }
        Intent data = new Intent();
        data.putExtra("name", text);
        setResult(RESULT_OK, data);
        finish();
    }
}
