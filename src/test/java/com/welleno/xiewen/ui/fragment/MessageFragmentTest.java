/*
 * Tests the message page reached through the concern tab of MainActivity and the screens it opens.
 * messages() logs in, builds the main screen, opens that page and waits for the menu. The main
 * screen's controller is kept in a field so a test can pause and resume it. badge() reads the
 * unread count on the notifications row and open() taps a menu row and follows the screen it
 * starts. The three tests cover reading notifications, which lowers the count; comments and likes
 * with their authors; and a user with nothing to read.
 */
package com.welleno.xiewen.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welleno.xiewen.AppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.need.NeedDetailActivity;
import com.welleno.xiewen.ui.activity.message.CommentMessageActivity;
import com.welleno.xiewen.ui.activity.message.MessageDetailActivity;
import com.welleno.xiewen.ui.activity.message.MyConcernMessageActivity;
import com.welleno.xiewen.ui.activity.message.NotificationMessageActivity;
import com.welleno.xiewen.ui.activity.message.ThumbsUpMessageActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionDetailActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.welleno.xiewen.ui.Screens.clickRow;
import static com.welleno.xiewen.ui.Screens.clickText;
import static com.welleno.xiewen.ui.Screens.frame;
import static com.welleno.xiewen.ui.Screens.listed;
import static com.welleno.xiewen.ui.Screens.root;
import static com.welleno.xiewen.ui.Screens.row;
import static com.welleno.xiewen.ui.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My messages: the 消息 page of the 关注 tab, its unread count, notifications, comments and likes.
 */
@Config(qualifiers = "h1000dp")
public class MessageFragmentTest extends AppTest {

    /**
     * Kept across the helper and the test so the unread count can be refreshed by pause and
     * resume.
     */
    private ActivityController<MainActivity> main;

    private RecyclerView messages(String phone) {
        logIn(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // frame() after tab switches and inside polls gives the views a pass before they are
        // searched.
        click(main.get(), R.id.main_tv_concern);
        frame();
        clickText(main.get().findViewById(R.id.main_tab_concern), "消息");
        RecyclerView menu = main.get().findViewById(R.id.message_recycler);
        // The menu fills after the page is created, so its last row is polled for.
        until("the message menu", () -> {
            frame();
            return row(menu, "我的关注") != null;
        });
        return menu;
    }

    private View badge(RecyclerView menu) {
        // The count sits on the notifications row and is hidden when nothing is unread.
        return row(menu, "通知").findViewById(R.id.privateChat_tv_count);
    }

    private <T extends android.app.Activity> T open(Class<T> type, String text, RecyclerView list) {
        clickRow(list, text);
        return follow(type);
    }

    @Test
    public void notificationsReadOpenWhatTheyPointToAndTheUnreadCountFalls() {
        RecyclerView menu = messages("13800004001");
        until("the unread count", () -> badge(menu).getVisibility() == View.VISIBLE);
        // This user starts with three unread notifications.
        assertEquals("3", ((android.widget.TextView) badge(menu)).getText().toString());

        NotificationMessageActivity notifications = open(NotificationMessageActivity.class, "通知", menu);
        RecyclerView list = notifications.findViewById(R.id.notificationMessage_recycler);
        until("the notifications", () -> listed(list, "新文章推荐") && listed(list, "系统通知"));
        assertTrue(shows(row(list, "订单已发货"), "订单号:DD201803200001"));
        // Opening the list marks notification 4001 read on the server.
        assertEquals("1", server.find("notifications", "id", "4001").getString("isRead"));

        // Each notification opens the screen for what it points to: an order, a demand, or a
        // message detail.
        clickRow(list, "订单已发货");
        MyOrderDetailActivity order = follow(MyOrderDetailActivity.class);
        until("the order", () -> "订单号：DD201803200001".equals(text(order, R.id.orderDetail_tv_orderNum)));
        assertEquals("待收货", text(order, R.id.orderDetail_tv_state));
        clickRow(list, "需求有新的接单");
        NeedDetailActivity need = follow(NeedDetailActivity.class);
        until("the demand", () -> "求购头层牛皮".equals(text(need, R.id.tv_title)));
        clickRow(list, "新文章推荐");
        MessageDetailActivity detail = follow(MessageDetailActivity.class);
        assertEquals("新文章推荐", text(detail, R.id.messageDetail_title));
        assertTrue(text(detail, R.id.messageDetail_detail).contains("鞋匠老王发布了新文章"));
        // The detail's right button opens the article with id 4001.
        click(detail, R.id.top_tv_right);
        Intent article = started(ArticalDetailActivity.class);
        assertEquals("4001", article.getStringExtra("id"));

        // Pausing and resuming the main screen makes the menu fetch the count again; after the
        // reads it is hidden.
        main.pause().resume();
        until("no unread left", () -> {
            frame();
            return badge(menu).getVisibility() == View.GONE;
        });
    }

    @Test
    public void commentsAndLikesShowWhoWroteAndOpenTheArticle() {
        RecyclerView menu = messages("13800004001");
        CommentMessageActivity comments = open(CommentMessageActivity.class, "评论", menu);
        RecyclerView mine = comments.findViewById(R.id.myComment_recycler);
        until("my comments", () -> listed(mine, "讲得很清楚，学到了"));
        assertTrue(shows(row(mine, "讲得很清楚，学到了"), "王读者"));
        // The received tab has its own list, separate from the user's own comments.
        click(comments, R.id.comment_tv_received);
        RecyclerView received = comments.findViewById(R.id.receivedComment_recycler);
        until("the comments received", () -> listed(received, "做工不错！100% 手工吗？"));
        assertTrue(shows(row(received, "做工不错！100% 手工吗？"), "赵匠人"));
        // The tap goes to the comment's rl_comment area, which opens the commented article, id
        // 4040.
        row(received, "做工不错！100% 手工吗？").findViewById(R.id.rl_comment).performClick();
        Intent article = started(SubscriptionDetailActivity.class);
        assertEquals("4040", article.getStringExtra("id"));

        ThumbsUpMessageActivity likes = open(ThumbsUpMessageActivity.class, "点赞", menu);
        RecyclerView likers = likes.findViewById(R.id.thumbsUp_recycler);
        until("the likes", () -> listed(likers, "赞了你的文章《我的第一双手工鞋》"));
        assertTrue(shows(row(likers, "赞了你的文章《我的第一双手工鞋》"), "赵匠人"));
    }

    @Test
    public void nothingToReadShowsNoCountAndEmptyLists() {
        RecyclerView menu = messages("13800004002");
        // settle() lets the count request finish, so the GONE check reflects the reply and not the
        // starting layout.
        settle();
        assertEquals(View.GONE, badge(menu).getVisibility());
        NotificationMessageActivity notifications = open(NotificationMessageActivity.class, "通知", menu);
        until("the empty notifications", () -> shows(root(notifications), "暂无通知消息"));
        CommentMessageActivity comments = open(CommentMessageActivity.class, "评论", menu);
        click(comments, R.id.comment_tv_received);
        until("no comments received", () -> {
            frame();
            // The empty notice is searched from the root view because it may lie outside the list
            // itself.
            return shows(comments.findViewById(R.id.receivedComment_recycler).getRootView(), "暂无评论");
        });
        ThumbsUpMessageActivity likes = open(ThumbsUpMessageActivity.class, "点赞", menu);
        until("no likes", () -> shows(root(likes), "暂无私聊"));
        // The concern entry opens its screen under its own title.
        assertEquals("我的关注", text(open(MyConcernMessageActivity.class, "我的关注", menu), R.id.top_tv_title));
    }
}
