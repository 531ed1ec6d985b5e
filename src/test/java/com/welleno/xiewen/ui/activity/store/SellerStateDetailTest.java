/*
 * Reads a store post opened through ReadingTest's article() helper and exercises its comments and
 * likes. open() logs in, opens post 3005 and waits for its text. list() returns the one
 * RecyclerView that shows the comments and, after the like button, the likers. The first test
 * checks the post, posts a comment and likes the post, verifying each against the server's rows.
 * The second scrolls to the bottom and drags upward to load the rest of the comments.
 */
package com.welleno.xiewen.ui.activity.store;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.cjj.MaterialRefreshLayout;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ReadingTest;
import com.welleno.xiewen.ui.adapter.subscription.DianzanAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Read a store's post (SellerStateDetailActivity, opened by the feeds for type 2) and comment
 * on it; its comments come a page at a time.
 */
public class SellerStateDetailTest extends ReadingTest {

    private static SellerStateDetailActivity open() {
        // Both tests read as the same user, whose server id "2" the first test checks on the new
        // comment and the like.
        logIn("13800000002");
        SellerStateDetailActivity screen = article(SellerStateDetailActivity.class, "3005");
        // Content text being non-empty is the sign the post's request has returned.
        until("the post", () -> text(screen, R.id.sellerStateDetail_tv_content).length() > 0);
        return screen;
    }

    private static RecyclerView list(SellerStateDetailActivity screen) {
        // The same list holds the comments and, after the like button, the likers, so callers must
        // re-read its adapter.
        return (RecyclerView) screen.findViewById(R.id.recyclerView);
    }

    @Test
    public void readsAStorePostAndCommentsAndLikesIt() {
        SellerStateDetailActivity screen = open();
        assertEquals("王设计", text(screen, R.id.top_tv_title));
        assertEquals("本店春季新品已上架，欢迎选购。", text(screen, R.id.sellerStateDetail_tv_content).trim());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sellerStateDetail_iv_img).getVisibility());
        // The first page holds ten comments; the second test loads the rest.
        until("the comments", () -> list(screen).getAdapter().getItemCount() == 10);

        // clickAtFocus focuses the comment box and send submits the text typed into it.
        clickAtFocus(screen, R.id.xiepinglun);
        send("什么时候发货？");
        // A new comment is shown at position 0, above the older ones.
        until("the new comment on top", () -> texts(list(screen).getChildAt(0)).contains("什么时候发货？"));
        assertEquals("2", server.find("comments", "content", "什么时候发货？").getString("userId"));

        click(screen, R.id.iv_dianzan);
        // The like button swaps the list's adapter to DianzanAdapter, which is what this waits
        // for.
        until("the likes shown", () -> list(screen).getAdapter() instanceof DianzanAdapter);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sellerStateDetail_dianzan_xiahuaxian).getVisibility());
        until("the like on top", () -> list(screen).getChildCount() > 0 && texts(list(screen).getChildAt(0)).contains("李皮料"));
        assertTrue(rowsOf("praises", "3005").stream().anyMatch(p -> "2".equals(p.getString("userId"))));
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageOfComments() {
        SellerStateDetailActivity screen = open();
        until("the first page", () -> list(screen).getAdapter().getItemCount() == 10);
        MaterialRefreshLayout refresh = (MaterialRefreshLayout) screen.findViewById(R.id.articleCollect_refresh);
        ScrollView page = (ScrollView) refresh.getChildAt(0);
        // Scrolling to the bottom first lets the refresh layout read the upward drag as a request
        // for more rather than as a scroll.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        assertTrue(!page.canScrollVertically(1));
        long now = SystemClock.uptimeMillis();
        // Down at y 300, move to 150, up at 100: a 200-pixel upward drag within 100 ms.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // The expected total is counted from the server's rows, so the test holds however many
        // comments the second page brings.
        int all = rowsOf("comments", "3005").size();
        until("the next page", () -> list(screen).getAdapter().getItemCount() == all);
    }
}
