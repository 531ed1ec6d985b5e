/*
 * Opens a text chat with one Easemob user and keeps the screen's list in step with the SDK's
 * stored conversation. onCreate reads the peer id, then either shows the conversation at once or
 * signs in to the chat service first. showConversation reloads every message into MessageAdapter,
 * which places each one left or right by comparing its sender with the signed-in chat user. A
 * successful send clears the input and reloads the list. Chat callbacks pass their view work back
 * to the main thread.
 */
package com.welleno.xiewen.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.welleno.xiewen.R;
import com.welleno.xiewen.base.BaseActivity;
import com.welleno.xiewen.utils.ToastUtils;
import com.welleno.xiewen.views.EmptyView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One-to-one chat with the Easemob user of the "userId" extra (a store's service account "s" +
 * storeId, or a demand's publisher), titled with "userName" and showing "photoUrl" as that user's
 * picture. The conversation is the chat cloud's, so it is all there again when the screen reopens.
 */
public class ChatActivity extends BaseActivity {
    private String userId;
    private RecyclerView recyclerView;
    private EditText et_input;
    private Button btn_send;
    private EmptyView emptyView;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first; an empty or missing id ends the screen below before any chat call is made.
        userId = extra("userId");
        setContentView(R.layout.activity_chat);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.shortToast(this, "聊天对象不存在");
            finish();
            return;
        }
        // When already connected, for example after the sign-in at login, the stored conversation
        // shows at once; otherwise sign-in runs first and shows it from its success callback. Both
        // paths use btn_send and adapter, so findViewByIDS must have set them by now.
        if (EMChatManager.getInstance().isConnected()) {
            showConversation();
        } else {
            signIn();
        }
    }

    /**
     * Returns the extra's toString, so ids passed as numbers or as strings both work; null when
     * the intent has no extras or lacks the key.
     */
    private String extra(String key) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value == null ? null : value.toString();
    }

    @Override
    protected void findViewByIDS() {
        TextView title = findViewsById(R.id.top_tv_title);
        title.setText(extra("userName"));
        findViewById(R.id.top_rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = new EmptyView(this);
        et_input = findViewsById(R.id.chat_et_input);
        btn_send = findViewsById(R.id.chat_btn_send);
        recyclerView = findViewsById(R.id.chat_rv_messages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        // loginuser may be null here, in which case the user's own picture is null and own rows
        // show only their placeholder.
        adapter = new MessageAdapter(this, extra("photoUrl"), loginuser == null ? null : loginuser.getPic());
        recyclerView.setAdapter(adapter);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * The chat sign-in normally happens at login; after a restart with a saved user it happens
     * here with the same account.
     */
    private void signIn() {
        // Send stays disabled until sign-in succeeds; after a missing login or an error it is not
        // enabled again, so nothing can be sent from this screen.
        btn_send.setEnabled(false);
        if (loginuser == null) {
            ToastUtils.shortToast(this, "请先登录");
            return;
        }
        // Signs in with the app user's id as the chat account and its hxPassword value.
        EMChatManager.getInstance().login(loginuser.getId(), loginuser.getHxPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Posted to the main thread because the work enables the button and rebuilds the
                // list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn_send.setEnabled(true);
                        showConversation();
                    }
                });
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.shortToast(ChatActivity.this, "连接聊天服务失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void showConversation() {
        // Looks up the conversation by the peer id; when there is none yet, an empty list is used
        // instead, so the screen shows the empty notice.
        EMConversation conversation = EMChatManager.getInstance().getConversation(userId);
        List<EMMessage> messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
        // The current chat user's name goes with the list so the adapter can tell own messages
        // from the peer's.
        adapter.setMessages(messages, EMChatManager.getInstance().getCurrentUser());
        if (messages.isEmpty()) {
            emptyView.setNotify("暂无聊天记录");
        } else {
            emptyView.setEmptyViewGone();
            // Scrolls to the newest message: with 5 messages that is position 4.
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    private void send() {
        // Trimmed, so input of only spaces counts as empty and is refused.
        final String text = et_input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.shortToast(this, "请输入消息内容");
            return;
        }
        // Addressed to the peer id, the same key showConversation uses to find the conversation.
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The input is cleared only on success, so text that failed to send stays
                        // in the box to send again.
                        et_input.setText("");
                        // Reloads the whole list rather than adding one row, so the screen matches
                        // the conversation exactly.
                        showConversation();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.shortToast(ChatActivity.this, "消息发送失败");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Rows of the conversation: the other user's messages on the left with their picture, the
     * signed-in user's on the right with theirs.
     */
    private static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
        private final Context context;
        private final String peerPhoto;
        private final String myPhoto;
        /**
         * Shows month-day and 24-hour hours:minutes; there is one instance per adapter, used only
         * while binding rows.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        /**
         * Starts empty so getItemCount works before the first setMessages; after that it holds the
         * list passed in.
         */
        private List<EMMessage> messages = new ArrayList<>();
        private String me;

        MessageAdapter(Context context, String peerPhoto, String myPhoto) {
            this.context = context;
            this.peerPhoto = peerPhoto;
            this.myPhoto = myPhoto;
        }

        void setMessages(List<EMMessage> messages, String me) {
            this.messages = messages;
            this.me = me;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            EMMessage message = messages.get(position);
            // A message counts as own only when its sender equals me; a null sender, or a null me,
            // puts it on the peer's side.
            boolean mine = message.getFrom() != null && message.getFrom().equals(me);
            holder.tv_time.setText(timeFormat.format(new Date(message.getMsgTime())));
            holder.tv_text.setText(message.getText());
            holder.ll_row.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            // Both pictures are set visible or gone on every bind because holders are reused
            // between own and peer rows.
            holder.iv_peer.setVisibility(mine ? View.GONE : View.VISIBLE);
            holder.iv_me.setVisibility(mine ? View.VISIBLE : View.GONE);
            // Own and peer pictures use different placeholders while their images load.
            if (mine) {
                Glide.with(context).load(myPhoto).placeholder(R.drawable.default_icon).into(holder.iv_me);
            } else {
                Glide.with(context).load(peerPhoto).placeholder(R.drawable.kym_logo_03).into(holder.iv_peer);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tv_time, tv_text;
            final LinearLayout ll_row;
            final ImageView iv_peer, iv_me;

            ViewHolder(View itemView) {
                super(itemView);
                tv_time = (TextView) itemView.findViewById(R.id.item_chat_tv_time);
                tv_text = (TextView) itemView.findViewById(R.id.item_chat_tv_text);
                ll_row = (LinearLayout) itemView.findViewById(R.id.item_chat_ll_row);
                iv_peer = (ImageView) itemView.findViewById(R.id.item_chat_iv_peer);
                iv_me = (ImageView) itemView.findViewById(R.id.item_chat_iv_me);
            }
        }
    }
}
