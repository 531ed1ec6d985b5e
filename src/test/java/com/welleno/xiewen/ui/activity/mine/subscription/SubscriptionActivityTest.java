/*
 * Walks the subscription screens, starting from the main tab. It covers the collections list with
 * its invoice popup, a subscription's chapter list with likes, and its settings. It then covers
 * the services list, where a service is complained about and confirmed finished. Each step is
 * checked against the test server's records. Both fragments are read through their own views,
 * because the two lists share one view id. Every test runs at a screen height of 1000dp.
 */
package com.welleno.xiewen.ui.activity.mine.subscription;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.AppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.main.ComplaintsActivity;
import com.welleno.xiewen.ui.activity.main.SetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.welleno.xiewen.ui.Screens.clickText;
import static com.welleno.xiewen.ui.Screens.dialog;
import static com.welleno.xiewen.ui.Screens.frame;
import static com.welleno.xiewen.ui.Screens.listed;
import static com.welleno.xiewen.ui.Screens.row;
import static com.welleno.xiewen.ui.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My subscriptions: the two lists of 我的订阅, a subscription's reading list and settings, and
 * confirming a service finished.
 */
@Config(qualifiers = "h1000dp")
public class SubscriptionActivityTest extends AppTest {

    private static RecyclerView list(View page) {
        // Searches only one fragment's view, because both tabs use this same list id and a search
        // from the activity could return the other tab's list.
        return page.findViewById(R.id.subscriptionList_rv);
    }

    private static JSONObject subscription(String id) {
        // Reads the subscription straight from the test server, so the settings made through the
        // screens are checked where they are stored.
        return server.find("subscriptions", "id", id);
    }

    @Test
    public void subscriptionsAreReadSetUpAndConfirmedFinished() {
        logIn("13800004001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tv_mine);
        click(main, R.id.mine_rl_dingyue);
        final SubscriptionActivity subscriptions = follow(SubscriptionActivity.class);
        assertEquals("我的订阅", text(subscriptions, R.id.top_tv_title));

        RecyclerView collections = list(subscriptions.hejiFragment.view);
        until("my collections", () -> listed(collections, "流行色周报"));
        View weekly = row(collections, "流行色周报");
        assertTrue(shows(weekly, "订单号:DY201803050001"));
        assertTrue(shows(weekly, "订阅中"));
        clickText(weekly, "查看发票");
        // The invoice appears in a popup window, found as the latest popup the application has
        // shown.
        PopupWindow invoice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shows(invoice.getContentView(), "王小明"));
        invoice.dismiss();

        // a chapter with two covers shows them in the three-picture row
        server.find("articles", "id", "4022").put("coverList", Arrays.asList("http://img.cdn.example/app/images/article4022_1.png",
                "http://img.cdn.example/app/images/article4022_2.png"));
        // The cover change must be made before 阅读 is tapped, because the chapter list is loaded
        // when that screen opens.
        clickText(weekly, "阅读");
        ReadListActivity chapters = follow(ReadListActivity.class);
        assertEquals("流行色周报", text(chapters, R.id.top_tv_title));
        RecyclerView list = chapters.findViewById(R.id.recycler);
        until("the chapters", () -> listed(list, "流行色周报 第一期") && listed(list, "流行色周报 第二期"));
        // The first chapter must hide its free badge.
        assertEquals(View.GONE, row(list, "流行色周报 第一期").findViewById(R.id.rtv_free).getVisibility());
        assertEquals(View.VISIBLE, row(list, "流行色周报 第二期").findViewById(R.id.linear_img).getVisibility());
        // a like shows with its reply, so the next tap takes it back
        String likes = text(row(list, "流行色周报 第一期"), R.id.dianzan);
        row(list, "流行色周报 第一期").findViewById(R.id.iv_dianzan).performClick();
        until("liked", () -> "点赞成功".equals(toast()));
        // The like count must rise by exactly one, for example from 12 to 13, and the second tap
        // must restore the recorded text.
        assertEquals(String.valueOf(Integer.parseInt(likes) + 1), text(row(list, "流行色周报 第一期"), R.id.dianzan));
        row(list, "流行色周报 第一期").findViewById(R.id.iv_dianzan).performClick();
        until("the like taken back", () -> "取消点赞成功".equals(toast()));
        assertEquals(likes, text(row(list, "流行色周报 第一期"), R.id.dianzan));
        click(chapters, R.id.top_tv_right);
        SetActivity settings = follow(SetActivity.class);
        click(settings, R.id.item_gv_iv_delete);
        until("pinned", () -> "已置顶".equals(toast()));
        // Each settings switch writes "1" to its own field: the first switch to isUp, the second
        // to isSend.
        assertEquals("1", subscription("4001").getString("isUp"));
        click(settings, R.id.item_gv_iv_delete2);
        until("reminded", () -> "已开启更新提醒".equals(toast()));
        assertEquals("1", subscription("4001").getString("isSend"));

        // Picking the tab by its label shows the services fragment, and its list is then read
        // through that fragment's own view.
        clickText(subscriptions.findViewById(R.id.subscription_tabView), "行家服务订阅");
        RecyclerView services = list(subscriptions.sellerServiceFragment.view);
        until("my services", () -> listed(services, "鞋款设计指导"));
        View design = row(services, "鞋款设计指导");
        assertTrue(shows(design, "待确认结束"));
        clickText(design, "投诉");
        Intent complaint = started(ComplaintsActivity.class);
        // The complaint screen gets type 3 and the service's order id 4002.
        assertEquals(3, complaint.getIntExtra("type", 0));
        assertEquals("4002", complaint.getStringExtra("orderId"));
        clickText(design, "确认结束");
        assertTrue(shows(dialog().getWindow().getDecorView(), "您确认结束了吗？"));
        dialog().findViewById(R.id.btn_pos).performClick();
        until("finished", () -> "已确认结束".equals(toast()));
        // Confirming sets the stored state to "3", and after frame() the row's continue button
        // must be gone.
        assertEquals("3", subscription("4002").getString("state"));
        frame();
        assertEquals(View.GONE, row(services, "鞋款设计指导").findViewById(R.id.heji_tv_contiue).getVisibility());
    }

    @Test
    public void noSubscriptionsSaySo() {
        logIn("13800004002");
        final SubscriptionActivity subscriptions = start(SubscriptionActivity.class);
        until("both lists empty", () -> {
            // frame() runs inside the condition, so each check of the two empty texts comes after
            // another frame.
            frame();
            return shows(subscriptions.hejiFragment.view, "暂无订阅") && shows(subscriptions.sellerServiceFragment.view, "暂无订阅");
        });
    }
}
