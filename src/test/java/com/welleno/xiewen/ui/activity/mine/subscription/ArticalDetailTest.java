/*
 * Drives the article screen for picture and video articles through the shared reading-test
 * helpers. Each test logs a user in, opens an article by id from the test server's data and waits
 * for the picture counter before reading any view. Pages are reached through the pager's current
 * index, and product tags through the children of a picture's layout. What the attachment button
 * does depends on the user: some users go straight to the download screen, others go through a
 * confirm dialog to the payment chooser. The wallet test then follows the payment screens in order
 * and checks the server rows they change.
 */
package com.welleno.xiewen.ui.activity.mine.subscription;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ReadingTest;
import com.welleno.xiewen.ui.activity.order.GoodsPreviewActivity;
import com.welleno.xiewen.ui.activity.pay.MoneyPayActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.ui.activity.pay.PaySuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Read a picture or video article (ArticalDetailActivity, opened by the feeds for showType 1),
 * its attachment: free or bought opens it, unpaid goes to the payment, paid from the wallet
 * shows its link and opens, and is not sold twice.
 */
public class ArticalDetailTest extends ReadingTest {

    private static ArticalDetailActivity open(String phone, String id) {
        logIn(phone);
        ArticalDetailActivity screen = article(ArticalDetailActivity.class, id);
        // The counter stays empty until the article has loaded, so a non-empty counter is the sign
        // that later lookups can run.
        until("the article", () -> text(screen, R.id.tv_num).length() > 0);
        return screen;
    }

    /** The page of the pager now showing. */
    private static View page(ArticalDetailActivity screen) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        // Assumes the fragment manager lists one fragment per page in pager order, so the current
        // item index is also the list index. With any other order this returns the wrong page.
        return screen.getSupportFragmentManager().getFragments().get(pager.getCurrentItem()).getView();
    }

    @Test
    public void pagesThroughThePicturesAndOpensATagAndTheGallery() {
        ArticalDetailActivity screen = open("13800000001", "3003");
        assertEquals("1/3", text(screen, R.id.tv_num));
        assertEquals("男士正装鞋楦", text(screen, R.id.content));
        assertEquals("鞋楦   ", text(screen, R.id.contents));
        ViewGroup picture = (ViewGroup) page(screen).findViewById(R.id.rl_img);
        // The picture layout first holds only the picture; the product tag is added later as its
        // second child, and that child's first child is the part that is tapped.
        until("the product tag on the picture", () -> picture.getChildCount() == 2);
        assertTrue(texts(picture.getChildAt(1)).contains("正装鞋楦"));
        ((ViewGroup) picture.getChildAt(1)).getChildAt(0).performClick();
        Intent preview = started(GoodsPreviewActivity.class);
        assertEquals("3002", preview.getStringExtra("id"));
        assertEquals(1, preview.getIntExtra("ttype", 0));

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2/3", text(screen, R.id.tv_num));
        assertEquals("女士高跟鞋楦", text(screen, R.id.content));
        page(screen).findViewById(R.id.img).performClick();
        Intent gallery = started(ArticalDetailActivity1.class);
        assertEquals(Arrays.asList("http://img.cdn.example/app/images/a3003_1.jpg", "http://img.cdn.example/app/images/a3003_2.jpg",
                "http://img.cdn.example/app/images/a3003_3.jpg"), gallery.getStringArrayListExtra("list"));
        // The gallery gets every picture of the article plus the index of the page tapped, the
        // same extras ArticalDetail1Test passes in.
        assertEquals(1, gallery.getIntExtra("pos", -1));
        assertEquals("3001", gallery.getStringExtra("authorId"));
    }

    @Test
    public void aTagLaidOutLeftwardFitsItsPriceByThePricesOwnWidth() {
        // Edits the stored tag before the screen opens, so the loaded article carries a
        // 120-character name, no product code and the one-digit price 9. The tag must still show
        // that price after a yen sign and a space.
        JSONObject tag = server.find("articles", "id", "3003").getJSONArray("contentList").getJSONObject(0)
                .getJSONArray("productList").getJSONObject(0);
        tag.put("productCode", "");
        tag.put("name", new String(new char[120]).replace('\0', '鞋'));
        tag.put("price", "9");
        ArticalDetailActivity screen = open("13800000001", "3003");
        ViewGroup picture = (ViewGroup) page(screen).findViewById(R.id.rl_img);
        until("the product tag on the picture", () -> picture.getChildCount() == 2);
        assertTrue(texts(picture.getChildAt(1)).contains("￥ 9"));
    }

    @Test
    public void aVideoPageShowsThePlayer() {
        ArticalDetailActivity screen = open("13800000001", "3004");
        assertEquals("鞋底成型过程", text(screen, R.id.content));
        // A video page hides the picture view and shows the player in its place.
        assertEquals(View.GONE, page(screen).findViewById(R.id.img).getVisibility());
        assertEquals(View.VISIBLE, page(screen).findViewById(R.id.jc_video2).getVisibility());
    }

    @Test
    public void anUnpaidAttachmentGoesToThePayment() {
        ArticalDetailActivity screen = open("13800000001", "3006");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tuji_download).getVisibility());
        click(screen, R.id.tuji_download);
        // This user has not paid for this attachment, so the button opens a dialog first; only the
        // dialog's positive button leads to the chooser.
        clickInDialog(R.id.alertDialog_btn_pos);
        Intent pay = started(PayChooseActivity.class);
        assertEquals("3006", pay.getStringExtra("referId"));
        assertEquals(2, pay.getIntExtra("paymentType", 0));
        assertEquals("19.90", pay.getStringExtra("payPrice"));
        assertEquals("鞋样纸格.zip", pay.getStringExtra("fujian"));
        assertEquals("3006", pay.getStringExtra("articleId"));
        // The chooser must be started for a result, with request code 222.
        assertEquals(222, shadowOf(screen).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aFreeOrBoughtAttachmentOpensAtOnce() {
        ArticalDetailActivity free = open("13800000001", "3003");
        click(free, R.id.tuji_download);
        FuJianDownloadActivity download = follow(FuJianDownloadActivity.class);
        assertEquals("鞋楦尺寸表.xlsx", text(download, R.id.name));
        click(download, R.id.copy);
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the download address with the article id as its query.
        assertEquals("http://downloads.example:/download?articleId=3003", clipboard.getText().toString());

        // Article 3006 is the one that user 13800000001 must pay for in the test above; user
        // 13800000002 gets the download screen at once.
        ArticalDetailActivity bought = open("13800000002", "3006");
        click(bought, R.id.tuji_download);
        assertEquals("鞋样纸格.zip", follow(FuJianDownloadActivity.class).getIntent().getStringExtra("fujian"));
    }

    @Test
    public void collectingTogglesWithTheStoredState() {
        ArticalDetailActivity screen = open("13800000001", "3006");
        click(screen, R.id.iv_collect);
        until("collected", () -> "收藏成功".equals(toast()));
        // The toasts show the screen's reply, and the collects table is checked as well, so the
        // collect must really be stored and then removed on the server.
        until("kept", () -> row("collects", "userId", "1", "referId", "3006") != null);
        click(screen, R.id.iv_collect);
        until("collect taken back", () -> "取消收藏成功".equals(toast()));
        until("removed", () -> row("collects", "userId", "1", "referId", "3006") == null);
    }

    @Test
    public void anAttachmentPaidFromTheWalletShowsItsLinkThenOpensAndIsNotSoldAgain() {
        ArticalDetailActivity screen = open("13800000001", "3006");
        click(screen, R.id.tuji_download);
        clickInDialog(R.id.alertDialog_btn_pos);
        PayChooseActivity pay = follow(PayChooseActivity.class);
        assertEquals("￥19.90", text(pay, R.id.payChoose_tv_price));
        MoneyPayActivity wallet = payFromWallet(pay, "123456");
        until("the payment", wallet::isFinishing);
        // After the 19.90 price is paid from the wallet, the stored balance must read 980.10 and a
        // purchase row with paymentType 2 must exist for article 3006.
        assertEquals("980.10", row("users", "id", "1").getString("balance"));
        assertNotNull(row("purchases", "userId", "1", "referId", "3006", "paymentType", "2"));

        PaySuccessActivity success = follow(PaySuccessActivity.class);
        assertEquals(View.VISIBLE, success.findViewById(R.id.ll_success1).getVisibility());
        assertEquals("鞋样纸格.zip", text(success, R.id.name));
        assertEquals("http://downloads.example:/download?articleId=3006", text(success, R.id.address));
        click(success, R.id.copy);
        ClipboardManager clip = (ClipboardManager) success.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://downloads.example:/download?articleId=3006", clip.getText().toString());
        // The payment chooser must also close before the article's button is tapped again; that
        // second tap now opens the download screen directly.
        until("the payment screen closed", pay::isFinishing);
        click(screen, R.id.tuji_download);
        assertEquals("鞋样纸格.zip", follow(FuJianDownloadActivity.class).getIntent().getStringExtra("fujian"));

        // bought once only
        PayChooseActivity again = start(PayChooseActivity.class, pay.getIntent());
        // Replays the same payment intent. The server refuses it with the toast checked below, and
        // the balance stays at 980.10.
        payFromWallet(again, "123456");
        until("the refusal", () -> "支付密码错误".equals(toast()));
        assertEquals("980.10", row("users", "id", "1").getString("balance"));
    }
}
