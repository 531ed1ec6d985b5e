package com.welleno.xiewen.ui.activity.pay;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.order.OrderAreaTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * J30's other ways (Alipay and WeChat answer unpaid), J13 (a paid article attachment bought with
 * the wallet, then its link), and the wallet's balance check.
 */
public class PayChooseTest extends OrderAreaTest {
    private static PayChooseActivity payFor(String orderId) {
        JSONObject order = row("orders", orderId);
        return start(PayChooseActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayChooseActivity.class)
                .putExtra("referId", orderId).putExtra("paymentType", 0).putExtra("payPrice", order.getString("payPrice")));
    }

    @Test
    public void alipayAndWechatAnswerUnpaidAndTheOrderStaysUnpaid() {
        logIn("13800000001");
        PayChooseActivity pay = payFor("7010");
        RecyclerView ways = pay.findViewById(R.id.payChoose_rv_ways);
        assertEquals("支付宝支付", text(row(ways, 1), R.id.item_payChoose_tv_name));
        row(ways, 1).performClick();
        click(pay, R.id.payChoose_btn_pay);
        until("Alipay's answer", () -> pay.findViewById(R.id.payChoose_tv_state).getVisibility() == View.VISIBLE);
        assertEquals("支付未完成（支付宝：用户中途取消）", text(pay, R.id.payChoose_tv_state));

        row(ways, 2).performClick();
        click(pay, R.id.payChoose_btn_pay);
        until("WeChat's answer", () -> text(pay, R.id.payChoose_tv_state).contains("微信"));
        assertEquals("支付未完成（微信未能发起支付）", text(pay, R.id.payChoose_tv_state));
        assertFalse(pay.isFinishing());
        assertEquals(0, row("orders", "7010").getIntValue("state"));
        int asked = 0;
        for (Object o : server.table("payments")) {
            JSONObject payment = (JSONObject) o;
            if ("7010".equals(payment.getString("referId"))) {
                assertEquals("0", payment.getString("state"));
                assertEquals("50.00", payment.getString("amount"));
                asked++;
            }
        }
        assertEquals(2, asked);
    }

    @Test
    public void paidAttachmentShowsItsLinkOnce() {
        logIn("13800000001");
        JSONObject user = server.find("users", "id", "1");
        String balance = user.getString("balance");
        // a paid article as the reading screens keep it, for this test only
        JSONObject article = new JSONObject();
        article.put("id", "7001");
        article.put("title", "鞋楦设计图解");
        article.put("price", "8.80");
        article.put("attachment", "鞋楦设计图.pdf");
        server.table("articles").add(article);
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), PayChooseActivity.class)
                .putExtra("referId", "7001").putExtra("paymentType", 2).putExtra("payPrice", "8.80")
                .putExtra("fujian", "鞋楦设计图.pdf").putExtra("articleId", "7001");
        PayChooseActivity pay = start(PayChooseActivity.class, buy);
        assertEquals("￥8.80", text(pay, R.id.payChoose_tv_price));
        MoneyPayActivity wallet = payFromWallet(pay, "123456");
        until("the payment", wallet::isFinishing);
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(balance) - 8.8), user.getString("balance"));
        JSONObject purchase = server.find("purchases", "referId", "7001");
        assertEquals("2", purchase.getString("paymentType"));
        assertEquals("1", purchase.getString("userId"));

        PaySuccessActivity success = follow(PaySuccessActivity.class);
        assertEquals(View.VISIBLE, success.findViewById(R.id.ll_success1).getVisibility());
        assertEquals("鞋楦设计图.pdf", text(success, R.id.name));
        assertEquals("http://downloads.example:/download?articleId=7001", text(success, R.id.address));
        click(success, R.id.copy);
        ClipboardManager clip = (ClipboardManager) success.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://downloads.example:/download?articleId=7001", clip.getText().toString());

        // bought once only
        String after = user.getString("balance");
        PayChooseActivity again = start(PayChooseActivity.class, buy);
        payFromWallet(again, "123456");
        until("the refusal", () -> "支付密码错误".equals(toast()));
        assertEquals(after, user.getString("balance"));
    }

    @Test
    public void theWalletPaysNoMoreThanItHolds() {
        logIn("13800000002");
        PayChooseActivity pay = payFor("7102");
        click(pay, R.id.payChoose_btn_pay);
        MoneyPayActivity wallet = follow(MoneyPayActivity.class);
        click(wallet, R.id.top_rl_right);
        assertEquals("请输入支付密码", toast());
        type(wallet, R.id.editText, "654321");
        click(wallet, R.id.top_rl_right);
        until("the refusal", () -> "支付密码错误".equals(toast()));
        settle();
        assertFalse(wallet.isFinishing());
        assertEquals("0.00", server.find("users", "id", "2").getString("balance"));
        assertEquals(0, row("orders", "7102").getIntValue("state"));
        assertNull(server.find("purchases", "referId", "7102"));
    }
}
