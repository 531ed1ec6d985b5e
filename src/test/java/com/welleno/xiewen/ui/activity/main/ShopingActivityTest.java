/*
 * Drives the cart screen against the server's cart rows. It checks the total, the quantity limits,
 * removing a line from the swipe menu, clearing invalid goods and the checkout intent. Rows in the
 * list interleave store headers and goods lines: position 0 is store 6001, 1 its sample line, 2
 * its bulk line, 3 store 6002 and 4 its craft-sample line. Invalid goods sit in a second list.
 */
package com.welleno.xiewen.ui.activity.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.StoreAppTest;
import com.welleno.xiewen.ui.activity.order.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.welleno.xiewen.ui.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Manage the cart - change a number, remove a line with the swipe menu, clear invalid goods,
 * and go to checkout.
 */
public class ShopingActivityTest extends StoreAppTest {

    /** User 2's cart: store 6001 with a sample line (2 × 8.00) and a bulk line (150 × 35.00), store
     * 6002 with a craft-sample line (1 × 5.00), and a line of a product taken off the shelf. */
    private ShopingActivity cart() {
        logIn("13800000002");
        ShopingActivity cart = start(ShopingActivity.class);
        // Waits until the store titles are listed, so the positions used by the tests are bound.
        shows(lines(cart), R.id.gouwuche_tv_title, "网布B", "超纤革A", "头层牛皮H");
        return cart;
    }

    private static RecyclerView lines(ShopingActivity cart) {
        return cart.findViewById(R.id.ef_shopping_recyclerview);
    }

    private static View line(ShopingActivity cart, int position) {
        return row(lines(cart), position);
    }

    @Test
    public void changeANumberRemoveALineClearInvalidGoodsAndCheckOut() {
        ShopingActivity cart = cart();
        assertEquals("鑫源鞋材", text(line(cart, 0), R.id.gouwuche_tv_name));
        assertEquals("类型:样品", text(line(cart, 1), R.id.gouwuche_tv_type));
        assertEquals("规格:红色,0.8mm", text(line(cart, 1), R.id.gouwuche_tv_guige));
        shows(cart.findViewById(R.id.ef_shopping_recyclerview2), R.id.item_useless_tv_name, "网布E");

        click(cart, R.id.tv_all);
        // Choosing all gives 2 × 8.00 + 150 × 35.00 + 1 × 5.00 = 16 + 5250 + 5 = 5271.00.
        assertEquals("合计：￥5271.00", text(cart, R.id.gouwuche_tv_heji));
        tap(line(cart, 1).findViewById(R.id.gouwuche_tv_add));
        until("one more", () -> "3".equals(text(line(cart, 1), R.id.gouwuche_et_count)));
        // One more sample makes 3 × 8.00 = 24.00, so the total rises by 8.00 to 5279.00.
        assertEquals("合计：￥5279.00", text(cart, R.id.gouwuche_tv_heji));
        // The new quantity is saved to the server's cart row, not only shown.
        assertEquals(3, server.find("carts", "id", "6001").getIntValue("sumNum"));

        // the swipe menu's 删除 takes the store's only line, and the store with it
        tap(find(line(cart, 4), "删除"));
        until("removed", () -> "删除成功".equals(toast()));
        shows(lines(cart), R.id.gouwuche_tv_title, "网布B", "超纤革A");
        // Removing the store's only line deletes cart row 6003 on the server.
        assertNull(server.find("carts", "id", "6003"));

        click(cart, R.id.ef_shopping_ll_clear);
        // Clearing asks for confirmation; the positive button removes the invalid line, cart row
        // 6004.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // With no invalid goods left, the clear row is hidden.
        until("cleared", () -> cart.findViewById(R.id.ef_shopping_ll_clear).getVisibility() == View.GONE);
        assertNull(server.find("carts", "id", "6004"));

        // the cart came back afresh: choose all again and check out
        shows(lines(cart), R.id.gouwuche_tv_title, "网布B", "超纤革A");
        click(cart, R.id.tv_all);
        click(cart, R.id.gouwuche_gotoPay);
        Intent checkout = started(ConfirmOrderActivity.class);
        // Checkout passes the chosen cart row ids, joined by commas, in "id" and passes fromType
        // 1.
        assertEquals("6001,6002", checkout.getStringExtra("id"));
        assertEquals(1, checkout.getIntExtra("fromType", -1));
    }

    @Test
    public void numbersOutsideTheLimitsAreRefusedAndTheTotalCountsTheChosenLines() {
        ShopingActivity cart = cart();
        // a bulk line below its minimum order
        ((TextView) line(cart, 2).findViewById(R.id.gouwuche_et_count)).setText("50");
        // A bulk line needs at least 100 pieces, so 50 is refused and the server keeps 150.
        until("refused", () -> "大货起订量不能小于100".equals(toast()));
        assertEquals(150, server.find("carts", "id", "6002").getIntValue("sumNum"));
        // a sample line above its range
        ((TextView) line(cart, 1).findViewById(R.id.gouwuche_et_count)).setText("6");
        // A sample line allows 1 to 5 pieces, so 6 is refused and the server keeps 2.
        until("refused", () -> "样品可购范围为1-5".equals(toast()));
        assertEquals(2, server.find("carts", "id", "6001").getIntValue("sumNum"));

        click(cart, R.id.gouwuche_gotoPay);
        // With nothing chosen, checkout only shows a toast.
        assertEquals("快点去买点什么吧~~", toast());
        tap(line(cart, 4).findViewById(R.id.gouwuche_iv_select));
        tap(line(cart, 1).findViewById(R.id.gouwuche_iv_select));
        // The chosen lines give 1 × 5.00 + 2 × 8.00 = 21.00.
        assertEquals("合计：￥21.00", text(cart, R.id.gouwuche_tv_heji));
        click(cart, R.id.gouwuche_gotoPay);
        // Although the lines were tapped in the order 4 then 1, the ids come in list order.
        assertEquals("6001,6003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void anEmptyCart() {
        logIn("13800000001");
        ShopingActivity cart = start(ShopingActivity.class);
        until("the empty notice", () -> "快点购物吧~~".equals(text(cart, R.id.empty_iv_notify)));
        // With an empty cart, the adapter holds no rows at all, not even store headers.
        assertEquals(0, lines(cart).getAdapter().getItemCount());
    }
}
