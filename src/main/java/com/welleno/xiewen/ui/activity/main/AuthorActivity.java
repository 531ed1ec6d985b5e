/*
 * Shows one author's profile page and closes itself when a "com.welleno.xiewen" broadcast arrives.
 * findViewByIDS reads the "id" and "type" extras, registers the receiver and looks up the views.
 * onCreate then asks NetworkUtils for the author detail with message code 1. Every reply comes
 * back to the single handler, which picks a branch from msg.what. A successful detail reply stores
 * authorInfo and runs fillData. fillData sets the badges and the follow buttons and calls setTab,
 * which builds one, two or three tabs from the store id and identity. The follow buttons post
 * their own requests back to the same handler as codes 200 and 201.
 */
package com.welleno.xiewen.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.bean.AuthorInfo;
import com.welleno.xiewen.network.NetworkUtils;
import com.welleno.xiewen.ui.adapter.order.MyOrderTabAdapter;
import com.welleno.xiewen.ui.fragment.main.AuthorArticleFragment;
import com.welleno.xiewen.ui.fragment.main.AuthorExpertFragment;
import com.welleno.xiewen.ui.fragment.main.AuthorStoreFragment;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.DianPopWindows;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Author home page. It loads one author's profile and builds tabs whose number depends on the
 * store and identity fields. It closes itself when a "com.welleno.xiewen" broadcast arrives.
 */
public class AuthorActivity extends BaseActivity {
    private CircleImageView civ_head;
    private ImageView iv_vip;
    private TextView tv_name, tv_introduce, tv_nus;
    /**
     * rtv_attention is the "follow" button and rtv_attention1 the "followed" one; fillData and the
     * handler keep exactly one of them visible.
     */
    private RoundTextView rtv_expert, rtv_teacher, rtv_seller, weirenz,renz,rtv_attention,rtv_attention1;
    private LinearLayout line;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private MyOrderTabAdapter adapter;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    /**
     * Stays null until a detail reply with success true arrives in handler case 1, so any code
     * that runs before then must check for null.
     */
    private AuthorInfo authorInfo;
    private String id;
    /**
     * Read from the "type" extra, default 0, and passed unchanged as the type argument of the
     * detail request.
     */
    private int type = 0;
    private MyReceiver receiver;

    @Override
    protected void findViewByIDS() {
        MobclickAgent.onEvent(mContext,"sy_zuozhexiangqing_click");//点击作者首页
        // The receiver stays registered for the page's whole lifetime and is released in
        // onDestroy; any broadcast with this action finishes the page.
        IntentFilter i = new IntentFilter();
        i.addAction("com.welleno.xiewen");
        receiver = new MyReceiver();
        registerReceiver(receiver, i);
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        findViewById(R.id.activity_author_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = "鞋问-鞋业内容共享平台";
                // The share menu needs the author's picture, id and name, which exist only after
                // the detail reply, so taps before then do nothing.
                if (authorInfo == null) {
                    return;
                }
                DianPopWindows popWindows = new DianPopWindows(AuthorActivity.this, findViewById(R.id.ll_author), remark, authorInfo.getPic(), authorInfo.getId(), 4, 2, "【" + authorInfo.getName() + "】" + "的鞋问创作主页");
                popWindows.showAtLocation((View) findViewById(R.id.ll_author), Gravity.BOTTOM, 0, 0);
            }
        });
        tv_nus = (TextView) findViewById(R.id.tv_nus);

        civ_head = findViewsById(R.id.activity_author_iv_head);
        iv_vip = findViewsById(R.id.activity_author_iv_vip);
        tv_name = findViewsById(R.id.activity_author_tv_storeName);
        tv_introduce = findViewsById(R.id.activity_author_tv_introduce);

        rtv_expert = findViewsById(R.id.activity_author_tv_expert);
        rtv_teacher = findViewsById(R.id.activity_author_tv_teacher);
        rtv_seller = findViewsById(R.id.activity_author_tv_seller);
        weirenz = findViewsById(R.id.author_concern_rtv_weirenzhen);
        renz = findViewsById(R.id.shimingrenzhen);

        rtv_attention = findViewsById(R.id.activity_author_tv_attention);
        rtv_attention1 = findViewsById(R.id.activity_author_tv_attention1);

        line = findViewsById(R.id.line);
        tabLayout = findViewsById(R.id.activity_author_tl);
        viewPager = findViewsById(R.id.activity_author_vp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        getAuthorInfo(type);
    }

    private void getAuthorInfo(int type) {
        // Concatenating with "" turns a missing id extra into the text "null". The value 1 comes
        // back as msg.what and selects the detail branch of the handler.
        NetworkUtils.getAuthorDetail(this, loginuser, "" + id, type, 1, handler);
    }

    private void fillData() {
        // Requires a non-null authorInfo; it is only called from handler case 1, right after the
        // assignment.
        tv_nus.setText("粉丝数:" + authorInfo.getConcernCount());
        Glide.with(this).load(authorInfo.getPic()).placeholder(R.drawable.pictures_no).into(civ_head);
        // Identity 0 hides the VIP badge and any other value shows it, so identities 1, 2 and 3
        // all get it.
        if (authorInfo.getIdentity() == 0) {
            iv_vip.setVisibility(View.GONE);
        } else {
            iv_vip.setVisibility(View.VISIBLE);
        }
        tv_name.setText(authorInfo.getName());
        tv_introduce.setText(authorInfo.getRemark());

        // isConcern 0 means the viewer does not follow the author yet, so only the follow button
        // is shown.
        if (authorInfo.getIsConcern() == 0) {
            rtv_attention.setVisibility(View.VISIBLE);
            rtv_attention1.setVisibility(View.GONE);
        } else {
            rtv_attention.setVisibility(View.GONE);
            rtv_attention1.setVisibility(View.VISIBLE);
        }
        if (authorInfo.getStoreId() == 0) {
            rtv_seller.setVisibility(View.GONE);
        } else {
            rtv_seller.setVisibility(View.VISIBLE);
        }
        // Identity 2 shows the expert badge only, 3 shows both expert and teacher, and every other
        // value shows neither.
        if (authorInfo.getIdentity() == 2) {
            rtv_expert.setVisibility(View.VISIBLE);
            rtv_teacher.setVisibility(View.GONE);
        } else if (authorInfo.getIdentity() == 3) {
            rtv_expert.setVisibility(View.VISIBLE);
            rtv_teacher.setVisibility(View.VISIBLE);
        } else {
            rtv_expert.setVisibility(View.GONE);
            rtv_teacher.setVisibility(View.GONE);
        }
        // Following sends "0" with code 200, and unfollowing sends "1" with code 201. The handler
        // swaps the two buttons only when the reply reports success.
        rtv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.isConcernAuthor(AuthorActivity.this, loginuser, authorInfo.getId(), "0", 200, handler);
            }
        });
        rtv_attention1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkUtils.isConcernAuthor(AuthorActivity.this, loginuser, authorInfo.getId(), "1", 201, handler);
            }
        });
        setTab();
    }

    /**
     * titleList and fragmentList are filled in step so that index i of each describes the same
     * tab. With a store and identity 3 there are three tabs: all, store and expert service. With
     * no store and identity 1 there is a single tab.
     */
    private void setTab() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        if (authorInfo.getStoreId() != 0) {
            titleList.add("全部");
            titleList.add("店铺");
            AuthorArticleFragment articleFragment = AuthorArticleFragment.newInstance(authorInfo.getId());
            AuthorStoreFragment storeFragment = AuthorStoreFragment.newInstance(authorInfo.getId());
            fragmentList.add(articleFragment);
            fragmentList.add(storeFragment);
            if (authorInfo.getIdentity() == 2 || authorInfo.getIdentity() == 3) {
                titleList.add("行家服务");
                AuthorExpertFragment expertFragment = AuthorExpertFragment.newInstance(authorInfo);
                fragmentList.add(expertFragment);
            }
        } else {
            titleList.add("全部");
            AuthorArticleFragment articleFragment = AuthorArticleFragment.newInstance(authorInfo.getId());
            fragmentList.add(articleFragment);
            if (authorInfo.getIdentity() == 2 || authorInfo.getIdentity() == 3) {
                titleList.add("行家服务");
                AuthorExpertFragment expertFragment = AuthorExpertFragment.newInstance(authorInfo);
                fragmentList.add(expertFragment);
            }
        }
        // The adapter pairs the two lists by position, so adding a title without its fragment
        // would shift every later tab.
        adapter = new MyOrderTabAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // With only one tab the strip and its divider line are hidden, leaving just the article
        // list.
        if (titleList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Created on the main thread with the no-argument constructor, so messages are handled on that
     * thread and views can be touched directly. The JSON is parsed and "success" is read before
     * the switch, so every message, code 999 included, must carry a "result" string holding a
     * "success" field.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String result = bundle.getString("result");
            Log.e("首页数据", result);
            Log.e("huang", "首页数据==" + result);
            JSONObject jsonObject = JSON.parseObject(result);
            boolean success = jsonObject.getBoolean("success");
            switch (msg.what) {
                case 999:
                    ToastUtils.shortToast(getApplicationContext(), "网络连接错误，请重试");
                    break;
                case 1:
                    if (success) {
                        // The author object is taken from the "author" key of the reply; a failed
                        // reply shows the server's "info" text instead.
                        authorInfo = jsonObject.getObject("author", AuthorInfo.class);
                        fillData();
                    } else {
                        String errorInfo = jsonObject.getString("info");
                        ToastUtils.shortToast(getApplicationContext(), errorInfo);
                    }
                    break;
                case 200:
                    if (success) {
                        // The button swap happens only after the server confirms, so on failure
                        // the old follow state stays on screen.
                        rtv_attention.setVisibility(View.GONE);
                        rtv_attention1.setVisibility(View.VISIBLE);
                        ToastUtils.shortToast(getApplicationContext(),"关注成功");
                    }else {
                        ToastUtils.shortToast(getApplicationContext(),"关注失败");
                    }
                    break;
                case 201:
                    if (success) {
                        rtv_attention.setVisibility(View.VISIBLE);
                        rtv_attention1.setVisibility(View.GONE);
                        ToastUtils.shortToast(getApplicationContext(),"取消成功");
                    }else {
                        ToastUtils.shortToast(getApplicationContext(),"取消失败");
                    }
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before findViewByIDS has registered the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored, so every matching broadcast closes this page.
            Log.e("huang", "作者主页页面");
                AuthorActivity.this.finish();
        }
    }
}
