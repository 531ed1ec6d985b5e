/*
 * Drives the after-sales screens through Robolectric against a server whose tables the assertions
 * read back after each step. The first test applies for a refund on a paid order and for a return
 * on a received one. It meets each refusal toast before the valid submission, then checks the
 * stored after-sale and the order's afterSalesState. The second test works from the after-sales
 * list: it enters a courier number for an approved return, asks the platform to step into a
 * refused refund and cancels an application under review. addPhoto and choose feed the image
 * picker and the wheel-picker popups these screens open.
 */
package com.welleno.xiewen.ui.activity.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Apply for a refund and for a return with a reason and photos, see them in the after-sales
 * list, cancel one, enter the courier number for an approved one, ask the platform to intervene
 * in a refused one.
 */
public class AfterSalesTest extends OrderAppTest {

    /** A device's window is in touch mode once the user has tapped the screen. */
    @Before
    public void touchMode() {
        // Runs before each test, so every activity built afterwards starts with its window in
        // touch mode, which changes how views take focus when clicked.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    /** Picks one photo through the grid's add cell, as the image picker answers. */
    static void addPhoto(Activity screen, RecyclerView grid) throws IOException {
        // Granted up front so the add cell's click is not held back by a runtime permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no photo chosen yet, row 0 of the grid is the add cell.
        row(grid, 0).findViewById(R.id.item_gv_iv_pic).performClick();
        // The intent that started the picker is needed again below: Robolectric matches the result
        // to the request code of this intent.
        Intent picker = started(ImageSelectorActivity.class);
        // A small non-empty temporary file stands for the photo, so the returned path points at a
        // real file with content.
        File photo = File.createTempFile("evidence", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // The picker answers with RESULT_OK and the chosen paths as a string ArrayList under
        // "outputList", which the screen's onActivityResult reads.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("outputList", chosen));
    }

    /**
     * Chooses the picker's row in the popup the click opened. The reasons come in a reply of their
     * own: their picker lists them once that is in (settle()).
     */
    static void choose(ApplyCustomerServiceActivity apply, int clicked, int position) {
        // the popup shows at the window's focused view
        clickAtFocus(apply, clicked);
        View popup = popup();
        NumberPicker picker = popup.findViewById(R.id.wheelpicker_picker);
        // NumberPicker returns null displayed values until a list is set on it, which is how an
        // unloaded reasons list shows here.
        if (picker.getDisplayedValues() == null) {
            // the reasons are not in yet: the popup is closed and opened again later
            click(popup, R.id.wheelpicker_tv_cancel);
            return;
        }
        // position is the picker value, for example 0 for 仅退款 and 1 for 退货退款 in the service
        // picker, as the tests assert.
        picker.setValue(position);
        click(popup, R.id.wheelpicker_tv_confirm);
    }

    /**
     * Scans the whole aftersales table and keeps the last row whose orderId matches, so later rows
     * win over earlier ones. It gives null when there is none, which the first test uses to show
     * that refused submissions stored nothing.
     */
    private static JSONObject afterSaleOf(String orderId) {
        JSONObject found = null;
        for (Object o : server.table("aftersales")) {
            if (orderId.equals(((JSONObject) o).getString("orderId"))) found = (JSONObject) o;
        }
        return found;
    }

    @Test
    public void refundWithAPhotoAndReturnOfTheGoods() throws IOException {
        MainActivity main = mineTab("13800000001");
        click(main, R.id.mine_ll_noSend);
        MyOrderActivity orders = follow(MyOrderActivity.class);

        // refund: paid 2 样品 (100.00 + 10.00 freight) not yet shipped
        View paid = rowShowing(tab(orders, 3), "合计:110.00");
        click(paid, R.id.orderList_btn_3);
        ApplyCustomerServiceActivity refund = follow(ApplyCustomerServiceActivity.class);
        choose(refund, R.id.applyService_rl_chooseService, 0);
        assertEquals("仅退款", text(refund, R.id.applyService_tv_service));
        click(refund, R.id.applyService_rl_apply);
        // Without a reason the submission is refused before anything reaches the server.
        assertEquals("请选择退货原因", toast());
        // Lets the reasons reply arrive; before this, choose would only cancel the reason popup.
        settle();
        choose(refund, R.id.applyService_rl_refuseReason, 1);
        assertEquals("卖家未按约定时间发货", text(refund, R.id.applyService_tv_reason));
        click(refund, R.id.applyService_rl_apply);
        // A reason alone is not enough: at least one goods line must be ticked.
        assertEquals("至少选择一个商品", toast());
        click(row(refund.findViewById(R.id.applyService_rv_goods), 0), R.id.gouwuche_iv_select);
        // Ticking the only line makes the refundable maximum the order's 110.0.
        assertEquals("最多110.0元", text(refund, R.id.applyService_tv_applyPrice));
        type(refund, R.id.applyService_et_price, "120");
        click(refund, R.id.applyService_rl_apply);
        // 120 is above the 110.0 maximum, so it is refused.
        assertEquals("退款金额不能大于商品金额", toast());
        type(refund, R.id.applyService_et_price, ".");
        click(refund, R.id.applyService_rl_apply);
        // A lone "." counts as no amount at all.
        assertEquals("请填写退款金额", toast());
        assertNull(afterSaleOf("7004"));
        type(refund, R.id.applyService_et_price, "110");
        addPhoto(refund, refund.findViewById(R.id.applyService_rv_pic));
        click(refund, R.id.applyService_rl_apply);
        // The screen finishes only once the server has accepted the application, so waiting on
        // that is waiting for the reply.
        until("the refund applied", refund::isFinishing);
        assertEquals("申请售后成功", toast());
        JSONObject applied = afterSaleOf("7004");
        // type 0 is a refund; the return below is stored with type 1.
        assertEquals(0, applied.getIntValue("type"));
        assertEquals("待审核", applied.getString("stateStr"));
        assertEquals("110.00", applied.getString("totalPrice"));
        assertEquals(1, applied.getJSONArray("picList").size());
        // While the refund is pending the order carries afterSalesState 1; cancelling resets it to
        // 0, as the second test checks.
        assertEquals(1, row("orders", "7004").getIntValue("afterSalesState"));

        // return: received 20 大货 (500.00 + 10.00), 3 of them
        View received = rowShowing(tab(orders, 5), "合计:510.00");
        click(received, R.id.orderList_btn_3);
        ApplyCustomerServiceActivity back = follow(ApplyCustomerServiceActivity.class);
        choose(back, R.id.applyService_rl_chooseService, 1);
        assertEquals("退货退款", text(back, R.id.applyService_tv_service));
        settle();
        choose(back, R.id.applyService_rl_refuseReason, 0);
        RecyclerView goods = back.findViewById(R.id.applyService_rv_goods);
        click(row(goods, 0), R.id.gouwuche_iv_select);
        // 17 taps on minus take the quantity from 20 down to 3.
        for (int i = 0; i < 17; i++) click(row(goods, 0), R.id.gouwuche_tv_jian);
        assertEquals("3", text(row(goods, 0), R.id.gouwuche_et_count));
        // 75 is 3 of the 20 pieces at 25.00 each (500.00 / 20), the goods part of the order.
        type(back, R.id.applyService_et_price, "75");
        click(back, R.id.applyService_rl_apply);
        until("the return applied", back::isFinishing);
        JSONObject returned = afterSaleOf("7009");
        assertEquals(1, returned.getIntValue("type"));
        assertEquals("质量问题", returned.getString("reason"));
        assertEquals("3", returned.getJSONArray("orderItems").getJSONObject(0).getString("returnNumber"));
    }

    @Test
    public void cancelShipBackAndAskThePlatform() throws IOException {
        MainActivity main = mineTab("13800000001");
        click(main, R.id.mine_ll_customerSerivce);
        MyCustomerServiceOrderActivity list = follow(MyCustomerServiceOrderActivity.class);
        RecyclerView rows = list.findViewById(R.id.customerServiceOrder_rv);
        // The list fills only when the server's reply comes in.
        until("the after-sales", () -> rows.getAdapter().getItemCount() > 0);

        // the approved return: its detail shows where to send the goods; enter the courier number
        View approved = rowShowing(rows, "￥150.00");
        // The goods row inside the list row, not the list row itself, opens the detail.
        row(approved.findViewById(R.id.orderList_rv_goods), 0).performClick();
        MyOrderAfterDetailActivity detail = follow(MyOrderAfterDetailActivity.class);
        // The return address block turns visible once the detail reply arrives.
        until("the after-sale", () -> detail.findViewById(R.id.rl_address).getVisibility() == View.VISIBLE);
        assertEquals("退货退款", text(detail, R.id.tv_reasons));
        assertEquals("王店长", text(detail, R.id.tv_name));
        assertEquals("[填写退货物流]", texts(detail.findViewById(R.id.orderDetail_rl_bottom)).toString());
        // Finishing the detail returns to the list, whose row views stay usable.
        detail.finish();
        assertEquals("待退货", text(approved, R.id.orderList_tv_stateName));
        click(approved, R.id.orderList_btn_3);
        View courier = dialog();
        click(courier, R.id.btn_pos);
        // An empty courier number is refused inside the dialog.
        assertEquals("请输入单号", toast());
        type(courier, R.id.dialogKuaidi_et_orderNum, "790100001");
        click(courier, R.id.btn_pos);
        until("shipped back", () -> "寄送成功".equals(toast()));
        assertEquals("退货中", row("aftersales", "7901").getString("stateStr"));
        assertEquals("790100001", row("aftersales", "7901").getString("logisticsNo"));
        // The row is looked up again because the list rebinds after the state change; its button
        // now offers 查看物流.
        assertEquals("查看物流", text(rowShowing(rows, "￥150.00"), R.id.orderList_btn_3));

        // the refused refund: ask the platform
        View refused = rowShowing(rows, "售后被拒绝");
        click(refused, R.id.orderList_btn_3);
        CustomerInputActivity ask = follow(CustomerInputActivity.class);
        until("the after-sale", () -> text(ask, R.id.customerInput_tv_filereason).length() > 0);
        assertEquals("商品已在生产中，不能退款", text(ask, R.id.customerInput_tv_filereason));
        click(ask, R.id.tv_submit);
        assertEquals("请填写理由", toast());
        type(ask, R.id.customerInput_et_reason, "商品还没开始生产");
        addPhoto(ask, ask.findViewById(R.id.customerInput_rv));
        click(ask, R.id.tv_submit);
        until("the request", ask::isFinishing);
        JSONObject involved = row("aftersales", "7902");
        assertEquals(1, involved.getIntValue("isInvolve"));
        assertEquals("商品还没开始生产", involved.getString("involveReason"));
        assertEquals(1, involved.getJSONArray("involvePicList").size());
        // A fresh list shows the refused row after the request; its button now leads to the
        // request's own screen instead of the input screen.
        MyCustomerServiceOrderActivity again = start(MyCustomerServiceOrderActivity.class);
        RecyclerView fresh = again.findViewById(R.id.customerServiceOrder_rv);
        until("the after-sales", () -> fresh.getAdapter().getItemCount() > 0);
        click(rowShowing(fresh, "售后被拒绝"), R.id.orderList_btn_3);
        CustomerServiceActivity service = follow(CustomerServiceActivity.class);
        until("the request shown", () -> text(service, R.id.tvCode).length() > 0);
        assertEquals("商品还没开始生产", text(service, R.id.tvReason));
        assertEquals("商品已在生产中，不能退款", text(service, R.id.tvCause));
        // left before the request comes: its reply finds the screen gone
        synchronized (server) {
            // A second instance is built and torn down while the server's monitor is held, so its
            // request can be answered only after it is destroyed; settle() then lets that reply
            // arrive.
            Robolectric.buildActivity(CustomerServiceActivity.class, service.getIntent()).setup().pause().stop().destroy();
        }
        settle();

        // an application still under review: cancel it
        View reviewing = rowShowing(rows, "￥90.00");
        // Under review the row offers only the cancel button.
        assertEquals("[取消售后]", buttons(reviewing).toString());
        click(reviewing, R.id.orderList_btn_3);
        // The cancel asks for confirmation first.
        click(dialog(), R.id.btn_pos);
        until("the cancel", () -> "取消售后单成功".equals(toast()));
        assertEquals("已取消", row("aftersales", "7904").getString("stateStr"));
        assertEquals(0, row("orders", "7015").getIntValue("afterSalesState"));
    }
}
