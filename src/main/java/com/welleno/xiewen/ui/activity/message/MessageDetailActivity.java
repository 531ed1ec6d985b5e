/*
 * Shows one notification passed in under the "noti" key and offers a top-right link to the item it
 * refers to. initData fills in the title, time and HTML body, and shows the link in red for any
 * type other than "0". The link's click listener is set up in findViewByIDS. It reads the same
 * notificationInfo field to pick the target screen by type, and it sends the related id under the
 * "id" extra.
 */
package com.welleno.xiewen.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.NotificationInfo;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.need.NeedDetailActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionDetailActivity;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.zzhoujay.richtext.RichText;

public class MessageDetailActivity extends BaseActivity {
    private TextView top_tv_right,data,content,title,mess_title;
    /**
     * Set in initData from the incoming bundle. It stays null when no bundle arrives, and the
     * click listener then does nothing.
     */
    private NotificationInfo notificationInfo;
    @Override
    protected void findViewByIDS() {
        top_tv_right=(TextView)findViewById(R.id.top_tv_right);
        top_tv_right.setText("查看详情");
        title=(TextView)findViewsById(R.id.top_tv_title);
        mess_title=(TextView)findViewsById(R.id.messageDetail_title);
        data=(TextView)findViewsById(R.id.messageDetail_date);
        content=(TextView)findViewsById(R.id.messageDetail_detail);
        top_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing by type: "1" opens an article, and which screen depends on showType. "2"
                // opens a product by productId, and "3" opens a need by needId. Any other type
                // starts nothing.
                if(notificationInfo!=null){
                    if("1".equals(notificationInfo.getType())){
                        // showType "1" opens ArticalDetailActivity. Every other showType, null
                        // included, opens SubscriptionDetailActivity, and both get the article id.
                        if("1".equals(notificationInfo.getShowType())){
                            Intent i = new Intent(MessageDetailActivity.this,ArticalDetailActivity.class);
                            i.putExtra("id", notificationInfo.getArticleId());
                            startActivity(i);
                        }else{
                            Intent i = new Intent(MessageDetailActivity.this,SubscriptionDetailActivity.class);
                            i.putExtra("id", notificationInfo.getArticleId());
                            startActivity(i);
                        }
                    }else if("2".equals(notificationInfo.getType())){
                        Intent i = new Intent(MessageDetailActivity.this, GoodsDetailActivity1.class);
                        i.putExtra("id", notificationInfo.getProductId());
                        startActivity(i);
                    }else if("3".equals(notificationInfo.getType())){
                        Intent i = new Intent(MessageDetailActivity.this, NeedDetailActivity.class);
                        i.putExtra("id", notificationInfo.getNeedId());
                        startActivity(i);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detial);
        bind();
        initData();
    }

    private void initData() {
        title.setText(R.string.messageDetail);
        Bundle bundle=getBundle();
        if(bundle!=null){
            // The caller stored a serializable under "noti"; NotificationMessageActivity puts a
            // whole NotificationInfo there.
            notificationInfo=(NotificationInfo)bundle.getSerializable("noti");
            mess_title.setText(notificationInfo.getTitle());
            data.setText(notificationInfo.getTimeStr());
            // The content is HTML, so RichText renders it into the TextView instead of plain
            // setText.
            RichText.fromHtml(notificationInfo.getContent()).into(content);
            if(notificationInfo!=null){
                // Type "0" has no target screen, so the link keeps whatever visibility the layout
                // gave it.
                if("0".equals(notificationInfo.getType())){

                }else{
                    // Red text and VISIBLE mark the link as active. Its click routing covers only
                    // types "1" to "3".
                    top_tv_right.setTextColor(getResources().getColor(R.color.colorRed));
                    top_tv_right.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    private void bind() {
    }

}
