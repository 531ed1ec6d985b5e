/*
 * Drives the author page in simulated screens against the in-memory server that the base test
 * class provides. Each test logs in, opens a screen, and uses until to wait for asynchronous
 * replies. It then checks the views, the intents that taps start, and the follow rows the server
 * keeps, which it reads through follows. The first test reaches the author from the main screen's
 * follow list and resumes that screen at the end, so it also checks that the list reloads. The
 * class-wide height qualifier gives every test a 1000dp-tall screen, so more list rows are laid
 * out at once for the text lookups.
 */
package com.welleno.xiewen.ui.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.welleno.xiewen.AppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionDetailActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.main.MoreExpertActivity;
import com.welleno.xiewen.ui.fragment.main.AuthorStoreFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;

import static com.welleno.xiewen.ui.Screens.clickRow;
import static com.welleno.xiewen.ui.Screens.clickText;
import static com.welleno.xiewen.ui.Screens.dialog;
import static com.welleno.xiewen.ui.Screens.frame;
import static com.welleno.xiewen.ui.Screens.listed;
import static com.welleno.xiewen.ui.Screens.row;
import static com.welleno.xiewen.ui.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * An author's page: profile, articles, store and expert services, following and unfollowing.
 */
@Config(qualifiers = "h1000dp")
public class AuthorActivityTest extends AppTest {

    /**
     * Scans every row of the server's "concerns" table and returns true only when a row has this
     * userId, type "0" and this authorId as referId. Both arguments must be non-null, because
     * equals is called on them. With no match, including an empty table, it returns false.
     */
    private static boolean follows(String userId, String authorId) {
        for (Object o : server.table("concerns")) {
            com.alibaba.fastjson.JSONObject follow = (com.alibaba.fastjson.JSONObject) o;
            if (userId.equals(follow.getString("userId")) && "0".equals(follow.getString("type"))
                    && authorId.equals(follow.getString("referId"))) return true;
        }
        return false;
    }

    @Test
    public void authorPageShowsArticlesStoreAndServicesAndFollowsAgain() {
        logIn("13800004001");
        // setup() takes the main activity through create, start and resume, so the follow tab can
        // be tapped at once.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.main_tv_concern);
        frame();
        RecyclerView authors = main.get().findViewById(R.id.fragment_author_recycle);
        until("the followed authors", () -> listed(authors, "设计师阿美"));
        clickRow(authors, "设计师阿美");
        // Takes the AuthorActivity that the row tap started, so that the rest of the test works on
        // it.
        final AuthorActivity author = follow(AuthorActivity.class);
        // The profile arrives asynchronously. Every assertion below depends on this wait having
        // seen the name.
        until("the author", () -> "设计师阿美".equals(text(author, R.id.activity_author_tv_storeName)));
        assertEquals("粉丝数:1", text(author, R.id.tv_nus));
        // attention1 is the "already following" button: tapping it further down unfollows and
        // brings up attention instead.
        assertEquals(View.VISIBLE, author.findViewById(R.id.activity_author_tv_attention1).getVisibility());
        assertEquals(View.VISIBLE, author.findViewById(R.id.activity_author_tv_expert).getVisibility());
        assertEquals(View.VISIBLE, author.findViewById(R.id.activity_author_tv_seller).getVisibility());

        RecyclerView articles = author.findViewById(R.id.fragment_author_article_rv);
        until("the articles", () -> listed(articles, "女鞋楦型趋势"));
        // An article that is listed for the author on the server but taken down must not appear as
        // a row.
        assertNull("taken down", row(articles, "2018 春夏流行色"));
        clickRow(articles, "女鞋楦型趋势");
        Intent article = started(SubscriptionDetailActivity.class);
        // The article row passes its id in the "id" extra to the subscription detail screen.
        assertEquals("4006", article.getStringExtra("id"));

        // Switches tabs by tapping the tab title text inside the tab layout.
        clickText(author.findViewById(R.id.activity_author_tl), "店铺");
        until("the store", () -> "阿美设计工作室".equals(text(author, R.id.authorStore_tv_name)));
        assertEquals("广东省广州市南海区鞋材城4002号", text(author, R.id.authorStore_tv_address));
        click(author, R.id.authorStore_rtv_goStore);
        Intent store = started(StoreDetailActivity.class);
        // The go-to-store button passes the store's id in "storeId".
        assertEquals("4002", store.getStringExtra("storeId"));

        clickText(author.findViewById(R.id.activity_author_tl), "行家服务");
        RecyclerView services = author.findViewById(R.id.fragment_expert_rv);
        until("the expert services", () -> listed(services, "鞋款设计指导") && listed(services, "流行色周报"));
        // A service the user already subscribes to shows the subscribed marker in its row.
        assertTrue(shows(row(services, "流行色周报"), "已订阅"));

        click(author, R.id.activity_author_tv_attention1);
        until("unfollowed", () -> "取消成功".equals(toast()));
        assertEquals(View.VISIBLE, author.findViewById(R.id.activity_author_tv_attention).getVisibility());
        // The unfollow must reach the server: no type "0" row is left for this user and author.
        assertTrue(!follows("4001", "4003"));
        click(author, R.id.activity_author_tv_attention);
        until("followed", () -> "关注成功".equals(toast()));
        assertTrue(follows("4001", "4003"));
        author.finish();
        // Pausing and resuming the main screen makes its follow list fetch again, and the
        // re-followed author must be back.
        main.pause().resume();
        until("in the follow list again", () -> listed(authors, "设计师阿美"));
    }

    @Test
    public void anAuthorWithoutStoreOrServicesHasOneTab() {
        logIn("13800004002");
        // Opens the author directly by "id", without passing through the follow list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class).putExtra("id", "4002");
        final AuthorActivity author = start(AuthorActivity.class, intent);
        until("the author", () -> "皮料小李".equals(text(author, R.id.activity_author_tv_storeName)));
        ViewPager pages = author.findViewById(R.id.activity_author_vp);
        // With no store and no expert services, the pager holds only the article page, and the tab
        // layout is hidden.
        assertEquals(1, pages.getAdapter().getCount());
        assertEquals(View.GONE, author.findViewById(R.id.activity_author_tl).getVisibility());
        // This user does not follow the author, so the plain follow button shows. The seller badge
        // is hidden.
        assertEquals(View.VISIBLE, author.findViewById(R.id.activity_author_tv_attention).getVisibility());
        assertEquals(View.GONE, author.findViewById(R.id.activity_author_tv_seller).getVisibility());
        RecyclerView articles = author.findViewById(R.id.fragment_author_article_rv);
        until("the article", () -> listed(articles, "皮料的分级"));
    }

    @Test
    public void aVideoArticleShowsItsFirstFrameOnceItIsRead() {
        Bitmap first = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // The frame is registered at time 0 for the video's source before the page opens, so the
        // page finds it when it extracts the first frame.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("http://img.cdn.example/app/images/v3004.mp4", new HashMap<>()), 0, first);
        logIn("13800004001");
        AuthorActivity author = start(AuthorActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class).putExtra("id", "3001"));
        // The article list belongs to a fragment whose view may not exist yet, hence the null
        // check before looking for the row.
        until("the video", () -> author.findViewById(R.id.fragment_author_article_rv) != null
                && listed(author.findViewById(R.id.fragment_author_article_rv), "鞋底成型视频"));
        RecyclerView articles = author.findViewById(R.id.fragment_author_article_rv);
        ImageView thumbnail = row(articles, "鞋底成型视频").findViewById(R.id.artist_iv_firstImage);
        // The bitmap is identified by its width of 8 rather than by identity, because the
        // thumbnail may hold a different Bitmap object.
        until("the first frame", () -> thumbnail.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == first.getWidth());
    }

    @Test
    public void storeTapsBeforeTheStoreIsInDoNothingAndAReplyAfterThePageIsGoneIsDropped() {
        logIn("13800004001");
        // All of the setup runs while this thread holds the server object's lock. The fragment is
        // added, tapped on all three controls and removed again before the block ends.
        synchronized (server) {
            AuthorActivity author = start(AuthorActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class).putExtra("id", "4003"));
            AuthorStoreFragment store = AuthorStoreFragment.newInstance("4003");
            // commitNow attaches the fragment synchronously, so that getView() below is not null.
            author.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
            // These are the store's QR image, address row and share button, tapped while no store
            // data has been shown yet.
            for (int id : new int[]{R.id.authorStore_iv_ewm, R.id.ll_address, R.id.authorStore_rtv_share}) {
                click(store.getView(), id);
            }
            author.getSupportFragmentManager().beginTransaction().remove(store).commitNow();
        }
        // settle lets pending work finish. Neither the early taps nor any reply after removal may
        // start a screen.
        settle();
        nothingStarted();
    }

    @Test
    public void moreOnAnUnknownAuthorKeepsThePageOpen() {
        logIn("13800004002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class).putExtra("id", "9999");
        final AuthorActivity author = start(AuthorActivity.class, intent);
        // The id 9999 matches no author, so the server's refusal is shown as a toast.
        until("the author refused", () -> "作者不存在".equals(toast()));
        click(author, R.id.activity_author_more);
        // After the refusal, the more button must leave the activity running.
        assertFalse(author.isFinishing());
    }

    @Test
    public void expertAccountsAreFollowedAndUnfollowedFromTheList() {
        logIn("13800004002");
        final MoreExpertActivity experts = start(MoreExpertActivity.class);
        // The screen's title is set by the activity.
        assertEquals("鞋问行家号", text(experts, R.id.top_tv_title));
        RecyclerView list = experts.findViewById(R.id.moreExpert_rv);
        until("the experts", () -> listed(list, "鞋匠老王") && listed(list, "设计师阿美"));
        // A user without expert standing is not listed.
        assertNull("no expert", row(list, "皮料小李"));
        clickText(row(list, "鞋匠老王"), "+关注");
        // The row is looked up again instead of being kept, because the list rebinds its rows
        // after each change.
        until("followed", () -> listed(list, "鞋匠老王") && shows(row(list, "鞋匠老王"), "已关注"));
        assertTrue(follows("4002", "4001"));

        clickText(row(list, "鞋匠老王"), "已关注");
        // Unfollowing first asks for confirmation in a dialog; only its positive button sends the
        // request.
        assertTrue(shows(dialog().getWindow().getDecorView(), "确定要取消关注吗？"));
        dialog().findViewById(R.id.btn_pos).performClick();
        until("unfollowed", () -> listed(list, "鞋匠老王") && shows(row(list, "鞋匠老王"), "+关注"));
        assertTrue(!follows("4002", "4001"));

        clickRow(list, "设计师阿美");
        Intent author = started(AuthorActivity.class);
        // Tapping an expert's row opens that author's page with the author's id in "id".
        assertEquals("4003", author.getStringExtra("id"));
    }
}
