/*
 * Shows one message in full: the "title" extra as plain text in the header line and the "answer"
 * extra rendered as HTML into the content view.
 */
package com.welleno.xiewen.ui.activity.main;

import android.os.Bundle;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.zzhoujay.richtext.RichText;

public class MessageDetailActivity  extends BaseActivity {

    @Override
    protected void findViewByIDS() {
        TextView tv2 = (TextView) findViewById(R.id.top_tv_title);
        TextView tv=findViewById(R.id.tv_content);
        TextView tvTei=findViewById(R.id.tvTei);
        tv2.setText("消息详情");
        String content = getIntent().getStringExtra("answer");
        String title = getIntent().getStringExtra("title");
        tvTei.setText(title);
         // RichText turns the HTML, including any images in it, into styled text on the TextView.
         RichText.fromHtml(content).into(tv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
    }
}
