/*
 * Checks the help screen. The FAQ list loads 10 questions, then 2 more on scrolling to the end. A
 * question opens its answer, the phone button opens the dialer, and feedback is sent with a
 * prefilled name and phone and stored by the server. A last test checks that the become-author
 * page opens from the mine tab with its title.
 */
package com.welleno.xiewen.ui.activity.mine;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.FeedbackActivity;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.main.MessageDetailActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Read the FAQ, open an answer, send feedback; the become-an-author page.
 */
public class HelpActivityTest extends MineSteps {

    @Test
    public void faqAnswerAndFeedback() {
        MainActivity main = mineTab("13800000002");
        HelpActivity help = open(main, R.id.min_rl_help, HelpActivity.class);
        RecyclerView list = help.findViewById(R.id.recyclerView);
        // The first page holds 10 questions.
        until("the questions", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("如何注册鞋问账号？", text(row(list, 0), R.id.tv_name));

        // The question's clickable area is rl5 inside the row, not the row itself.
        row(list, 2).findViewById(R.id.rl5).performClick();
        MessageDetailActivity answer = follow(MessageDetailActivity.class);
        assertEquals("如何进行实名认证？", text(answer, R.id.tvTei));
        assertTrue(text(answer, R.id.tv_content).startsWith("在“我的”页面点击认证提示"));

        click(help, R.id.img_phone);
        Intent dial = started();
        // ACTION_DIAL only fills the dialer with the number, so no call permission is involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-6688", dial.getData().toString());

        FeedbackActivity feedback = open(help, R.id.img_question, FeedbackActivity.class);
        // The feedback form arrives filled with the logged-in user's name and phone.
        assertEquals("李皮料", text(feedback, R.id.feedback_et_name));
        assertEquals("13800000002", text(feedback, R.id.feedback_et_phone));
        type(feedback, R.id.feedback_et_content, "希望增加鞋楦分类");
        click(feedback, R.id.feedback_btn_submit);
        // The form closes itself once the server accepts the feedback.
        until("the feedback taken", feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        JSONObject kept = server.find("suggestions", "content", "希望增加鞋楦分类");
        assertEquals("2", kept.getString("userId"));
        assertEquals("13800000002", kept.getString("phone"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        logIn("13800000002");
        HelpActivity help = start(HelpActivity.class);
        RecyclerView list = help.findViewById(R.id.recyclerView);
        until("the first page", () -> list.getAdapter().getItemCount() == 10);
        list.smoothScrollToPosition(9);
        // Advancing the main looper by two seconds lets the smooth scroll finish, so the list's
        // end is reached and the next page is requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second page adds 2 questions, 10 + 2 = 12. Its last question sits at position 11.
        until("the second page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("如何联系客服？", text(row(list, 11), R.id.tv_name));
    }

    @Test
    public void becomeAnAuthorPageOpens() {
        MainActivity main = mineTab("13800000002");
        BecomeAuthorActivity page = open(main, R.id.mine_rl_becomeAuthor, BecomeAuthorActivity.class);
        assertEquals("成为作者/开店", text(page, R.id.top_tv_title));
    }
}
