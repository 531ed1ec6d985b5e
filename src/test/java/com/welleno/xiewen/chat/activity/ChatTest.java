/*
 * Drives ChatActivity as a store's support chat. One test logs in, opens the chat from a product
 * screen, sends two messages and checks they are listed again when the chat is reopened. The other
 * checks that the chat signs in with the saved user, rejects an empty message or an empty chat
 * partner, and keeps sending disabled when no user is saved. The storeService, shown and send
 * helpers serve both tests. EMChatManager's sign-in state is changed directly between steps, so
 * the steps inside each test rely on running in their written order.
 */
package com.welleno.xiewen.chat.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.welleno.xiewen.AppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.ui.activity.LoginActivity;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubserver.Server;

import static com.welleno.xiewen.ui.Screens.firstTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Chat with a store's service, opened as a product's 客服 opens it (GoodsDetailActivity1, or
 * StoreDetailActivity's contact popup): the store's chat user "s" + storeId, titled 在线客服, with
 * the store's picture.
 */
public class ChatTest extends AppTest {

    /**
     * Builds the extras a product's support button is expected to put. For storeId "1002" the chat
     * user is "s1002" and the photo is Server.IMAGE_BASE + "store1002.png". Callers can replace
     * one extra with putExtra on the returned intent, as the empty-userId case does.
     */
    private static Intent storeService(String storeId) {
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", "s" + storeId)
                .putExtra("userName", "在线客服")
                .putExtra("photoUrl", Server.IMAGE_BASE + "store" + storeId + ".png");
    }

    /** The texts of the conversation's rows, top to bottom. */
    private static List<String> shown(ChatActivity chat) {
        // Reads item_chat_tv_text from each row that is currently a child of the RecyclerView, so
        // only laid-out rows count; an empty list means no row is attached.
        return firstTexts((RecyclerView) chat.findViewById(R.id.chat_rv_messages), R.id.item_chat_tv_text);
    }

    /**
     * Types, taps send, then waits for the input to clear, so the next send does not type into a
     * field still holding this text.
     */
    private static void send(ChatActivity chat, String text) {
        type(chat, R.id.chat_et_input, text);
        click(chat, R.id.chat_btn_send);
        until("the message sent", () -> text(chat, R.id.chat_et_input).isEmpty());
    }

    /**
     * Logging in through the screen comes first because the send button is only expected to enable
     * after a chat sign-in; the messages must then survive finishing the chat and opening it again
     * from the same product screen.
     */
    @Test
    public void twoMessagesToAStoreServiceAreThereWhenTheChatOpensAgain() {
        LoginActivity login = loginScreen();
        logIn(login, "13800000001", "abc123");
        until("the main screen", login::isFinishing);
        follow(MainActivity.class);

        GoodsDetailActivity1 product = start(GoodsDetailActivity1.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity1.class).putExtra("id", "6001"));
        until("the product", () -> "超纤革A".equals(text(product, R.id.goodDetail_tv_name)));
        click(product, R.id.kefu);
        ChatActivity chat = follow(ChatActivity.class);
        assertEquals("在线客服", text(chat, R.id.top_tv_title));
        // A fresh conversation shows the empty notice text before any message is sent.
        assertEquals("暂无聊天记录", text(chat, R.id.empty_iv_notify));
        // Typing starts only after the send button becomes enabled, which marks the end of the
        // chat sign-in.
        until("signed in to the chat", () -> chat.findViewById(R.id.chat_btn_send).isEnabled());
        send(chat, "超纤革A有现货吗");
        send(chat, "要黑色的");
        assertEquals(Arrays.asList("超纤革A有现货吗", "要黑色的"), shown(chat));
        // Finishing only the chat leaves the product screen open, so its support button can start
        // a second ChatActivity.
        chat.finish();

        click(product, R.id.kefu);
        ChatActivity again = follow(ChatActivity.class);
        // Waits for both rows, since the reopened chat may not list its history right after it is
        // created.
        until("the conversation", () -> shown(again).size() == 2);
        assertEquals(Arrays.asList("超纤革A有现货吗", "要黑色的"), shown(again));
        assertEquals(View.GONE, again.findViewById(R.id.empty_layout).getVisibility());
        // Row 1 is the second message, "要黑色的"; it was sent by the signed-in user, so only the
        // own-side avatar may be visible.
        View row = ((RecyclerView) again.findViewById(R.id.chat_rv_messages)).getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_chat_iv_me).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_chat_iv_peer).getVisibility());
    }

    @Test
    public void chatSignsInWithTheSavedUserOrAsksToLogIn() {
        // Logs out of the chat service first, so the sign-in checked below has to come from the
        // user saved by logIn and not from an earlier session.
        EMChatManager.getInstance().logout();
        logIn("13800000002");
        ChatActivity chat = start(ChatActivity.class, storeService("1002"));
        until("signed in to the chat", () -> chat.findViewById(R.id.chat_btn_send).isEnabled());
        // The chat must have signed in as "2", the id expected for the saved user.
        assertEquals("2", EMChatManager.getInstance().getCurrentUser());
        // Tapping send with an empty input may only toast; it must add no row.
        click(chat, R.id.chat_btn_send);
        assertEquals("请输入消息内容", toast());
        assertTrue(shown(chat).isEmpty());

        // An empty userId replaces the store's id; the screen toasts and finishes at once.
        ChatActivity nobody = start(ChatActivity.class, storeService("1002").putExtra("userId", ""));
        assertEquals("聊天对象不存在", toast());
        assertTrue(nobody.isFinishing());

        // Both the chat session and the saved user are cleared, so nothing is left to sign in
        // with; the screen then asks for a login and keeps sending disabled.
        EMChatManager.getInstance().logout();
        MyApplication.getInstance().saveUserInfo(null);
        ChatActivity signedOut = start(ChatActivity.class, storeService("1002"));
        assertEquals("请先登录", toast());
        assertFalse(signedOut.findViewById(R.id.chat_btn_send).isEnabled());
    }
}
