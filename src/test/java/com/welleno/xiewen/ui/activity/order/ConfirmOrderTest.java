/*
 * Places orders through the confirm-order screen, started either from cart lines put straight into
 * the server's carts table or as buy-now, and checks the stored orders and balances. fromCart and
 * buyNow build the launch intents the two entry points need. priced waits until the store rows,
 * the default address and the receiver's name are shown, the point from which totals and submit
 * can be asserted. Each test logs in before opening the screen. After submitting, the tests follow
 * the order into the payment screens or read the orders, carts, balance items and store points
 * tables.
 */
package com.welleno.xiewen.ui.activity.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.Specs;
import com.welleno.xiewen.constant.Constants;
import com.welleno.xiewen.ui.activity.pay.MoneyPayActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.ui.activity.pay.PaySuccessActivity;
import com.welleno.xiewen.ui.activity.store.FaPiaoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Place an order from the cart and by buy-now, with an address and an invoice; pay it from
 * the wallet; and the rules checkout rests on (totals with freight, the default address, points).
 */
public class ConfirmOrderTest extends OrderAppTest {
    /** A cart line as the store's add-to-cart keeps it (the fields of GouWuProductInfo). */
    static String cartLine(String productId, int priceId, int type, int quantity, double price) {
        // The store, name and picture are copied from the product row so the line groups under
        // that product's store.
        JSONObject product = server.find("products", "id", productId);
        JSONObject cart = new JSONObject();
        // The line always belongs to user 1, the account whose balance the wallet test reads.
        cart.put("userId", "1");
        cart.put("productId", productId);
        cart.put("storeId", product.getString("storeId"));
        cart.put("productName", product.getString("name"));
        cart.put("productPic", product.getString("pic"));
        cart.put("specNames", "黑色 39码");
        cart.put("type", type);
        cart.put("priceId", priceId);
        // type indexes the names: 0 小样, 1 样品, 2 大货; any other value throws
        // ArrayIndexOutOfBoundsException.
        cart.put("typeStr", new String[]{"小样", "样品", "大货"}[type]);
        cart.put("sumNum", quantity);
        cart.put("displayPrice", price);
        // Returns the new row's id; fromCart takes these joined by commas.
        return server.insert("carts", cart).getString("id");
    }

    /**
     * fromType 1 tells the screen that "id" holds comma-separated cart ids.
     */
    static ConfirmOrderActivity fromCart(String cartIds) {
        return start(ConfirmOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("id", cartIds).putExtra("fromType", 1));
    }

    /**
     * fromType 0 is buy-now: "id" is the product and the single Specs carries the price id and
     * quantity.
     */
    static ConfirmOrderActivity buyNow(String productId, int priceId, int type, int quantity) {
        List<Specs> specs = new ArrayList<>();
        Specs spec = new Specs();
        spec.setId(priceId);
        // Samples of type 0 have no spec name; other types get 棕色, which the bulk test reads back
        // from the stored order line.
        spec.setSpecNames(type == 0 ? "" : "棕色");
        spec.setQuantity(quantity);
        specs.add(spec);
        // The list is cast to Serializable to pick the putExtra overload that takes it; the
        // remaining extras go in empty or zero.
        return start(ConfirmOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("fromType", 0).putExtra("type", type).putExtra("id", productId)
                .putExtra("list", (Serializable) specs).putExtra("munitin", "").putExtra("plate", "")
                .putExtra("parts", "").putExtra("other", "").putExtra("isLabel", 0));
    }

    static void priced(ConfirmOrderActivity confirm) {
        // 请新建 is the address text shown while no address is set, so this wait fits only users with
        // a default address; the no-address case waits on its own condition.
        until("the prices", () -> ((RecyclerView) confirm.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0
                && !"请新建".equals(text(confirm, R.id.order_address_tv_address)) && text(confirm, R.id.order_address_tv_name).length() > 0);
    }

    @Test
    public void cartOrderWithInvoiceIsPaidFromTheWallet() {
        logIn("13800000001");
        JSONObject user = server.find("users", "id", "1");
        // Kept as text to show later that a wrong password leaves the balance untouched.
        String balance = user.getString("balance");
        String first = cartLine("7001", 7201, 1, 2, 50.0);
        String second = cartLine("7002", 7203, 1, 1, 40.0);
        // 2 × 50.00 + 1 × 40.00 = 140.00 from one store, plus one 10.00 freight, makes the 150.00
        // asserted below.
        ConfirmOrderActivity confirm = fromCart(first + "," + second);
        priced(confirm);
        assertEquals("张三", text(confirm, R.id.order_address_tv_name));
        assertEquals("¥ 150.00", text(confirm, R.id.xiaoyang_tv_shouldPay));
        assertEquals("10.00", text(confirm, R.id.xiaoyang_tv_yunfei));
        View store = row(confirm.findViewById(R.id.recyclerView), 0);
        assertEquals("鞋问样品店", text(store, R.id.storeName));
        assertEquals("商家自行配送¥ 10.00", text(store, R.id.order_bottom_tv_price));

        click(store, R.id.order_bottom_rl_fapiao);
        FaPiaoActivity invoice = follow(FaPiaoActivity.class);
        click(invoice, R.id.fapiao_rl_need);
        type(invoice, R.id.fapiao_et_name, "张三");
        click(invoice, R.id.fapiao_ok);
        // Finishing the invoice screen hands its result back to the confirm screen, which then
        // shows the invoice name on the store row.
        finishTo(confirm, invoice);
        assertEquals("张三", text(store, R.id.order_bottom_tv_fapiao));

        click(confirm, R.id.xiaoyang_tijiao);
        until("the order placed", confirm::isFinishing);
        PayChooseActivity pay = follow(PayChooseActivity.class);
        // The payment screen receives the new order's id as referId.
        String orderId = pay.getIntent().getStringExtra("referId");
        JSONObject order = row("orders", orderId);
        assertEquals(0, order.getIntValue("state"));
        assertEquals("150.00", order.getString("payPrice"));
        assertEquals("1", order.getString("isInvoice"));
        assertEquals("张三", order.getString("writerName"));
        assertEquals("福建省厦门市思明区鞋材城1号", order.getJSONObject("orderAddress").getString("addrDetail"));
        // Placing the order removes both ordered lines from the cart.
        assertNull("the ordered lines leave the cart", row("carts", first));
        assertNull(row("carts", second));
        assertEquals("￥150.00", text(pay, R.id.payChoose_tv_price));

        MoneyPayActivity wallet = payFromWallet(pay, "111111");
        until("the wrong password refused", () -> "支付密码错误".equals(toast()));
        // user is the server's own row, so reading its balance again sees the server's current
        // value.
        assertEquals(balance, user.getString("balance"));
        type(wallet, R.id.editText, "123456");
        click(wallet, R.id.top_rl_right);
        until("the payment", wallet::isFinishing);
        // The expected balance is the old one minus 150, formatted with two decimals and
        // Locale.ROOT so the separator is always a dot.
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(balance) - 150), user.getString("balance"));
        // Paying moves the order from state 0 to state 3.
        assertEquals(3, order.getIntValue("state"));
        assertEquals("待发货", order.getString("stateStr"));
        com.alibaba.fastjson.JSONArray ledger = server.table("balanceitems");
        // The payment is the newest ledger entry, at the end of the table.
        JSONObject paid = ledger.getJSONObject(ledger.size() - 1);
        assertEquals("-150.00", paid.getString("balanceStr"));
        assertEquals("订单支付", paid.getString("remark"));
        PaySuccessActivity success = follow(PaySuccessActivity.class);
        assertEquals("支付成功", text(success, R.id.top_tv_title));
        until("the choice screen closed", pay::isFinishing);
        // The choice screen closes with MY_ORDER_RESULT_CODE once payment succeeds.
        assertEquals(Constants.MY_ORDER_RESULT_CODE, org.robolectric.Shadows.shadowOf(pay).getResultCode());
        click(success, R.id.textView9);
        MyOrderDetailActivity detail = follow(MyOrderDetailActivity.class);
        assertEquals(orderId, detail.getIntent().getStringExtra("orderId"));
    }

    @Test
    public void buyNowPricesTheBulkWithFreightAndAsksForTheRest() {
        logIn("13800000001");
        ConfirmOrderActivity confirm = buyNow("7002", 7204, 2, 5);
        priced(confirm);
        assertEquals("¥ 135.00", text(confirm, R.id.xiaoyang_tv_shouldPay));
        View store = row(confirm.findViewById(R.id.recyclerView), 0);
        View line = row(store.findViewById(R.id.order_bottom_recycler), 0);
        assertEquals("类型：大货", text(line, R.id.confirmOrder_tv_leixing));
        assertEquals("x5", text(line, R.id.confirmOrder_tv_count));
        click(confirm, R.id.xiaoyang_tijiao);
        until("the order placed", confirm::isFinishing);
        Intent pay = started(PayChooseActivity.class);
        assertEquals("135.00", pay.getStringExtra("payPrice"));
        // Buy-now hands the payment screen the amount and paymentType 0 as extras.
        assertEquals(0, pay.getIntExtra("paymentType", -1));
        JSONObject order = row("orders", pay.getStringExtra("referId"));
        assertEquals("5", order.getJSONArray("orderItems").getJSONObject(0).getString("quantity"));
        assertEquals("棕色", order.getJSONArray("orderItems").getJSONObject(0).getString("specNames"));
    }

    @Test
    public void pointsLowerThePriceAndWithoutAnAddressNothingIsOrdered() {
        logIn("13800000002");
        ConfirmOrderActivity noAddress = buyNow("7001", 7202, 1, 1);
        until("the prices", () -> ((RecyclerView) noAddress.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0
                && "请新建".equals(text(noAddress, R.id.order_address_tv_address)));
        assertEquals("未设置默认收货地址", text(noAddress, R.id.tv_shouhuoren));
        // The order count shows that the refused submit adds nothing.
        int orders = server.table("orders").size();
        click(noAddress, R.id.xiaoyang_tijiao);
        assertEquals("请先选择地址", toast());
        assertEquals(orders, server.table("orders").size());

        logIn("13800000001");
        // The row is read now and checked after the order, when the used points leave quantity 0.
        JSONObject points = server.find("storeintegrals", "id", "7001");
        ConfirmOrderActivity confirm = buyNow("7001", 7202, 1, 1);
        priced(confirm);
        View store = row(confirm.findViewById(R.id.recyclerView), 0);
        click(store, R.id.order_bottom_iv_jifen_choose);
        // the store's 300 points at 100 a yuan take 3.00 off 50.00 + 10.00 freight
        assertEquals("¥ 57.00", text(confirm, R.id.xiaoyang_tv_shouldPay));
        click(confirm, R.id.xiaoyang_tijiao);
        until("the order placed", confirm::isFinishing);
        Intent pay = started();
        assertEquals("57.00", pay.getStringExtra("payPrice"));
        assertEquals(0, points.getIntValue("quantity"));
        JSONObject order = row("orders", pay.getStringExtra("referId"));
        assertEquals("3.00", order.getString("scorePrice"));
    }

    @Test
    public void eachStoreKeepsItsOwnDeliveryChoice() {
        logIn("13800000001");
        // Two cart lines from two stores give two store rows; the 6001 line has price id 0.
        ConfirmOrderActivity confirm = fromCart(cartLine("7001", 7201, 1, 1, 50.0) + "," + cartLine("6001", 0, 1, 1, 35.0));
        priced(confirm);
        RecyclerView stores = confirm.findViewById(R.id.recyclerView);
        click(row(stores, 0), R.id.order_bottom_rl_productColor);
        View picker = popup();
        ((android.widget.NumberPicker) picker.findViewById(R.id.wheelpicker_picker)).setValue(2);
        click(picker, R.id.wheelpicker_tv_confirm);
        // The delivery text is checked after the points toggle, so that toggle must leave the
        // store's choice as set.
        click(row(stores, 0), R.id.order_bottom_iv_jifen_choose);
        assertEquals("商家业务员上门", text(row(stores, 0), R.id.order_bottom_tv_productColor));
        click(row(stores, 1), R.id.order_bottom_rl_productColor);
        picker = popup();
        ((android.widget.NumberPicker) picker.findViewById(R.id.wheelpicker_picker)).setValue(1);
        click(picker, R.id.wheelpicker_tv_confirm);
        click(confirm, R.id.xiaoyang_tijiao);
        until("the orders placed", confirm::isFinishing);
        // one order per store, in the cart's order: 7001 then 6001
        com.alibaba.fastjson.JSONArray orders = server.table("orders");
        // Second to last is the 7001 store's order, last the 6001 store's.
        assertEquals(1, orders.getJSONObject(orders.size() - 2).getIntValue("sendPantoneType"));
        assertEquals(0, orders.getJSONObject(orders.size() - 1).getIntValue("sendPantoneType"));
    }

    @Test
    public void cashOnDeliveryPaysNothingNowAndGoesOn() {
        logIn("13800000001");
        ConfirmOrderActivity confirm = buyNow("7002", 7203, 1, 2);
        priced(confirm);
        // 2 items at price id 7203 come to 90.00 with freight.
        assertEquals("¥ 90.00", text(confirm, R.id.xiaoyang_tv_shouldPay));
        View store = row(confirm.findViewById(R.id.recyclerView), 0);
        click(store, R.id.order_bottom_rl_payStyle);
        View picker = popup();
        ((android.widget.NumberPicker) picker.findViewById(R.id.wheelpicker_picker)).setValue(1);
        click(picker, R.id.wheelpicker_tv_confirm);
        assertEquals("货到付款", text(store, R.id.order_bottom_tv_payStyle));
        // With cash on delivery nothing is payable now and the freight shows 0.00 too.
        assertEquals("¥ 0.00", text(confirm, R.id.xiaoyang_tv_shouldPay));
        assertEquals("0.00", text(confirm, R.id.xiaoyang_tv_yunfei));
        click(confirm, R.id.xiaoyang_tijiao);
        until("the order placed", confirm::isFinishing);
        // No payment screen comes between: the order goes straight to the success screen.
        Intent success = started(PaySuccessActivity.class);
        JSONObject order = row("orders", success.getStringExtra("referId"));
        assertEquals(1, order.getIntValue("payType"));
        assertEquals("待发货", order.getString("stateStr"));
    }
}
