/*
 * Opens the order detail screen directly with an orderId extra and waits for its order number
 * before doing anything else. One test sends a colour card by courier through the dialog that the
 * third button opens, then checks the logistics code and waybill number stored on the server. The
 * other test pays an unpaid order from the wallet and expects the detail screen to close and the
 * order's state to move to 3.
 */
package com.welleno.xiewen.ui.activity.order;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The order detail screen (from the list, a push or the payment): the colour card sent by a courier
 * the store accepts, and an unpaid order paid from it.
 */
public class OrderDetailTest extends OrderAppTest {
    private static MyOrderDetailActivity detail(String orderId) {
        MyOrderDetailActivity detail = start(MyOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailActivity.class).putExtra("orderId", orderId));
        // The screen shows a longer number, such as 202601017005 for order 7005, hence the
        // endsWith check against the bare id.
        until("the order", () -> text(detail, R.id.orderDetail_tv_orderNum).endsWith(orderId));
        return detail;
    }

    @Test
    public void colourCardSentByAnAcceptedCourier() {
        logIn("13800000001");
        MyOrderDetailActivity detail = detail("7002");
        assertEquals("待寄色卡", text(detail, R.id.orderDetail_tv_state));
        assertEquals("快递配送", text(detail, R.id.orderDtail_tv_seka));
        click(detail, R.id.orderDetail_btn_3);
        // The courier dialog appears only after its list arrives. The test waits for both a dialog
        // and its waybill field, because an earlier dialog could otherwise be picked up.
        until("the couriers", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && dialog().findViewById(R.id.dialogKuaidi_et_orderNum) != null);
        View form = dialog();
        // The courier is left at the spinner's first entry, so the server records that entry's
        // code, shunfeng.
        assertEquals("顺丰速运", text(form, R.id.dialog_nicespinner));
        type(form, R.id.dialogKuaidi_et_orderNum, "70020001");
        click(form, R.id.btn_pos);
        until("the colour card sent", () -> "色卡已寄出".equals(text(detail, R.id.orderDetail_tv_state)));
        JSONObject order = row("orders", "7002");
        assertEquals("shunfeng", order.getString("pantoneLogisticsCode"));
        assertEquals("70020001", order.getString("pantoneLogisticsNo"));
    }

    @Test
    public void paidFromTheDetailItCloses() {
        logIn("13800000001");
        MyOrderDetailActivity detail = detail("7001");
        // Lists the texts of every shown view in the bottom bar, which gives the order's two
        // buttons.
        assertEquals("[付款, 取消订单]", texts(detail.findViewById(R.id.orderDetail_rl_bottom)).toString());
        click(detail, R.id.orderDetail_btn_2);
        PayChooseActivity pay = follow(PayChooseActivity.class);
        assertEquals("￥110.00", text(pay, R.id.payChoose_tv_price));
        payFromWallet(pay, "123456");
        // Once the wallet payment succeeds the pay screen finishes. After returning to the detail
        // screen, the detail screen is expected to be finishing too.
        until("the payment", pay::isFinishing);
        finishTo(detail, pay);
        assertEquals(true, detail.isFinishing());
        assertEquals(3, row("orders", "7001").getIntValue("state"));
    }
}
