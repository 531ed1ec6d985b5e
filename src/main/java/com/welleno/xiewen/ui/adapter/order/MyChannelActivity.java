/*
 * Shows two four-column grids of SectionInfo entries, the user's chosen sections and the remaining
 * ones, both passed in as intent extras, and lets the user move entries between them. A tap on a
 * remaining entry while in edit mode sends a modify request and parks the entry in pendingAdds,
 * and the handler takes it back when the reply arrives, moving it only on success. Deletions are
 * answered through the same handler, which moves the entry at myChannelAdapter.mPosition the other
 * way. Closing returns both lists to the caller as the activity result.
 */
package com.welleno.xiewen.ui.adapter.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.roundview.RoundTextView;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.SectionInfo;
import com.welleno.xiewen.listener.OnItemClickListener;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.adapter.main.MyChannelAdapter;
import com.welleno.xiewen.ui.adapter.main.NoChannelAdapter;
import com.welleno.xiewen.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的模块页面
 */

public class MyChannelActivity extends BaseActivity {
    private ImageView iv_close;
    private RecyclerView rv_myChannel;
    private RecyclerView rv_noChannel;
    private RoundTextView rtv_edit;
    private MyChannelAdapter myChannelAdapter;
    /**
     * Both lists are replaced by the intent extras in findViewByIDS; an absent extra makes them
     * null rather than empty.
     */
    private List<SectionInfo> mySectionList = new ArrayList<>();
    private List<SectionInfo> noSectionList = new ArrayList<>();
    private NoChannelAdapter noChannelAdapter;
    /**
     * Starts false, so taps on the remaining grid do nothing until the edit button has been
     * pressed once.
     */
    private boolean isEdit = false;

    @Override
    protected void findViewByIDS() {
        mySectionList = (List<SectionInfo>) getIntent().getSerializableExtra("mySectionList");
        noSectionList = (List<SectionInfo>) getIntent().getSerializableExtra("noSectionList");
        rtv_edit = (RoundTextView) findViewsById(R.id.myChannel_rtv_edit);
        iv_close = (ImageView) findViewsById(R.id.channel_iv_back);
        rv_myChannel = (RecyclerView) findViewsById(R.id.channel_rv_noSelectorChannel);
        rv_noChannel = (RecyclerView) findViewsById(R.id.channel_rv_selectorChannel);

        myChannelAdapter = new MyChannelAdapter(this, handler);
        myChannelAdapter.addList(mySectionList);
        rv_myChannel.setLayoutManager(new GridLayoutManager(this, 4));

        rv_myChannel.setAdapter(myChannelAdapter);

        noChannelAdapter = new NoChannelAdapter(this);
        noChannelAdapter.addList(noSectionList);
        rv_noChannel.setLayoutManager(new GridLayoutManager(this, 4));
        rv_noChannel.setAdapter(noChannelAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_channel);
        // bindEven reads rtv_edit, iv_close and noChannelAdapter, which findViewByIDS assigns, so
        // it has to run after findViewByIDS or those fields are still null.
        bindEven();
    }

    private void bindEven() {
        /**
         * 编辑与完成
         */
        rtv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label names what the next tap will do: 完成 (done) while editing, 编辑
                // (edit) otherwise.
                if (isEdit) {
                    myChannelAdapter.setNoEdit();
                    isEdit = false;
                    rtv_edit.setText("编辑");
                } else {
                    myChannelAdapter.setEdit();
                    isEdit = true;
                    rtv_edit.setText("完成");
                }
            }
        });
        /**
         * 加入到我的栏目
         */
        noChannelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int positon) {
                /**
                 * 可以点击加入到我的栏目的时候
                 */
                if (isEdit) {
                    // The reply arrives later in the handler, so the tapped entry is queued here
                    // and taken back in case 1, one reply for each tap.
                    pendingAdds.add(noSectionList.get(positon));
                    // Nothing moves yet; both grids change only after a successful reply in case
                    // 1.
                    NetworkUtils.modifySection(MyChannelActivity.this, loginuser, 0,noSectionList.get(positon).getId()+"",1, handler);
                }

            }
        });
        /**
         * 关闭页面
         */
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists go back with result code 1, so the caller receives every move made
                // here.
                Intent intent = new Intent();
                intent.putExtra("mySectionList", (Serializable) mySectionList);
                intent.putExtra("noSectionList", (Serializable) noSectionList);
                setResult(1, intent);
                finish();
            }
        });


    }

    /**
     * Entries whose add request still waits for a reply, oldest first.
     */
    private List<SectionInfo> pendingAdds = new ArrayList<>();
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.getData().getString("result");
            JSONObject jsonObject = JSON.parseObject(result);
            switch (msg.what) {
                case 1://加入到我的
                    // Taken from the front, so replies are paired with taps in the order the
                    // requests were sent; the entry leaves the queue whether or not the add
                    // succeeded.
                    SectionInfo added = pendingAdds.remove(0);
                     boolean success1 = jsonObject.getBoolean("success");
                    if (success1) {
                        // Moved as the entry itself, so other replies in flight cannot shift it.
                        if (noSectionList.remove(added))
                            mySectionList.add(added);
                        noChannelAdapter.notifyDataSetChanged();
                        myChannelAdapter.notifyDataSetChanged();
                    } else {
                        // On failure the server's info text is shown and both lists stay as they
                        // were.
                        ToastUtils.shortToast(MyChannelActivity.this, jsonObject.getString("info"));
                    }
                    break;
                case 2://删除栏目
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        addNoSectionList();
                        mySectionList.remove(myChannelAdapter.mPosition);
                        myChannelAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.shortToast(MyChannelActivity.this, jsonObject.getString("info"));
                    }
                    break;

                default:
                    break;
            }

        }
    };

    public void addNoSectionList() {
        // Reads the entry at mPosition, so it must be called while that entry is still in
        // mySectionList.
        noSectionList.add(mySectionList.get(myChannelAdapter.mPosition));
        noChannelAdapter.notifyDataSetChanged();
    }


}
