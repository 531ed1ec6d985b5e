/*
 * Drives the 关注 tab of MainActivity for a logged-in phone number. concernTab logs in, builds the
 * activity, opens the tab and selects a named sub-page. The controller it stores in main is reused
 * by list() and by pause().resume(), which makes the fragments load again. The tests cover
 * followed authors with pinning and unfollowing, followed stores, article and product collections
 * with the dialog for an item that is no longer available, what a recycled row shows after a
 * removal, empty lists, and a refused session. Some tests edit fixture rows before loading. Server
 * rows are read with server.find to check what each action changed.
 */
package com.welleno.xiewen.ui.fragment.concern;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.AppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.main.AuthorActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.welleno.xiewen.ui.Screens.clickRow;
import static com.welleno.xiewen.ui.Screens.clickText;
import static com.welleno.xiewen.ui.Screens.dialog;
import static com.welleno.xiewen.ui.Screens.find;
import static com.welleno.xiewen.ui.Screens.firstTexts;
import static com.welleno.xiewen.ui.Screens.frame;
import static com.welleno.xiewen.ui.Screens.listed;
import static com.welleno.xiewen.ui.Screens.root;
import static com.welleno.xiewen.ui.Screens.row;
import static com.welleno.xiewen.ui.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The authors and stores I follow, my collections: the 关注 tab of the main screen.
 */
@Config(qualifiers = "h1000dp")
public class ConcernTest extends AppTest {

    /**
     * concernTab must run before list() or the pause and resume calls, because this field stays
     * null until it does.
     */
    private ActivityController<MainActivity> main;

    /**
     * The phone picks the fixture user: 13800004001 has follows and collections, and 13800004002
     * has none, as the empty-list test shows. frame() runs between the two clicks, so the sub-page
     * label can be found in the tab that just opened.
     */
    private MainActivity concernTab(String phone, String page) {
        logIn(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.main_tv_concern);
        frame();
        clickText(main.get().findViewById(R.id.main_tab_concern), page);
        return main.get();
    }

    private RecyclerView list(int id) {
        return main.get().findViewById(id);
    }

    /**
     * Returns the concerns row with this id, or null once it is gone, which the unfollow assert
     * relies on. It overloads the base class's follow(Class), which is still used for screens.
     */
    private JSONObject follow(String id) {
        return server.find("concerns", "id", id);
    }

    /**
     * The author already pinned is listed first. Pinning another author moves that author to the
     * top and sets isSticky to "1" on the server, and unpinning sets it back to "0". Opening an
     * author and unfollowing deletes concern 4006.
     */
    @Test
    public void followedAuthorsStuckFirstPinnedAndUnfollowed() {
        concernTab("13800004001", "作者");
        RecyclerView authors = list(R.id.fragment_author_recycle);
        until("the followed authors", () -> listed(authors, "鞋匠老王") && listed(authors, "鞋底厂小陈"));
        assertEquals("皮料小李", firstTexts(authors, R.id.author_concern_tv_name).get(0));
        assertEquals("已置顶", find(row(authors, "皮料小李"), "已置顶").getText().toString());
        assertTrue(shows(row(authors, "皮料小李"), "99+"));

        clickText(row(authors, "鞋匠老王"), "置顶");
        // The first name is compared only once the row is listed again, so a list still being
        // rebuilt does not end the wait early.
        until("pinned first", () -> listed(authors, "鞋匠老王") && "鞋匠老王".equals(firstTexts(authors, R.id.author_concern_tv_name).get(0)));
        assertEquals("置顶成功", toast());
        assertEquals("1", follow("4001").getString("isSticky"));
        clickText(row(authors, "鞋匠老王"), "已置顶");
        until("unpinned", () -> listed(authors, "皮料小李") && "皮料小李".equals(firstTexts(authors, R.id.author_concern_tv_name).get(0)));
        assertEquals("0", follow("4001").getString("isSticky"));

        clickRow(authors, "鞋底厂小陈");
        AuthorActivity author = follow(AuthorActivity.class);
        until("the author", () -> author.findViewById(R.id.activity_author_tv_attention1).getVisibility() == View.VISIBLE);
        click(author, R.id.activity_author_tv_attention1);
        until("unfollowed", () -> "取消成功".equals(toast()));
        assertNull(follow("4006"));
        // The list is checked only after the main activity pauses and resumes, which makes the
        // author fragment load again without the unfollowed author.
        main.pause().resume();
        until("gone from the list", () -> listed(authors, "鞋匠老王") && !listed(authors, "鞋底厂小陈"));
    }

    @Test
    public void followedStoresListAndOpenTheStore() {
        concernTab("13800004001", "店铺");
        RecyclerView stores = list(R.id.fragment_store_recycle);
        until("the followed stores", () -> listed(stores, "老王鞋材店") && listed(stores, "阿美设计工作室"));
        assertEquals("阿美设计工作室", firstTexts(stores, R.id.store_concern_tv_name).get(0));
        assertTrue(shows(row(stores, "老王鞋材店"), "1"));
        clickRow(stores, "老王鞋材店");
        Intent store = started(StoreDetailActivity.class);
        assertEquals("4001", store.getStringExtra("storeId"));
        // A followed store opens with type "1". The famous-company list in the ecology tests opens
        // stores with "0".
        assertEquals("1", store.getStringExtra("type"));
    }

    /**
     * An available article opens its detail with its id. An article that is no longer available
     * shows a dialog instead, and confirming it deletes the collect row on the server and in the
     * list while other rows stay. The product tab is checked the same way.
     */
    @Test
    public void collectionsOpenAndRemoveWhatIsNoLongerAvailable() {
        concernTab("13800004001", "收藏");
        RecyclerView articles = list(R.id.articleCollect_recycler);
        until("the collected articles", () -> listed(articles, "冬季棉鞋的五种鞋底工艺") && listed(articles, "2018 春夏流行色"));
        clickRow(articles, "冬季棉鞋的五种鞋底工艺");
        Intent article = started(ArticalDetailActivity.class);
        assertEquals("4001", article.getStringExtra("id"));

        clickRow(articles, "2018 春夏流行色");
        assertTrue(shows(dialog().getWindow().getDecorView(), "文章已失效，是否删除？"));
        clickText(dialog().getWindow().getDecorView(), "确定");
        until("the invalid article removed", () -> !listed(articles, "2018 春夏流行色"));
        assertNull(server.find("collects", "id", "4002"));
        assertTrue(listed(articles, "冬季棉鞋的五种鞋底工艺"));

        clickText(main.get().findViewById(R.id.collect_concern_tl_tabView), "产品收藏");
        RecyclerView products = list(R.id.collectProduct_recycler);
        until("the collected products", () -> listed(products, "头层牛皮") && listed(products, "PU 合成革"));
        assertTrue(shows(row(products, "头层牛皮"), "¥ 58.00"));
        clickRow(products, "头层牛皮");
        Intent product = started(GoodsDetailActivity1.class);
        assertEquals("4001", product.getStringExtra("id"));
        clickRow(products, "PU 合成革");
        assertTrue(shows(dialog().getWindow().getDecorView(), "物品已失效，是否删除？"));
        clickText(dialog().getWindow().getDecorView(), "确定");
        until("the invalid product removed", () -> !listed(products, "PU 合成革"));
        assertNull(server.find("collects", "id", "4004"));
    }

    /**
     * The fixture edits make 4005 a video and give 4001 one cover and a storeId of 0. After the
     * video row is removed, the row that moves into its place must show its own picture. It must
     * also hide the seller badge, because its author has no store.
     */
    @Test
    public void aPictureRowTakingTheRowOfARemovedVideoShowsItsPicture() {
        server.find("articles", "id", "4005").put("isVedio", "1");
        server.find("articles", "id", "4001").put("coverList", Arrays.asList("http://img.cdn.example/app/images/article4001_1.png"));
        server.find("authors", "id", "4001").put("storeId", 0);
        concernTab("13800004001", "收藏");
        RecyclerView articles = list(R.id.articleCollect_recycler);
        until("the collected articles", () -> listed(articles, "冬季棉鞋的五种鞋底工艺") && listed(articles, "2018 春夏流行色"));
        clickRow(articles, "2018 春夏流行色");
        clickText(dialog().getWindow().getDecorView(), "确定");
        until("the video removed", () -> !listed(articles, "2018 春夏流行色"));
        assertTrue(row(articles, "冬季棉鞋的五种鞋底工艺").findViewById(R.id.collectArticle2_iv_img).isShown());
        assertFalse("no store, no seller badge", row(articles, "冬季棉鞋的五种鞋底工艺").findViewById(R.id.collectArticle2_rtv_seller).isShown());
    }

    /**
     * 4005 gets three covers and 4001 gets two. After 4005's row is removed, the row that moves
     * into its place must show the kym_logo_03 drawable in its empty third slot, not 4005's third
     * picture.
     */
    @Test
    public void aThreePictureRowTakingTheRowOfARemovedOneShowsNoPictureOfIt() {
        server.find("articles", "id", "4005").put("coverList", Arrays.asList("http://img.cdn.example/app/images/article4005_1.png",
                "http://img.cdn.example/app/images/article4005_2.png", "http://img.cdn.example/app/images/article4005_3.png"));
        server.find("articles", "id", "4001").put("coverList", Arrays.asList("http://img.cdn.example/app/images/article4001_1.png",
                "http://img.cdn.example/app/images/article4001_2.png"));
        concernTab("13800004001", "收藏");
        RecyclerView articles = list(R.id.articleCollect_recycler);
        // Waiting until the third image has a drawable makes sure the removed row had really
        // loaded a picture there before it is removed.
        until("the third picture", () -> listed(articles, "2018 春夏流行色") && listed(articles, "冬季棉鞋的五种鞋底工艺")
                && ((ImageView) row(articles, "2018 春夏流行色").findViewById(R.id.collectArticle_iv_img3)).getDrawable() != null);
        clickRow(articles, "2018 春夏流行色");
        clickText(dialog().getWindow().getDecorView(), "确定");
        until("removed", () -> !listed(articles, "2018 春夏流行色"));
        ImageView third = row(articles, "冬季棉鞋的五种鞋底工艺").findViewById(R.id.collectArticle_iv_img3);
        assertEquals(R.drawable.kym_logo_03, shadowOf(third.getDrawable()).getCreatedFromResId());
    }

    /**
     * The second user has nothing followed or collected. frame() runs on each check of the
     * condition, so all four sub-pages get drawn and their empty texts can be found.
     */
    @Test
    public void emptyListsSayWhatIsMissing() {
        MainActivity screen = concernTab("13800004002", "作者");
        until("the empty lists", () -> {
            frame();
            return shows(root(screen), "暂无作者关注") && shows(root(screen), "暂无店铺关注")
                    && shows(root(screen), "暂无文章收藏") && shows(root(screen), "暂无产品收藏");
        });
        assertEquals(0, list(R.id.fragment_author_recycle).getAdapter().getItemCount());
    }

    /**
     * Logging in again with the same phone while the screen is open replaces the session. On
     * resume the page reloads with the old session, and the server refuses it with a toast.
     */
    @Test
    public void aSessionEndedByALogInElsewhereIsRefused() {
        concernTab("13800004002", "作者");
        until("the empty list", () -> shows(root(main.get()), "暂无作者关注"));
        logIn("13800004002");
        main.pause().resume();
        until("the refusal", () -> "登录已失效，请重新登录".equals(toast()));
    }
}
