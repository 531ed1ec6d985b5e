/*
 * Drives the home screen's first feed against the test server's data and checks what its rows show
 * and which activity each tap starts, with which extras. Each test builds the screen through
 * home(...) from a phone number and a list of tab names, then reads the feed list by row position:
 * row 0 holds a nested store list, row 1 the expert pair, and later rows single items. Taps are
 * checked through started(...), whose result the tests read as the intent of the named activity.
 * The last test instead saves a user with a changed token before the main activity starts.
 */
package com.welleno.xiewen.ui.fragment.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.welleno.xiewen.HomeAppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.application.MyApplication;
import com.welleno.xiewen.bean.UserInfo;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.main.AuthorActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionDetailActivity;
import com.welleno.xiewen.ui.activity.store.SellerStateDetailActivity;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.adapter.main.MoreExpertActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The home recommendations (推荐) from the start: the store strip, the experts and the
 * recommended articles, each opening its screen.
 */
public class CommendFragmentTest extends HomeAppTest {

    @Test
    public void recommendationsShowStoresExpertsAndArticlesThatOpenTheirScreens() {
        // Row positions follow this user's server data: the store strip at 0, the experts at 1 and
        // items from 2 on, and the other tests rely on the same order.
        RecyclerView list = feed(home("13800000001", "推荐", "热点", "行家", "工艺"));
        RecyclerView stores = row(list, 0).findViewById(R.id.comment_rv_stores);
        assertEquals("鞋业观察旗舰店", text(row(stores, 0), R.id.item_commendStores_tv_title));
        View experts = row(list, 1);
        assertEquals("鞋业观察", text(experts, R.id.hangjia_tv_name1));
        assertEquals("老张做鞋", text(experts, R.id.hangjia_tv_name2));
        // The second expert slot, whose name is 老张做鞋, opens the author screen with that expert's
        // id, 2002, as a string extra.
        click(experts, R.id.item_commendHangjia_ll_2);
        assertEquals("2002", started(AuthorActivity.class).getStringExtra("id"));
        click(experts, R.id.item_commendHangjia_rl_more);
        started(MoreExpertActivity.class);

        View first = row(list, 2);
        assertEquals("2025秋冬鞋履趋势", text(first, R.id.artist_tv_title));
        first.performClick();
        Intent article = started(SubscriptionDetailActivity.class);
        assertEquals("2001", article.getStringExtra("id"));
        // The default of -1 makes a missing extra fail here instead of passing as 0.
        assertEquals(0, article.getIntExtra("sectionId", -1));
        // The row is looked up again after the first tap. Its store area opens the store screen,
        // and both of that screen's extras are strings, type included.
        click(row(list, 2), R.id.rl_store);
        Intent store = started(StoreDetailActivity.class);
        assertEquals("2001", store.getStringExtra("storeId"));
        assertEquals("0", store.getStringExtra("type"));

        // Rows 3 and 4 are other kinds of items, and each one opens its own detail screen.
        row(list, 3).performClick();
        assertEquals("2003", started(SellerStateDetailActivity.class).getStringExtra("id"));
        row(list, 4).performClick();
        assertEquals("2002", started(ArticalDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void anArticleWithoutCoversIsListedAndShared() {
        // Emptying article 2001's cover list before the screen loads checks that a row without
        // images still renders and shares.
        server.find("articles", "id", "2001").put("coverList", new JSONArray());
        RecyclerView list = feed(home("13800000001", "推荐", "热点", "行家", "工艺"));
        assertEquals("2025秋冬鞋履趋势", text(row(list, 2), R.id.artist_tv_title));
        click(row(list, 2), R.id.rl_share);
        // No assertion follows, so the test fails only if getting the popup or its list throws.
        popup().findViewById(R.id.share_pop_recycler);
    }

    @Test
    public void aStoreOfTheStripListsItsOwnArticlesAStoreWithoutAnyNoneAndAgainTheRecommendations() {
        RecyclerView list = feed(home("13800000001", "推荐", "热点", "行家", "工艺"));
        RecyclerView stores = row(list, 0).findViewById(R.id.comment_rv_stores);
        // Tapping the first store swaps the rows below the strip for that store's articles.
        row(stores, 0).performClick();
        // a full page of the store's 13 articles: 10 shown under the strip
        untilRows(list, 11);
        // Row 0 stays the strip, so the store's first article is row 1.
        assertEquals("2025秋冬鞋履趋势", text(row(list, 1), R.id.artist_tv_title));
        assertEquals("评论数1", text(row(list, 1), R.id.artist_tv_comment));
        assertEquals("旗舰店秋季新品上架", text(row(list, 2), R.id.artist_tv_title));
        row(list, 2).performClick();
        assertEquals("2003", started(SellerStateDetailActivity.class).getStringExtra("id"));

        // The second store has no articles, which leaves only the strip row.
        row(stores, 1).performClick();
        untilRows(list, 1);
        // the chosen store again: back to the recommendations
        row(stores, 1).performClick();
        // Five rows again: the strip, the experts and the three items seen in the first test.
        untilRows(list, 5);
        assertEquals("2025秋冬鞋履趋势", text(row(list, 2), R.id.artist_tv_title));
    }

    @Test
    public void theFeedShowsWhomTheUserFollowsAndWhatTheUserLikes() {
        // This user's data has a liked item at row 2 and a followed one at row 4.
        MainActivity main = home("13800002001", "推荐", "热点", "设计");
        RecyclerView list = feed(main);
        View liked = row(list, 2);
        // The liked row's count takes the theme color while the followed row's stays dark gray, so
        // the two colors tell the states apart.
        assertEquals("3", text(liked, R.id.artist_tv_likeNum));
        assertEquals(main.getResources().getColor(R.color.themeColor),
                ((TextView) liked.findViewById(R.id.artist_tv_likeNum)).getCurrentTextColor());
        assertEquals("+ 关注", text(liked, R.id.artist_tv_attention));
        View followed = row(list, 4);
        assertEquals("手工缝制皮鞋图集", text(followed, R.id.artist_tv_title));
        assertEquals("已关注", text(followed, R.id.artist_tv_attention));
        assertEquals(main.getResources().getColor(R.color.colorDarkGray),
                ((TextView) followed.findViewById(R.id.artist_tv_likeNum)).getCurrentTextColor());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsToldAndOnlyTheRecommendationsTabShows() {
        UserInfo user = logIn("13800000001");
        // The token is replaced and saved before MainActivity starts, so the screen's first
        // requests carry a token the server does not know.
        user.setToken("expired");
        MyApplication.getInstance().saveUserInfo(user);
        MainActivity main = start(MainActivity.class);
        // The check polls for the toast text instead of checking once, because the refusal only
        // arrives after the request.
        until("the refusal", () -> "登录已失效，请重新登录".equals(toast()));
        // With the session refused, the tab strip holds only 推荐.
        assertEquals(Arrays.asList("推荐"), tabs(main));
    }
}
