/*
 * Drives the article detail screen. Each test logs user 13800000001 in, opens an article by id and
 * waits for its title. It then checks the loaded text, picture rows and product tags, or taps the
 * like, collect, share and recommend controls. Results are checked three ways: by the toast the
 * screen shows, by the intent it starts, and by the rows the test server keeps or the shares the
 * share library records. Some tests first edit the server's article data, or register a failure
 * for a video link, so the screen loads that changed data.
 */
package com.welleno.xiewen.ui.activity.mine.subscription;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ReadingTest;
import com.welleno.xiewen.ui.activity.order.GoodsPreviewActivity;
import com.welleno.xiewen.views.SharePopwindows;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Read an article (SubscriptionDetailActivity, opened by the feeds for showType 0 and 2),
 * share it; the like, collect and recommend rules of the page.
 */
public class SubscriptionDetailTest extends ReadingTest {

    private static SubscriptionDetailActivity open(String id) {
        logIn("13800000001");
        SubscriptionDetailActivity screen = article(SubscriptionDetailActivity.class, id);
        // The title stays empty until the article has loaded, so waiting for it lets the tests
        // read views straight away.
        until("the article", () -> text(screen, R.id.title).length() > 0);
        return screen;
    }

    @Test
    public void readsAnArticleAndOpensTheGoodsPreviewFromAProductTag() {
        SubscriptionDetailActivity screen = open("3002");
        assertEquals("飞织鞋面的做法", text(screen, R.id.title));
        assertEquals("王设计", text(screen, R.id.tv_name));
        assertEquals("文章内容来自鞋业周刊", text(screen, R.id.tv_zhuanzai));
        // The expected label keeps its three trailing spaces, exactly as the screen writes them.
        assertEquals("工艺   ", text(screen, R.id.label1));
        RecyclerView contents = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Waits for the first content row and for its picture layout to hold two children: the
        // picture, and the product tag added after it.
        until("the pictures and their tags", () -> contents.getChildCount() > 0
                && ((ViewGroup) contents.getChildAt(0).findViewById(R.id.rl_image)).getChildCount() == 2);
        View picture = contents.getChildAt(0);
        assertEquals("鞋面采用飞织工艺，一次成型。", ((TextView) picture.findViewById(R.id.tvTit)).getText().toString());
        ViewGroup tag = (ViewGroup) ((ViewGroup) picture.findViewById(R.id.rl_image)).getChildAt(1);
        assertTrue(texts(tag).contains("飞织鞋面"));
        assertTrue(texts(tag).contains("￥ 35.00"));

        tag.getChildAt(0).performClick();
        Intent preview = started(GoodsPreviewActivity.class);
        // Tapping the tag sends the product id as both id and labelId, together with ttype 1.
        assertEquals("3001", preview.getStringExtra("id"));
        assertEquals("3001", preview.getStringExtra("labelId"));
        assertEquals(1, preview.getIntExtra("ttype", 0));
    }

    @Test
    public void aVideoThatCannotBeOpenedStillShowsItsRow() {
        String video = "http://img.cdn.example/app/images/v3002.mp4";
        JSONObject first = server.find("articles", "id", "3002").getJSONArray("contentList").getJSONObject(0);
        // The first content entry becomes a video with this link, and the shadow retriever throws
        // when it is given that link as its data source. The row is therefore built while reading
        // the video fails, and its caption must still show.
        first.put("type", "1");
        first.put("content", video);
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(video, new HashMap<>()), new RuntimeException("setDataSource failed"));
        SubscriptionDetailActivity screen = open("3002");
        RecyclerView contents = (RecyclerView) screen.findViewById(R.id.recyclerView);
        until("the video's row", () -> contents.getChildCount() > 0);
        assertEquals("鞋面采用飞织工艺，一次成型。", text(contents.getChildAt(0), R.id.tvTit));
    }

    @Test
    public void anArticleTheServerDoesNotHaveLeavesItsButtonsInert() {
        logIn("13800000001");
        SubscriptionDetailActivity screen = article(SubscriptionDetailActivity.class, "9999");
        // No article 9999 exists on the server. After everything settles the five buttons are
        // tapped, and no activity may start.
        settle();
        for (int id : new int[]{R.id.iv_store, R.id.share, R.id.concern, R.id.iv_xiazai, R.id.iv_dianzan}) {
            click(screen, id);
        }
        settle();
        nothingStarted();
    }

    @Test
    public void richTextArticleShowsItsHtmlWithThePictures() {
        SubscriptionDetailActivity screen = open("3001");
        TextView content = (TextView) screen.findViewById(R.id.content);
        assertTrue(content.getText().toString().startsWith("今年春夏，轻量化运动鞋仍是主流。"));
        assertTrue(content.getText().toString().contains("配色上以低饱和度的大地色为主。"));
        ImageSpan picture = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class)[0];
        // The wait ends only once the first image span's drawable has a non-zero width.
        until("the picture", () -> picture.getDrawable().getBounds().width() > 0);
        assertEquals("原创文章", text(screen, R.id.tv_zhuanzai));
        List<String> related = texts(screen.findViewById(R.id.ano_article1));
        assertTrue(related.contains("飞织鞋面的做法"));
        assertEquals("鞋类设计师", text(screen.findViewById(R.id.ano_article1), R.id.collectArticle_tv_type));
        assertEquals("2024-04-30 10:00", text(screen, R.id.date));
    }

    @Test
    public void sharesAnArticleToWechat() {
        SubscriptionDetailActivity screen = open("3001");
        click(screen, R.id.share);
        RecyclerView platforms = (RecyclerView) popup().findViewById(R.id.share_pop_recycler);
        until("the platforms", () -> platforms.getChildCount() == 5);
        assertEquals("微信好友", texts(platforms.getChildAt(0)).get(0));
        // Counting the recorded shares before the tap puts the new entry at that index, whatever
        // earlier tests recorded.
        int before = ShareSDK.getShared().size();
        platforms.getChildAt(0).performClick();
        until("the share", () -> "分享成功".equals(toast()));
        List<Map<String, Object>> shared = ShareSDK.getShared();
        assertEquals(before + 1, shared.size());
        Map<String, Object> share = shared.get(before);
        assertEquals("Wechat", share.get("platform"));
        assertEquals("【王设计】2024春夏鞋型趋势", share.get("title"));
        assertEquals("今年春夏，轻量化运动鞋仍是主流。", share.get("text"));
        assertEquals("http://img.cdn.example/app/images/a3001_1.jpg", share.get("imageUrl"));
        // The shared link carries user id 1 and article id 3001.
        assertEquals("http://api.sharehost.example:/mobile/go/detail-article?userId=1&referId=3001", share.get("url"));
        // the app reports only product shares to the server
        settle();
        assertTrue(server.table("shares").stream().noneMatch(logged -> "3".equals(((JSONObject) logged).getString("type"))));
    }

    /** The share sheet as the product pages build it, type 1: that share is counted. */
    @Test
    public void productSharesAreCountedByTheServer() {
        SubscriptionDetailActivity screen = open("3001");
        // Builds the share sheet directly with type 1 and product 3001, and shows it at the bottom
        // of the article screen's rl3 view.
        new SharePopwindows(screen, "飞织鞋面", "http://img.cdn.example/app/images/p3001.jpg", "3001", 1, "【王记鞋材】飞织鞋面")
                .showAtLocation((View) screen.findViewById(R.id.rl3), Gravity.BOTTOM, 0, 0);
        RecyclerView platforms = (RecyclerView) popup().findViewById(R.id.share_pop_recycler);
        until("the platforms", () -> platforms.getChildCount() == 5);
        // Uses the fourth platform. The server must gain a shares row of type 1 for product 3001,
        // and the last recorded share must link to the product page.
        platforms.getChildAt(3).performClick();
        until("the share counted", () -> row("shares", "referId", "3001", "type", "1") != null);
        assertEquals("http://api.sharehost.example:/mobile/go/detail-product?userId=1&referId=3001",
                ShareSDK.getShared().get(ShareSDK.getShared().size() - 1).get("titleUrl"));
    }

    @Test
    public void likingTogglesTheCountTheIconAndTheLikesList() {
        SubscriptionDetailActivity screen = open("3001");
        int likes = Integer.parseInt(text(screen, R.id.tv_dianzanCount));
        click(screen, R.id.iv_dianzan);
        until("the like", () -> "点赞成功".equals(toast()));
        assertEquals(String.valueOf(likes + 1), text(screen, R.id.tv_dianzanCount));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler);
        until("the likes list", () -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("张鞋匠"));
        // Counting user 1's praise rows, instead of only testing that one exists, also catches a
        // duplicate: there must be exactly one after liking and none after taking it back.
        assertEquals(1, rowsOf("praises", "3001").stream().filter(p -> "1".equals(p.getString("userId"))).count());

        click(screen, R.id.iv_dianzan);
        until("the like taken back", () -> "取消点赞成功".equals(toast()));
        assertEquals(String.valueOf(likes), text(screen, R.id.tv_dianzanCount));
        assertFalse(texts(list).contains("张鞋匠"));
        assertEquals(0, rowsOf("praises", "3001").stream().filter(p -> "1".equals(p.getString("userId"))).count());
    }

    @Test
    public void collectingTogglesWithTheStoredState() {
        SubscriptionDetailActivity screen = open("3002");
        click(screen, R.id.iv_collect);
        until("collected", () -> "收藏成功".equals(toast()));
        // A collect made from this screen is stored with type "0".
        assertEquals("0", row("collects", "userId", "1", "referId", "3002").getString("type"));
        click(screen, R.id.iv_collect);
        until("collect taken back", () -> "取消收藏成功".equals(toast()));
        assertNull(row("collects", "userId", "1", "referId", "3002"));
    }

    @Test
    public void recommendsOnlyAProductThatExists() {
        SubscriptionDetailActivity screen = open("3002");
        // The text and the icon both open the same recommend popup. An unknown code gets the
        // not-found toast and stores no recommendation for 3002.
        clickAtFocus(screen, R.id.tv_tuijian);
        TextView code = (TextView) popup().findViewById(R.id.content);
        code.setText("NOPE");
        popup().findViewById(R.id.ok).performClick();
        until("the refusal", () -> "没找到相关商品".equals(toast()));
        assertNull(server.find("recommendations", "articleId", "3002"));

        clickAtFocus(screen, R.id.iv_tuijian);
        ((TextView) popup().findViewById(R.id.content)).setText("XW3002");
        popup().findViewById(R.id.ok).performClick();
        until("the recommendation", () -> "推荐成功".equals(toast()));
        assertEquals("3002", server.find("recommendations", "articleId", "3002").getString("productId"));
    }
}
