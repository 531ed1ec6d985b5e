/*
 * Shows an attachment's name and a download address built from the "articleId" extra, and copies
 * that address to the system clipboard when the copy view is tapped.
 */
package com.welleno.xiewen.ui.activity.mine.subscription;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.utils.ToastUtils;

public class FuJianDownloadActivity extends BaseActivity {


    private TextView title;
    private TextView name;
    private TextView address;
    private TextView copy;


    @Override
    protected void findViewByIDS() {
        title = findViewsById(R.id.top_tv_title);
        name = findViewsById(R.id.name);
        copy = findViewsById(R.id.copy);
        address = findViewsById(R.id.address);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CopyToClipboard(FuJianDownloadActivity.this,address.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_jian_download);
        // initData must run after setContentView because it writes into the views.
        initData();
        bind();

    }

    private void bind() {

    }

    private void initData() {
        title.setText("下载附件");
        String fujian = getIntent().getStringExtra("fujian");
        String articleId = getIntent().getStringExtra("articleId");
        name.setText(fujian);
        // The article id is appended as a query parameter; a missing extra becomes the text
        // "null".
        address.setText("http://downloads.example:/download?articleId="+articleId);
    }

    /**
     * Replaces the clipboard's current text with the given text and then confirms with a short
     * toast.
     */
    public static void CopyToClipboard(Context context, String text) {
        android.content.ClipboardManager    clip;
        clip = (android.content.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE); // 获取系统剪贴板
        clip.setText(text);
        ToastUtils.shortToast(context,"复制成功");
    }
}
