/*
 * Tests the mine tab of MainActivity, reached through MineSteps' mineTab(). The first test taps
 * each entry and checks the screen and extras it starts. clicked() clears earlier starts first, so
 * started() returns this tap's intent. The remaining tests change the PHONE user's row or its
 * certification application on the server before opening the tab. They check the flag text, the
 * tip and which certification screen the tip opens. application() replaces the user's applications
 * with one of a chosen kind and state.
 */
package com.welleno.xiewen.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.AttentionPropertyActivity;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.main.ShopingActivity;
import com.welleno.xiewen.ui.activity.mine.BecomeAuthorActivity;
import com.welleno.xiewen.ui.activity.mine.HelpActivity;
import com.welleno.xiewen.ui.activity.mine.MineSteps;
import com.welleno.xiewen.ui.activity.mine.address.DeliveryAddressActivity;
import com.welleno.xiewen.ui.activity.mine.certification.CertificationGeTiActivity;
import com.welleno.xiewen.ui.activity.mine.certification.CertificationQiYeActivity;
import com.welleno.xiewen.ui.activity.mine.need.MyNeedActivity;
import com.welleno.xiewen.ui.activity.mine.point.MyPointActivity;
import com.welleno.xiewen.ui.activity.mine.set.SetActivity;
import com.welleno.xiewen.ui.activity.mine.set.myinfo.MyInfoActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionActivity;
import com.welleno.xiewen.ui.activity.mine.wallet.MyWalletActivity;
import com.welleno.xiewen.ui.activity.order.MyCustomerServiceOrderActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab: its entries into the other screens, and the certification state it shows.
 */
public class MineFragmentTest extends MineSteps {
    /**
     * The user whose type and certification application the last three tests change.
     */
    private static final String PHONE = "13800008002";

    @Test
    public void entriesStartTheirScreensWithTheirExtras() {
        MainActivity main = mineTab("13800000001");
        assertEquals("张鞋匠", text(main, R.id.mine_tv_name));
        int[] orders = {R.id.mine_rl_allOrder, R.id.mine_ll_noPay, R.id.mine_ll_seka, R.id.mine_ll_noSend, R.id.mine_ll_noReceive, R.id.mine_ll_noEvaluate};
        // Paired index by index with the entries above: all orders gives 0, unpaid 5, then 1, 2, 3
        // and 4.
        int[] states = {0, 5, 1, 2, 3, 4};
        for (int i = 0; i < orders.length; i++) {
            Intent intent = clicked(main, orders[i]);
            assertStarted(MyOrderActivity.class, intent);
            assertEquals(states[i], intent.getIntExtra("stateType", -1));
        }
        // Each pair is an entry and the screen its tap must start, with no extras checked.
        Object[][] plain = {
                {R.id.mine_ll_customerSerivce, MyCustomerServiceOrderActivity.class}, {R.id.mine_ll_wallet, MyWalletActivity.class},
                {R.id.mine_rl_point, MyPointActivity.class}, {R.id.mine_ll_address, DeliveryAddressActivity.class},
                {R.id.mine_rl_dingyue, SubscriptionActivity.class}, {R.id.mine_rl_becomeAuthor, BecomeAuthorActivity.class},
                {R.id.min_rl_help, HelpActivity.class}, {R.id.imag_back, MyInfoActivity.class}, {R.id.mine_tv_set, SetActivity.class}};
        for (Object[] entry : plain) {
            assertStarted((Class<?>) entry[1], clicked(main, (Integer) entry[0]));
        }
        Intent purchase = clicked(main, R.id.mine_rl_purchase);
        assertStarted(MyNeedActivity.class, purchase);
        // The purchase and production entries open the same needs screen, told apart by the "打开方式"
        // extra.
        assertEquals("采购", purchase.getStringExtra("打开方式"));
        assertEquals("生产", clicked(main, R.id.mine_rl_produce).getStringExtra("打开方式"));
        Intent attributes = clicked(main, R.id.ll_edit);
        assertStarted(AttentionPropertyActivity.class, attributes);
        assertTrue(attributes.getBooleanExtra("isFromMain", false));

        click(main, R.id.rl_myGouWuChe);
        // The cart is started for a result, so its intent is read from the for-result queue.
        assertStarted(ShopingActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
    }

    @Test
    public void businessLevelsShowTheirFlagAndNoTip() {
        // The type is changed on the server's user row before the tab opens: type 2 shows one flag
        // and an invisible tip, type 3 the other flag and a gone tip.
        user(PHONE).put("type", "2");
        MainActivity business = mineTab(PHONE);
        assertEquals("个体", text(business, R.id.mine_rtv_flagText));
        assertEquals(View.INVISIBLE, business.findViewById(R.id.mine_tv_tip).getVisibility());

        user(PHONE).put("type", "3");
        MainActivity enterprise = mineTab(PHONE);
        assertEquals("企业", text(enterprise, R.id.mine_rtv_flagText));
        assertEquals(View.GONE, enterprise.findViewById(R.id.mine_tv_tip).getVisibility());
    }

    @Test
    public void pendingApplicationShowsTheReviewAndOpensNothing() {
        // Kind 0 in state 0 is a pending application: the tab reports it is under review.
        application("0", "0");
        MainActivity main = mineTab(PHONE);
        assertEquals("未认证", text(main, R.id.mine_rtv_flagText));
        assertEquals("实名认证审核中！", text(main, R.id.mine_tv_tip));
        // Clearing earlier starts lets nothingStarted() judge only the tip tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, R.id.mine_tv_tip);
        nothingStarted();
    }

    @Test
    public void rejectedCompanyApplicationsOpenTheirRecord() {
        // A rejected individual-business application, edited before the tab opens: no ID pictures
        // and two card pictures, which show the card tip and the second add-picture slot.
        JSONObject business = application("1", "2");
        business.put("idCard", "");
        business.put("callingCard", "a.png,b.png");
        MainActivity main = mineTab(PHONE);
        assertEquals("实名认证,审核不通过>", text(main, R.id.mine_tv_tip));
        CertificationGeTiActivity geti = open(main, R.id.mine_tv_tip, CertificationGeTiActivity.class);
        until("the record", () -> "审核不通过".equals(text(geti, R.id.personal_tv_shenhe_show)));
        assertEquals("鹿城王记鞋楦店", text(geti, R.id.geti_shanghumingc));
        assertEquals(View.VISIBLE, geti.findViewById(R.id.card_tip).getVisibility());
        assertEquals(View.VISIBLE, geti.findViewById(R.id.jinbanrenmigpian_addPic2).getVisibility());

        // A rejected enterprise application opens the enterprise screen, which shows the operating
        // period and the rejection reason.
        application("2", "2");
        CertificationQiYeActivity qiye = open(mineTab(PHONE), R.id.mine_tv_tip, CertificationQiYeActivity.class);
        until("the record", () -> "2018-01-01至2038-01-01".equals(text(qiye, R.id.qiye_et_pretime)));
        assertEquals("营业执照不清晰", text(qiye, R.id.personal_tv_reson_show));
    }

    private static Intent clicked(MainActivity main, int id) {
        // Clearing first means started() cannot return an intent from an earlier tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main, id);
        return started();
    }

    /** The user's latest application, of the kind (0 personal, 1 individual business, 2 enterprise) in the state. */
    private static JSONObject application(String type, String state) {
        String userId = user(PHONE).getString("id");
        // Removing the user's earlier rows makes the inserted row the only application the screens
        // can read.
        server.table("authentics").removeIf(row -> userId.equals(((JSONObject) row).getString("userId")));
        JSONObject row = new JSONObject();
        row.put("userId", userId);
        row.put("type", type);
        row.put("state", state);
        row.put("reason", "营业执照不清晰");
        // Each plain text field holds its own name, so none is empty.
        for (String field : Arrays.asList("name", "number", "account", "bossName", "address", "operatingRange", "money", "companyType", "createDate")) {
            row.put(field, field);
        }
        row.put("companyName", "鹿城王记鞋楦店");
        row.put("frontPic", "front.png");
        row.put("backPic", "back.png");
        row.put("handPic", "hand.png");
        row.put("pic", "licence.png");
        row.put("idCard", "1.png,2.png,3.png");
        row.put("callingCard", "");
        row.put("operatingBegin", "2018-01-01");
        row.put("operatingEnd", "2038-01-01");
        // Returns the inserted row so a caller can change fields before opening the tab.
        return server.insert("authentics", row);
    }
}
