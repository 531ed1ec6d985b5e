/*
 * Checks the comment-and-like screen opened from a picture article. It covers posting a comment,
 * replying to it, liking, and the article's counts after returning. It also checks the empty-list
 * placeholders and that a blank comment is refused. page, list and firstRow find a tab's fragment,
 * its list and the text of the list's top row.
 */
package com.welleno.xiewen.ui.activity.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ReadingTest;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Comment on, reply to and like an article, from the picture article's page.
 */
public class CommentAndPraiseTest extends ReadingTest {

    /** The page of the tab (0 comments, 1 likes), shown. */
    private static View page(CommentAndPraiseActivity screen, int tab) {
        ((ViewPager) screen.findViewById(R.id.goodMaterial_vp_viewPager)).setCurrentItem(tab);
        // Selecting the tab first makes the pager create and attach that tab's fragment. The
        // attached fragments are then searched for CommentFragment when tab is 0 and for
        // PraiseFragment for any other tab.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if ((tab == 0 ? CommentFragment.class : PraiseFragment.class).isInstance(fragment)) return fragment.getView();
        }
        // Reached only when no attached fragment matches the wanted class.
        throw new AssertionError("no page " + tab);
    }

    private static RecyclerView list(CommentAndPraiseActivity screen, int tab) {
        // Both pages use the same list id, so the page has to be resolved before the list.
        return (RecyclerView) page(screen, tab).findViewById(R.id.myComment_recycler);
    }

    private static String firstRow(RecyclerView list) {
        // Joins the top row's texts with spaces. An empty list gives "", so a contains check fails
        // and until keeps waiting.
        return list.getChildCount() == 0 ? "" : String.join(" ", texts(list.getChildAt(0)));
    }

    @Test
    public void commentsRepliesAndLikesAndTheArticleCountsThem() {
        logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticalDetailActivity.class);
        intent.putExtra("id", "3003");
        intent.putExtra("sectionId", 0);
        ActivityController<ArticalDetailActivity> article = Robolectric.buildActivity(ArticalDetailActivity.class, intent).setup();
        // Waits for a non-empty count so that parseInt below gets a number.
        until("the article", () -> text(article.get(), R.id.tv_commentCount).length() > 0);
        int comments = Integer.parseInt(text(article.get(), R.id.tv_commentCount));
        int likes = Integer.parseInt(text(article.get(), R.id.tv_dianzanCount));

        click(article.get(), R.id.xiepinglun);
        CommentAndPraiseActivity screen = follow(CommentAndPraiseActivity.class);
        RecyclerView commentList = list(screen, 0);
        clickAtFocus(screen, R.id.xiepinglun);
        // Before any row is tapped, the input popup is a plain comment bar, not a reply bar.
        assertEquals("写评论....", ((TextView) popup().findViewById(R.id.xiepinglun1)).getHint().toString());
        send("鞋楦做得很精细 100%");
        until("the new comment on top", () -> firstRow(commentList).contains("鞋楦做得很精细 100%"));
        List<JSONObject> kept = rowsOf("comments", "3003");
        // The last comment row stored for the article is taken as the one just sent.
        JSONObject comment = kept.get(kept.size() - 1);
        assertEquals("鞋楦做得很精细 100%", comment.getString("content"));
        assertEquals("1", comment.getString("userId"));

        shadowOf(screen).setCurrentFocus(screen.getWindow().getCurrentFocus());
        // Tapping the top row, which is the new comment, turns the bar into a reply to that
        // comment's author, as the hint shows.
        commentList.getChildAt(0).performClick();
        until("the reply bar", () -> "对张鞋匠回复：".equals(((TextView) popup().findViewById(R.id.xiepinglun1)).getHint().toString()));
        send("谢谢");
        until("the reply on top", () -> firstRow(commentList).contains("回复 张鞋匠:谢谢"));
        // The reply is stored with replyId set to the id of the comment it answers.
        assertEquals(comment.getString("id"), server.find("comments", "content", "谢谢").getString("replyId"));

        click(screen, R.id.iv_dianzan);
        // Asking for tab 1 also switches the pager to the likes page.
        RecyclerView likeList = list(screen, 1);
        until("the like listed", () -> firstRow(likeList).contains("张鞋匠"));

        screen.finish();
        article.pause().resume();
        // The comment and the reply add two to the comment count, and the like adds one. For
        // example, 5 comments and 3 likes become "7" and "4".
        until("the counts", () -> text(article.get(), R.id.tv_commentCount).equals(String.valueOf(comments + 2)));
        assertEquals(String.valueOf(likes + 1), text(article.get(), R.id.tv_dianzanCount));
    }

    @Test
    public void emptyListsSayNoneAndAnEmptyCommentIsNotSent() {
        logIn("13800000002");
        ArticalDetailActivity article = article(ArticalDetailActivity.class, "3004");
        until("the article", () -> text(article, R.id.tv_commentCount).length() > 0);
        click(article, R.id.ll_praise);
        CommentAndPraiseActivity screen = follow(CommentAndPraiseActivity.class);
        // The like entry opens the screen on the likes tab, index 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.goodMaterial_vp_viewPager)).getCurrentItem());
        until("no likes", () -> texts(page(screen, 1)).contains("暂无点赞"));
        until("no comments", () -> texts(page(screen, 0)).contains("暂无评论"));

        clickAtFocus(screen, R.id.xiepinglun);
        send("");
        // A blank comment is refused with a toast. settle then gives any request time to land, and
        // none must have.
        assertEquals("请输入评论", toast());
        settle();
        assertTrue(rowsOf("comments", "3004").isEmpty());
    }
}
