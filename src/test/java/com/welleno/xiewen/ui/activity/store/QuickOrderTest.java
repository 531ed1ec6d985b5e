/*
 * Drives the two quick-order screens against the test server from OrderAppTest. The sample test
 * logs in, waits for the default address, and checks that confirming with no product is refused.
 * It then answers the product picker by hand with a StoreGoodInfo, raises the quantity to three
 * and confirms. Finally it places the order and checks the payment screen's extras and the stored
 * order row. The bulk test stops after checking the title, the empty colour and the extras the
 * product picker receives.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.StoreGoodInfo;
import com.welleno.xiewen.ui.activity.order.OrderAppTest;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;

/**
 * Order samples from a store's quick-order popup (BottomPopwindows3 starts XiaoYnagActivity
 * with the store and its colour-card level).
 */
public class QuickOrderTest extends OrderAppTest {
    @Test
    public void samplesFromTheQuickOrderPopup() {
        // Logging in before the screen starts gives it a user whose default address it can load.
        logIn("13800000001");
        XiaoYnagActivity samples = start(XiaoYnagActivity.class, new Intent(RuntimeEnvironment.getApplication(), XiaoYnagActivity.class)
                .putExtra("storeId", "7001").putExtra("level", 2));
        // The address arrives after an asynchronous request, so the test polls for its name before
        // touching the screen.
        until("the default address", () -> "张三".equals(text(samples, R.id.order_address_tv_name)));
        click(samples, R.id.tv_confirmOrder);
        // With no product chosen, confirming is refused with this toast instead of showing the
        // order summary.
        assertEquals("请先添加产品", toast());

        click(samples, R.id.addProduct);
        Intent pick = started(AddProductActivity.class);
        // The picker receives type "1" for samples; the bulk test below expects "3" from the same
        // picker.
        assertEquals("1", pick.getStringExtra("type"));
        assertEquals("7001", pick.getStringExtra("storeId"));
        StoreGoodInfo goods = new StoreGoodInfo();
        goods.setId("7001");
        goods.setName("头层牛皮鞋面");
        // Only the picture is read from the server's product row; the other goods fields are set
        // by hand.
        goods.setPic(server.find("products", "id", "7001").getString("pic"));
        goods.setPrice("30.00");
        goods.setDiscountPrice("0");
        // Delivers the goods as the picker's result under request code 1, which the screen turns
        // into the product name polled below.
        org.robolectric.Shadows.shadowOf(samples).receiveResult(pick, 1, new Intent().putExtra("goods", goods));
        until("the product", () -> "头层牛皮鞋面".equals(text(samples, R.id.xiaoyang_et_addProduct)));

        // Two taps reach the asserted "3", so the quantity starts at 1.
        click(samples, R.id.xiaoyang_iv_add);
        click(samples, R.id.xiaoyang_iv_add);
        assertEquals("3", text(samples, R.id.et_setNum));
        click(samples, R.id.tv_confirmOrder);
        // Panel visibility and amount are polled together because both appear only after the
        // confirm request returns.
        until("the price", () -> samples.findViewById(R.id.rl_order).getVisibility() == View.VISIBLE
                && "¥ 70.00".equals(text(samples, R.id.xiaoyang_tv_shouldPay)));
        assertEquals("商家自行配送¥ 10.00", text(samples, R.id.order_bottom_tv_price));

        click(samples, R.id.xiaoyang_tijiao);
        // Placing the order finishes this screen; the payment screen it starts carries the amount
        // and the order id (referId) used to fetch the stored row.
        until("the order placed", samples::isFinishing);
        Intent pay = started(PayChooseActivity.class);
        assertEquals("70.00", pay.getStringExtra("payPrice"));
        JSONObject order = row("orders", pay.getStringExtra("referId"));
        JSONObject item = order.getJSONArray("orderItems").getJSONObject(0);
        // The stored item records the sample kind and label and the quantity of 3 chosen above;
        // the order's state is 0 right after placing.
        assertEquals("0", item.getString("type"));
        assertEquals("小样", item.getString("typeStr"));
        assertEquals("3", item.getString("quantity"));
        assertEquals(0, order.getIntValue("state"));
    }

    @Test
    public void bulkFromTheQuickOrderPopupPicksAmongTheStoresBulkGoods() {
        logIn("13800000001");
        // The bulk screen is started with type "3" and level 1, unlike the sample screen's level
        // 2.
        DahuoActivity bulk = start(DahuoActivity.class, new Intent(RuntimeEnvironment.getApplication(), DahuoActivity.class)
                .putExtra("storeId", "7001").putExtra("type", "3").putExtra("level", 1));
        until("the default address", () -> "张三".equals(text(bulk, R.id.order_address_tv_name)));
        assertEquals("确认订单", text(bulk, R.id.top_tv_title));
        assertEquals("无", text(bulk, R.id.order_bottom_tv_productColor));
        click(bulk, R.id.addProduct);
        Intent pick = started(AddProductActivity.class);
        // The picker's type is the "3" this screen was started with, together with the store id.
        assertEquals("3", pick.getStringExtra("type"));
        assertEquals("7001", pick.getStringExtra("storeId"));
    }
}
