/*
 * Checks the points screen against the server's data: the balance adds the user's general points
 * from the users row to the store points summed over the storeintegrals rows, and the list shows
 * each item's sign, source and per-store part. It also covers a user with nothing and a remark
 * with a percent sign.
 */
package com.welleno.xiewen.ui.activity.mine.point;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.mine.MineSteps;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The points and their items.
 */
public class MyPointActivityTest extends MineSteps {

    @Test
    public void pointsTotalsAndItems() {
        // Expected totals come from the server's store, so the checks follow whatever is seeded.
        int common = user("13800000001").getIntValue("integral");
        int special = 0;
        for (Object row : server.table("storeintegrals")) {
            // The phone 13800000001 is taken to have id 1; its store points are the sum of the
            // quantities of its rows.
            if ("1".equals(((com.alibaba.fastjson.JSONObject) row).getString("userId"))) {
                special += ((com.alibaba.fastjson.JSONObject) row).getIntValue("quantity");
            }
        }
        MainActivity main = mineTab("13800000001");
        MyPointActivity points = open(main, R.id.mine_rl_point, MyPointActivity.class);
        until("the points", () -> text(points, R.id.point_tv_balance).length() > 0);
        assertEquals(String.valueOf(common + special), text(points, R.id.point_tv_balance));
        assertEquals("通用积分:" + common, text(points, R.id.point_tv_commonIntegral));
        assertEquals("专用积分:" + special, text(points, R.id.point_tv_specialIntegral));
        // Every 100 points are worth one yuan, shown with two decimals: 150 points would read
        // 可抵扣￥1.50.
        assertEquals(String.format("可抵扣￥%.2f", (common + special) / 100.0), text(points, R.id.point_tv_price));
        RecyclerView items = points.findViewById(R.id.recyclerView);
        View newest = row(items, 0);
        // The newest item comes first, with the store and its quantity in brackets after the
        // source.
        assertEquals("+50", text(newest, R.id.itemDetail_tv_price));
        assertEquals("店铺赠送(鞋问自营店:50)", text(newest, R.id.itemDetail_tv_source));
        assertEquals("注册赠送", text(row(items, 1), R.id.itemDetail_tv_source));
    }

    @Test
    public void userWithoutPointsSeesNoneAndNoItems() {
        MainActivity main = mineTab("13800000002");
        MyPointActivity points = open(main, R.id.mine_rl_point, MyPointActivity.class);
        until("the points", () -> text(points, R.id.point_tv_balance).length() > 0);
        assertEquals("0", text(points, R.id.point_tv_balance));
        // Zero points still show a two-decimal amount.
        assertEquals("可抵扣￥0.00", text(points, R.id.point_tv_price));
        assertEquals(0, ((RecyclerView) points.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void remarkWithAPercentSignIsShownAsItIs() {
        // The remark ends in a percent sign, which must reach the screen literally, followed by
        // the store part in brackets.
        server.insert("integralitems", JSON.parseObject("{\"userId\": \"2\", \"integralStr\": \"+10\", \"remark\": \"满100减10%\","
                + " \"timeStr\": \"2018-03-09 09:00\", \"subList\": [{\"name\": \"鞋问自营店\", \"quantity\": \"10\"}]}"));
        MainActivity main = mineTab("13800000002");
        MyPointActivity points = open(main, R.id.mine_rl_point, MyPointActivity.class);
        RecyclerView items = points.findViewById(R.id.recyclerView);
        until("the items", () -> items.getAdapter().getItemCount() > 0);
        assertEquals("满100减10%(鞋问自营店:10)", text(row(items, 0), R.id.itemDetail_tv_source));
    }
}
