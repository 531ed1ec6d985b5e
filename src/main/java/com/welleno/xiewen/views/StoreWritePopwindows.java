/*
 * Builds a full-width popup with an emoji-capable text field and an image button, and sends both
 * actions through NetworkUtils3, whose results go to a Handler the caller supplies. The
 * constructor inflates the layout, reads the logged-in user once and attaches the listeners.
 * Callers then set the Handler, the comment or reply mode, the reply target, the user name and the
 * praise flag, and call initData so the hint and icon match before showing.
 */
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

public class StoreWritePopwindows extends PopupWindow {
    private ImageView dianzan1;
    /**
     * Public so callers can read or clear the typed text directly.
     */
    public EmojiconEditText comment1;
    private Context context;
    public View view;
    /**
     * Decides both the "1"/"0" flag sent when the image is tapped and whether initData swaps the
     * icon; only setParise changes it, tapping does not.
     */
    private boolean isParise = false;
    private boolean commnetOrReplay = true;//true：评论，false：回复
    private String replayID;
    private String userName;
    private UserInfo loginuser;
    private String id;
    /**
     * Receives the network results; stays null until setHandler is called.
     */
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public StoreWritePopwindows(Context context, String id) {
        this.view = LayoutInflater.from(context).inflate(
                R.layout.store_write_popwindow, null);
        this.context = context;
        // Read once here, so the user id and token sent by both network calls come from the user
        // stored at construction time.
        loginuser = MyApplication.getInstance().readLoginUser();
        this.id = id;
        findViewsByIds(view);
        bind();

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的高
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        this.setWidth(ActionBar.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体显示时的动画

        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setParise(boolean parise) {
        isParise = parise;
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
                // True sends "1", false sends "0"; both calls pass 333 and the handler along with
                // the article id.
                if (isParise) {
                    NetworkUtils3.praise_article(context, loginuser.getId(), loginuser.getToken(), id, "1", 333, handler);
                }else {
                    NetworkUtils3.praise_article(context, loginuser.getId(), loginuser.getToken(), id, "0", 333, handler);
                }
            }
        });
        comment1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's send action posts; returning true consumes it, and other
                // actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Comment mode posts with index "0"; reply mode posts with replayID, so
                    // setReplayID must be called before a reply is sent.
                    if (commnetOrReplay) {
                        writeComment("0");
                    } else {
                        writeComment(replayID);
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    public void initData() {
        // Only switches to the highlighted icon when praised; otherwise the icon set by the layout
        // stays.
        if (isParise){
            dianzan1.setImageResource(R.drawable.shop_zan_icon2_03);
        }
        if (commnetOrReplay) {
            comment1.setHint("写评论....");
        } else {
            // For example, userName "abc" gives the hint "对abc回复：".
            comment1.setHint("对" + userName + "回复：");
        }
    }

    private void writeComment(String index) {
        String textString = comment1.getText().toString();
        // Empty text shows a toast and sends nothing.
        if (StringUtils.isEmpty(textString)) {
            ToastUtils.shortToast(context, "请输入评论");
            return;
        }
        // Sends are skipped while ButtonUtils reports a fast repeat, so quick double sends post
        // once.
        if (!ButtonUtils.isFastDoubleClick1()) {
            NetworkUtils3.new_comment(context, loginuser.getId(), loginuser.getToken(), id, textString, index, 1, handler);
        }
    }

    private void findViewsByIds(View view) {
        dianzan1 = (ImageView) Utils.findViewsById(view, R.id.iv_dianzan1);
        comment1 = (EmojiconEditText) Utils.findViewsById(view, R.id.xiepinglun1);
    }

}
