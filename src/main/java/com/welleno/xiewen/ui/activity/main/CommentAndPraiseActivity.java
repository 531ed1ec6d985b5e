/*
 * Shows the comments and likes for one item in two swipeable tabs, with a bar for writing a
 * comment and a like toggle. findViewByIDS builds both fragments and gives them the "id" extra. It
 * also sets the starting tab from "type" and the like icon from "detail". bind, called from
 * onCreate, needs commentFragment, xiepinglun and dianzan from findViewByIDS. It creates the write
 * popup, whose results go to commentFragment's handler. This activity's handler opens that popup
 * in reply mode on code 222 and closes it on 555.
 */
package com.welleno.xiewen.ui.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.ui.adapter.LayoutAdapter;
import com.welleno.xiewen.utils.Utils;
import com.welleno.xiewen.views.WritePopwindows;

import java.util.ArrayList;
import java.util.List;

public class CommentAndPraiseActivity extends BaseActivity{
    /**
     * Titles are matched to fragments by position, and the comment fragment is added first and the
     * like fragment second.
     */
    private String[] titles={"评论","点赞"};
    private List<Fragment> fragmentList=new ArrayList<>();
    private LayoutAdapter layoutAdapter;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private CommentFragment commentFragment;
    private PraiseFragment praiseFragment;
    private TextView xiepinglun;
    private ImageView dianzan;
    private WritePopwindows writePopwindows;
    private InputMethodManager imm;
    /**
     * Local like state for the current user. It starts true only when the "detail" extra equals
     * "1" and flips on each tap without waiting for the server.
     */
    private boolean isPraise=false;
    private String id;

    @Override
    protected void findViewByIDS() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager=Utils.findViewsById(CommentAndPraiseActivity.this, R.id.goodMaterial_vp_viewPager);
        tabLayout=Utils.findViewsById(CommentAndPraiseActivity.this, R.id.goodMaterial_tl_tableLayout);
        xiepinglun=Utils.findViewsById(CommentAndPraiseActivity.this, R.id.xiepinglun);
        dianzan=Utils.findViewsById(CommentAndPraiseActivity.this, R.id.iv_dianzan);
        commentFragment=new CommentFragment();
        praiseFragment=new PraiseFragment();
        commentFragment.setHandler(handler);
        Bundle bundle=new Bundle();
        // The "detail" extra must be present, since equals is called on the value returned for it.
        if (getIntent().getStringExtra("detail").equals("1")){
            isPraise=true;
        }else {
            isPraise=false;
        }
        id=getIntent().getStringExtra("id");
        // Both fragments receive the same Bundle, so they read the same item id.
        bundle.putString("id",getIntent().getStringExtra("id"));
        commentFragment.setArguments(bundle);
        praiseFragment.setArguments(bundle);
        fragmentList.add(commentFragment);
        fragmentList.add(praiseFragment);
        layoutAdapter=new LayoutAdapter(getSupportFragmentManager(),CommentAndPraiseActivity.this,fragmentList,titles);
        viewPager.setAdapter(layoutAdapter);
        tabLayout.setViewPager(viewPager);
        // Index 0 opens the comment tab and 1 the like tab; 0 is used when the "type" extra is
        // absent.
        viewPager.setCurrentItem(getIntent().getIntExtra("type",0));
        if (isPraise){
            dianzan.setImageResource(R.drawable.shop_zan_icon2_03);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_and_praise);
        bind();
    }

    private void bind() {
         imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        writePopwindows = new WritePopwindows(this,id);
        // Results of writing a comment are delivered to the comment fragment's handler, not to
        // this activity's.
        writePopwindows.setHandler(commentFragment.handler);
        xiepinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the comment tab so the new comment shows where it lands. Passing
                // true selects a top-level comment, where code 222 passes false for a reply.
                viewPager.setCurrentItem(0);
                writePopwindows.setCommnetOrReplay(true);
                writePopwindows.initData();
                writePopwindows.showAtLocation(CommentAndPraiseActivity.this.getCurrentFocus(), Gravity.BOTTOM, 0, 0);
                // toggleSoftInput flips the keyboard's state, so it shows the keyboard only if it
                // was hidden before.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Un-liking sends "1" and liking sends "0", both with code 7 to the like
                // fragment's handler. The icon changes at once, whatever the server answers.
                if (isPraise){
                    isPraise=false;
                    dianzan.setImageResource(R.drawable.shop_zan_icon1_03);
                    NetworkUtils3.praise_article(CommentAndPraiseActivity.this,loginuser.getId(),
                            loginuser.getToken(),id,"1",7,praiseFragment.handler);
                }else {
                    isPraise=true;
                    dianzan.setImageResource(R.drawable.shop_zan_icon2_03);
                    NetworkUtils3.praise_article(CommentAndPraiseActivity.this,loginuser.getId(),
                            loginuser.getToken(),id,"0",7,praiseFragment.handler);
                }
            }
        });
    }
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by the comment fragment through setHandler. The bundle carries the name and
                // id of the comment being replied to, which go into the popup before it opens.
                case 222:
                    Bundle bundle=msg.getData();
                    writePopwindows.setUserName(bundle.getString("name"));
                    writePopwindows.setReplayID(bundle.getString("id"));
                    writePopwindows.setCommnetOrReplay(false);
                    writePopwindows.initData();
                    writePopwindows.showAtLocation(CommentAndPraiseActivity.this.getCurrentFocus(), Gravity.BOTTOM, 0, 0);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case 555:
                    // Clears the input, closes the popup and toggles the keyboard back.
                    writePopwindows.comment1.setText("");
                    writePopwindows.dismiss();
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }
    };
}
