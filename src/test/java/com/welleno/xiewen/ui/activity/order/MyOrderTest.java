/*
 * Drives the my-orders screens against the test server. A user reaches the order lists from a 我的
 * shortcut and acts on rows through their bottom buttons and the confirmation dialogs those
 * buttons open. Each action is then checked twice: by its toast, and by the order's row in the
 * server's orders table. One MyOrderActivity stays open across the first test's steps, so each
 * step sees what the step before it changed on the server. The second test uses another user and
 * checks the 我的 badge counts and the buttons that each state's tab offers.
 */
package com.welleno.xiewen.ui.activity.order;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.WebActivity;
import com.welleno.xiewen.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My orders by state from 我的, open one, cancel an unpaid one, confirm receipt of a shipped
 * one, delete a finished one, open its tracking page; the buttons each state offers and the counts.
 */
public class MyOrderTest extends OrderAppTest {

    @Test
    public void cancelConfirmDeleteTrackAndOpen() {
        // User 13800000001 owns the orders acted on below. The second test logs in as a different
        // phone, so the two tests never share orders.
        MainActivity main = mineTab("13800000001");
        click(main, R.id.mine_ll_noPay);
        MyOrderActivity orders = follow(MyOrderActivity.class);
        // The unpaid shortcut opens the pager on page 1, which the shared tab helper maps to
        // stateType 5.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.myOrder_vp_lists)).getCurrentItem());

        // cancel the unpaid 3 小样 (70.00)
        View unpaid = rowShowing(tab(orders, 1), "合计:70.00");
        assertEquals("[付款, 取消订单]", buttons(unpaid).toString());
        // Settling first lets that reply arrive before the click, so the dialog opens with its
        // reasons in place.
        settle(); // the reasons the list loads for its cancel dialog
        click(unpaid, R.id.orderList_btn_3);
        View reasons = dialog();
        // Confirming with no reason picked is refused by a toast alone and the dialog stays open,
        // so the same dialog view is reused below.
        click(reasons, R.id.btn_pos);
        assertEquals("请选择理由", toast());
        // Picks the reason at position 1. The server then stores that reason's text as the order's
        // cancelReason, which is checked below.
        row(reasons.findViewById(R.id.dialog_rv_cancel), 1).performClick();
        click(reasons, R.id.btn_pos);
        until("the cancel", () -> "取消订单成功".equals(toast()));
        // This row overload reads the server's orders table by id, not a list on screen.
        assertEquals(7, row("orders", "7014").getIntValue("state"));
        assertEquals("信息填写错误，重新下单", row("orders", "7014").getString("cancelReason"));

        // track, then confirm receipt of the shipped sample (50.00)
        View shipped = rowShowing(tab(orders, 4), "合计:50.00");
        assertEquals("[查看物流, 确认收货, 申请售后]", buttons(shipped).toString());
        // The first button asks for a web screen. started checks that intent without launching it,
        // and the url carries this order's waybill number.
        click(shipped, R.id.orderList_btn_1);
        Intent tracking = started(WebActivity.class);
        assertEquals("https://m.kuaidi100.com/index_all.html?type=shunfeng&postid=701100001", tracking.getStringExtra("url"));
        // The second button's dialog is confirmed with its positive button. The server row then
        // moves to state 5.
        click(shipped, R.id.orderList_btn_2);
        click(dialog(), R.id.btn_pos);
        until("the receipt", () -> "确认收货成功".equals(toast()));
        assertEquals(5, row("orders", "7011").getIntValue("state"));

        // open one
        rowShowing(tab(orders, 0), "合计:310.00").performClick();
        MyOrderDetailActivity detail = follow(MyOrderDetailActivity.class);
        // The detail fills in after its own request, so the test waits until the order number
        // shows 7005 before reading the fields.
        until("the order", () -> text(detail, R.id.orderDetail_tv_orderNum).contains("7005"));
        assertEquals("订单号：202601017005", text(detail, R.id.orderDetail_tv_orderNum));
        assertEquals("收货人：张三", text(detail, R.id.orderDetail_tv_receiveName));

        // delete the closed 小样 order (30.00) from all orders
        View closed = rowShowing(tab(orders, 0), "合计:30.00");
        assertEquals("[删除]", buttons(closed).toString());
        click(closed, R.id.orderList_btn_3);
        click(dialog(), R.id.btn_pos);
        until("the delete", () -> "删除订单成功".equals(toast()));
        // Deleting keeps the server row and sets its deleted flag to true.
        assertTrue(row("orders", "7008").getBooleanValue("deleted"));
    }

    @Test
    public void countsAndEachStatesButtons() {
        MainActivity main = mineTab("13800000002");
        // The badges become visible only once the counts have arrived, so the test waits on the
        // first badge before reading any of them.
        until("the counts", () -> main.findViewById(R.id.actionBar_tv_bottom_message1).getVisibility() == View.VISIBLE);
        assertEquals("2", text(main, R.id.actionBar_tv_bottom_message1));
        assertEquals("1", text(main, R.id.actionBar_tv_bottom_message8));
        assertEquals("1", text(main, R.id.actionBar_tv_bottom_message2));
        assertEquals("1", text(main, R.id.actionBar_tv_bottom_message3));
        assertEquals("1", text(main, R.id.actionBar_tv_bottom_message4));
        // Badge 5 is expected to stay hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.actionBar_tv_bottom_message5).getVisibility());

        // The seka shortcut opens the pager; tab(orders, 2) then selects the list with stateType
        // 1.
        click(main, R.id.mine_ll_seka);
        MyOrderActivity orders = follow(MyOrderActivity.class);
        RecyclerView colour = tab(orders, 2);
        assertEquals(1, colour.getAdapter().getItemCount());
        View pickedUp = row(colour, 0);
        // The pick-up row shows its orderList_rl block, which holds the receive type.
        assertEquals(View.VISIBLE, pickedUp.findViewById(R.id.orderList_rl).getVisibility());
        assertEquals("（同城）商家业务员上门自取", text(pickedUp, R.id.orderList_tv_receiveType));
        assertEquals("待寄色卡", text(pickedUp, R.id.orderList_tv_stateName));

        assertEquals(2, tab(orders, 1).getAdapter().getItemCount());
        RecyclerView toShip = tab(orders, 3);
        assertEquals(1, toShip.getAdapter().getItemCount());
        assertEquals("[退款]", buttons(row(toShip, 0)).toString());
        assertEquals("[评价, 申请售后]", buttons(row(tab(orders, 5), 0)).toString());
        RecyclerView all = tab(orders, 0);
        // The all-orders tab holds 7 rows for this user. The first row is a closed order, and it
        // must not offer 付款.
        assertEquals(7, all.getAdapter().getItemCount());
        View closed = row(all, 0);
        assertEquals("交易关闭", text(closed, R.id.orderList_tv_stateName));
        assertFalse(buttons(closed).contains("付款"));
    }
}
