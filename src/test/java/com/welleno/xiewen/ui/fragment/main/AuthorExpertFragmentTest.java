/*
 * Opens an author's 行家服务 tab through services() and checks each service row's actions. A paid
 * service's subscribe button opens PayChooseActivity with fixed extras, and its try-read button
 * opens ReadListActivity. A free service is subscribed at once, which closes the author page and
 * opens PaySuccessActivity. A subscribed service hides its price and try-read button and opens its
 * reading list. A service with no free chapters hides try-read. After a wallet payment the user's
 * balance is lower and the service is among the subscriptions.
 */
package com.welleno.xiewen.ui.fragment.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welleno.xiewen.AppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.main.AuthorActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.ReadListActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionActivity;
import com.welleno.xiewen.ui.activity.pay.MoneyPayActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.ui.activity.pay.PaySuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.welleno.xiewen.ui.Screens.clickRow;
import static com.welleno.xiewen.ui.Screens.clickText;
import static com.welleno.xiewen.ui.Screens.find;
import static com.welleno.xiewen.ui.Screens.frame;
import static com.welleno.xiewen.ui.Screens.listed;
import static com.welleno.xiewen.ui.Screens.row;
import static com.welleno.xiewen.ui.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * An author's expert services: subscribing to a free one, paying for or trying a paid one (the
 * try-read list's chapters come from /api/article/free-article-list); a paid one bought from
 * the wallet is then among my subscriptions.
 */
@Config(qualifiers = "h1000dp")
public class AuthorExpertFragmentTest extends AppTest {

    /**
     * The defaults of 0 and false mean that a missing extra fails the check instead of passing it.
     * referId is the service id, and the price is passed as the string "99.00", not as a number.
     */
    private static void assertPaysForTheService(Intent pay) {
        assertEquals(PayChooseActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("4001", pay.getStringExtra("referId"));
        assertEquals(1, pay.getIntExtra("paymentType", 0));
        assertEquals("99.00", pay.getStringExtra("payPrice"));
        assertEquals(2, pay.getIntExtra("ali_type", 0));
        assertTrue(pay.getBooleanExtra("fapiao", false));
    }

    /**
     * The tab is found by its label, so the wait repeats frame() until the label exists. The click
     * selects the tab, and one more frame lays out the list before it is returned.
     */
    private static RecyclerView services(AuthorActivity author) {
        until("the tabs", () -> {
            frame();
            return find(author.findViewById(R.id.activity_author_tl), "行家服务") != null;
        });
        clickText(author.findViewById(R.id.activity_author_tl), "行家服务");
        frame();
        return author.findViewById(R.id.fragment_expert_rv);
    }

    /**
     * Reaches the author through the concern tab, as a user would. The subscribe and try-read
     * buttons of the paid collection are then checked, followed by the free consultation.
     */
    @Test
    public void freeServiceIsSubscribedAndAPaidOneTriedOrPaid() {
        logIn("13800004001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tv_concern);
        frame();
        RecyclerView authors = main.findViewById(R.id.fragment_author_recycle);
        until("the followed authors", () -> listed(authors, "鞋匠老王"));
        clickRow(authors, "鞋匠老王");
        AuthorActivity author = follow(AuthorActivity.class);
        RecyclerView services = services(author);
        until("the services", () -> listed(services, "制鞋工艺合集") && listed(services, "一对一工艺咨询"));
        assertTrue(shows(services, "王建国·行家简介"));
        View collection = row(services, "制鞋工艺合集");
        assertTrue(shows(collection, "更新时间：每周三更新"));

        clickText(collection, "订阅：￥99.00");
        assertPaysForTheService(started(PayChooseActivity.class));

        clickText(collection, "试读");
        Intent tryRead = started(ReadListActivity.class);
        assertEquals("4001", tryRead.getStringExtra("id"));
        assertEquals("制鞋工艺合集", tryRead.getStringExtra("title"));
        // The try-read Intent repeats the service's id, title, price and fapiao flag, and sets
        // hang to 1. The default of 0 makes a missing hang extra fail.
        assertEquals(1, tryRead.getIntExtra("hang", 0));
        assertEquals("99.00", tryRead.getStringExtra("payPrice"));
        assertTrue(tryRead.getBooleanExtra("fapiao", false));

        // A ¥0.00 service opens no payment screen. The author page finishes and PaySuccessActivity
        // opens with the free service's referId, 4002.
        clickText(row(services, "一对一工艺咨询"), "订阅：￥0.00");
        until("the author page closes", author::isFinishing);
        PaySuccessActivity done = follow(PaySuccessActivity.class);
        assertEquals("订阅成功", text(done, R.id.top_tv_title));
        assertEquals("4002", done.getIntent().getStringExtra("referId"));
        click(done, R.id.textView9);
        started(SubscriptionActivity.class);
    }

    /**
     * User 4001 has already subscribed to author 4003's weekly service, so its price and try-read
     * are GONE and 已订阅 opens the reading list of service 4004.
     */
    @Test
    public void aSubscribedServiceIsReadNotBoughtAgain() {
        logIn("13800004001");
        AuthorActivity author = start(AuthorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class).putExtra("id", "4003"));
        RecyclerView services = services(author);
        until("the services", () -> listed(services, "流行色周报") && listed(services, "鞋款设计指导"));
        assertTrue(shows(row(services, "鞋款设计指导"), "服务约定：三次设计修改"));
        View weekly = row(services, "流行色周报");
        assertEquals(View.GONE, weekly.findViewById(R.id.expert_tv_price).getVisibility());
        assertEquals(View.GONE, weekly.findViewById(R.id.expert_tv_tryRead).getVisibility());
        clickText(weekly, "已订阅");
        Intent read = started(ReadListActivity.class);
        assertEquals("4004", read.getStringExtra("id"));
    }

    /**
     * User 4002 has not subscribed, so the price shows. Try-read is still hidden because this
     * service has no free chapters.
     */
    @Test
    public void aServiceWithoutFreeChaptersCannotBeTried() {
        logIn("13800004002");
        AuthorActivity author = start(AuthorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class).putExtra("id", "4003"));
        RecyclerView services = services(author);
        until("the services", () -> listed(services, "流行色周报"));
        View weekly = row(services, "流行色周报");
        assertEquals(View.GONE, weekly.findViewById(R.id.expert_tv_tryRead).getVisibility());
        assertNull(find(weekly, "已订阅"));
        assertTrue(shows(weekly, "订阅：￥29.00"));
    }

    /**
     * Pays 99.00 from the wallet with the password. The users row must then show a balance of
     * 401.00, and the author page must have finished.
     */
    @Test
    public void aPaidServiceBoughtFromTheWalletIsAmongMySubscriptions() {
        logIn("13800004001");
        AuthorActivity author = start(AuthorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class).putExtra("id", "4001"));
        RecyclerView services = services(author);
        until("the services", () -> listed(services, "制鞋工艺合集"));
        clickText(row(services, "制鞋工艺合集"), "订阅：￥99.00");
        PayChooseActivity pay = follow(PayChooseActivity.class);
        MoneyPayActivity wallet = payFromWallet(pay, "123456");
        until("the payment", wallet::isFinishing);
        assertEquals("401.00", server.find("users", "id", "4001").getString("balance"));
        assertTrue(author.isFinishing());

        click(follow(PaySuccessActivity.class), R.id.textView9);
        SubscriptionActivity subscriptions = follow(SubscriptionActivity.class);
        // Reads the list straight from the activity's hejiFragment field, so that fragment's view
        // must exist by the time the subscriptions screen is followed.
        RecyclerView collections = subscriptions.hejiFragment.view.findViewById(R.id.subscriptionList_rv);
        until("the new subscription", () -> listed(collections, "制鞋工艺合集"));
        assertTrue(shows(row(collections, "制鞋工艺合集"), "订阅中"));
    }
}
