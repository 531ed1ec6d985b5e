/*
 * Starts the payment chooser directly, passing the order id, a paymentType of 0 and the order's
 * payPrice as read from the server. The first test tries the second and third ways; the test
 * server answers both as not completed. It then checks the state message, that the screen stays
 * open, that the order stays unpaid, and that each attempt left one payment record. The second
 * test tries the wallet, first with no password and then with a wrong one, and checks that nothing
 * was charged or recorded.
 */
package com.welleno.xiewen.ui.activity.pay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.order.OrderAppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Paying an order the other ways (Alipay and WeChat answer unpaid) and the wallet's balance check.
 */
public class PayChooseTest extends OrderAppTest {
    private static PayChooseActivity payFor(String orderId) {
        // The price extra is copied from the server row, so the amount sent matches the order
        // (50.00 for 7010).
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
        // The state line stays hidden until an answer comes back, so its visibility marks the
        // first reply.
        until("Alipay's answer", () -> pay.findViewById(R.id.payChoose_tv_state).getVisibility() == View.VISIBLE);
        assertEquals("支付未完成（支付宝：用户中途取消）", text(pay, R.id.payChoose_tv_state));

        row(ways, 2).performClick();
        click(pay, R.id.payChoose_btn_pay);
        // The state line is already visible from the first try, so the wait looks for the new
        // message instead.
        until("WeChat's answer", () -> text(pay, R.id.payChoose_tv_state).contains("微信"));
        assertEquals("支付未完成（微信未能发起支付）", text(pay, R.id.payChoose_tv_state));
        assertFalse(pay.isFinishing());
        assertEquals(0, row("orders", "7010").getIntValue("state"));
        // Each attempt is expected to leave one unpaid record for 7010 with the order's amount:
        // two tries, two records.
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
    public void theWalletPaysNoMoreThanItHolds() {
        logIn("13800000002");
        PayChooseActivity pay = payFor("7102");
        // No way is picked here, and the pay button opens the wallet screen.
        click(pay, R.id.payChoose_btn_pay);
        MoneyPayActivity wallet = follow(MoneyPayActivity.class);
        click(wallet, R.id.top_rl_right);
        // An empty password is refused on the spot with a toast, before any request is made.
        assertEquals("请输入支付密码", toast());
        type(wallet, R.id.editText, "654321");
        click(wallet, R.id.top_rl_right);
        // A wrong password is refused only by the server's reply, hence the wait.
        until("the refusal", () -> "支付密码错误".equals(toast()));
        // Settling lets any later replies land, so the checks below see the final state.
        settle();
        assertFalse(wallet.isFinishing());
        assertEquals("0.00", server.find("users", "id", "2").getString("balance"));
        assertEquals(0, row("orders", "7102").getIntValue("state"));
        assertNull(server.find("purchases", "referId", "7102"));
    }
}
