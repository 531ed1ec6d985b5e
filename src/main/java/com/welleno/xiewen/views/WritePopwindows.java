package com.welleno.xiewen.views;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.network.NetworkUtils3;
import com.welleno.xiewen.utils.ButtonUtils;
import com.welleno.xiewen.utils.StringUtils;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.utils.Utils;

import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * Bottom input bar for commenting on article id or replying to one of its comments, with like and
 * collect buttons; the article twin of StoreWritePopwindows. The keyboard's send key posts the
 * text (reply code 1 to the handler), the like button toggles the like (code 333), the collect
 * button the bookmark (code 444). Configure it with the setters, then call initData before showing.
 */
public class WritePopwindows extends PopupWindow {
    private ImageView dianzan1;
    private ImageView collect1;
    public EmojiconEditText comment1;
    private Context context;
    public View view;
    private boolean isParise = false;
    private boolean isColllect = false;
    private boolean commnetOrReplay = true;//true：评论，false：回复
    private String replayID;
    private String userName;
    private UserInfo loginuser;
    private String id;
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public WritePopwindows(Context context, String id) {
        this.view = LayoutInflater.from(context).inflate(R.layout.write_popwindow, null);
        this.context = context;
        // Someone must be logged in: every request sends this user's id and token.
        loginuser = MyApplication.getInstance().readLoginUser();
        this.id = id;
        findViewsByIds(view);
        bind();

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的高
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击; focusable so the edit text takes keyboard input
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // 透明背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 设置弹出窗体显示时的动画
        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setParise(boolean parise) {
        isParise = parise;
    }

    public void setColllect(boolean colllect) {
        isColllect = colllect;
    }

    public void setReplayID(String replayID) {
        this.replayID = replayID;
    }

    public void setCommnetOrReplay(boolean commnetOrReplay) {
        this.commnetOrReplay = commnetOrReplay;
    }

    private void bind() {
        dianzan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "1" takes the like back, "0" likes. The bar's own state flips at once, as the
                // host's does when the reply reports success.
                NetworkUtils3.praise_article(context, loginuser.getId(), loginuser.getToken(), id,
                        isParise ? "1" : "0", 333, handler);
                isParise = !isParise;
                dianzan1.setImageResource(isParise ? R.drawable.shop_zan_icon2_03 : R.drawable.shop_zan_icon1_03);
            }
        });
        collect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "1" removes the bookmark, "0" adds it.
                NetworkUtils3.collect_article(context, loginuser.getId(), loginuser.getToken(), id,
                        isColllect ? "1" : "0", 444, handler);
                isColllect = !isColllect;
                collect1.setImageResource(isColllect ? R.drawable.pj_xx_icon_03 : R.drawable.pj_xx_icon_07);
            }
        });
        comment1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (commnetOrReplay) {
                        writeComment("0");
                    } else {
                        writeComment(replayID);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Reads the setter values, so call it after setting them.
     */
    public void initData() {
        dianzan1.setImageResource(isParise ? R.drawable.shop_zan_icon2_03 : R.drawable.shop_zan_icon1_03);
        collect1.setImageResource(isColllect ? R.drawable.pj_xx_icon_03 : R.drawable.pj_xx_icon_07);
        if (commnetOrReplay) {
            comment1.setHint("写评论....");
        } else {
            comment1.setHint("对" + userName + "回复：");
        }
    }

    /**
     * index is "0" for a new comment, or replayID for a reply.
     */
    private void writeComment(String index) {
        String textString = comment1.getText().toString();
        if (StringUtils.isEmpty(textString)) {
            ToastUtils.shortToast(context, "请输入评论");
            return;
        }
        // Rapid repeat sends are dropped.
        if (!ButtonUtils.isFastDoubleClick1()) {
            NetworkUtils3.new_comment(context, loginuser.getId(), loginuser.getToken(), id, textString, index, 1, handler);
        }
    }

    private void findViewsByIds(View view) {
        dianzan1 = Utils.findViewsById(view, R.id.iv_dianzan1);
        collect1 = Utils.findViewsById(view, R.id.writePop_iv_collect);
        comment1 = Utils.findViewsById(view, R.id.xiepinglun1);
    }
}
