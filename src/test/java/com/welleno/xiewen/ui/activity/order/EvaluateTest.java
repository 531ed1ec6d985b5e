/*
 * Evaluates a received order product by product, then opens the evaluation from the all-orders
 * tab. Each refusal toast shows a rule the send button keeps: every product needs stars, then
 * logistics, then the seller. The test checks the stored evaluation and the order's new state, and
 * the stars the view screen shows, read from the images' resource ids.
 */
package com.welleno.xiewen.ui.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Evaluate a received order with stars and words for each product (shown with its picture),
 * then view the evaluation.
 */
public class EvaluateTest extends OrderAppTest {

    /**
     * Taps the count-th star, 1-based, treating the rating bar as a row of child views; count 0
     * would ask for child -1.
     */
    private static void stars(View ratingBar, int count) {
        ((ViewGroup) ratingBar).getChildAt(count - 1).performClick();
    }

    @Test
    public void evaluateThenViewTheEvaluation() {
        MainActivity main = mineTab("13800000001");
        click(main, R.id.mine_ll_noEvaluate);
        MyOrderActivity orders = follow(MyOrderActivity.class);
        // The received order with total 100.00 on tab 5 holds two products.
        View received = rowShowing(tab(orders, 5), "合计:100.00");
        click(received, R.id.orderList_btn_2);
        EvaluateActivity evaluate = follow(EvaluateActivity.class);
        RecyclerView goods = evaluate.findViewById(R.id.evaluate_rv_goods);
        assertEquals(2, goods.getAdapter().getItemCount());

        click(evaluate, R.id.evaluate_rl_send);
        // Sending with no product scored is refused first.
        assertEquals("还有商品未打分，请先为商品打分", toast());
        stars(row(goods, 0).findViewById(R.id.item_evaluate_rb), 5);
        stars(row(goods, 1).findViewById(R.id.item_evaluate_rb), 3);
        click(row(goods, 0), R.id.item_evaluate_tv_content);
        // The words are typed into a dialog and land on the product's row once confirmed.
        type(dialog(), R.id.evaluate_et_content, "皮面柔软，颜色正");
        click(dialog(), R.id.btn_pos);
        assertEquals("皮面柔软，颜色正", text(row(goods, 0), R.id.item_evaluate_tv_content));
        click(evaluate, R.id.evaluate_rl_send);
        // With the products scored, the logistics rating is still missing, then the seller rating.
        assertEquals("请给物流服务评分", toast());
        stars(evaluate.findViewById(R.id.evaluate_rb_wuliu), 4);
        click(evaluate, R.id.evaluate_rl_send);
        assertEquals("请给买家服务评分", toast());
        stars(evaluate.findViewById(R.id.evaluate_rb_maijia), 5);
        click(evaluate, R.id.evaluate_rl_send);
        until("the evaluation sent", evaluate::isFinishing);
        assertEquals("评价成功", toast());
        // Sending the evaluation moves the order to state 6.
        assertEquals(6, row("orders", "7006").getIntValue("state"));
        JSONObject kept = server.find("evaluations", "orderId", "7006");
        assertEquals(4, kept.getIntValue("logisticsScore"));
        // Scores are kept per product in the order shown: the second one got 3 stars.
        assertEquals(3, kept.getJSONArray("evaluates").getJSONObject(1).getIntValue("describeScore"));

        // Tab 0 lists all orders; the same order now shows as completed with view and delete
        // buttons.
        View done = rowShowing(tab(orders, 0), "合计:100.00");
        assertEquals("交易完成", text(done, R.id.orderList_tv_stateName));
        assertEquals("[查看评价, 删除]", buttons(done).toString());
        click(done, R.id.orderList_btn_2);
        CheckEvaluateActivity check = follow(CheckEvaluateActivity.class);
        RecyclerView shown = check.findViewById(R.id.evaluate_rv_goods);
        until("the evaluation", () -> shown.getAdapter().getItemCount() == 2);
        View first = row(shown, 0);
        assertEquals("皮面柔软，颜色正", text(first, R.id.item_evaluate_tv_content));
        // The scores are shown as images, so they are checked by the drawable resource each image
        // was created from.
        assertEquals(R.drawable.tj_sc2_icon_14, shadowOf(((ImageView) first.findViewById(R.id.imag15)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.pj_xx_icon_07, shadowOf(((ImageView) check.findViewById(R.id.imag1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.tj_sc2_icon_14, shadowOf(((ImageView) check.findViewById(R.id.imag2)).getDrawable()).getCreatedFromResId());
        assertFalse(check.isFinishing());
    }
}
