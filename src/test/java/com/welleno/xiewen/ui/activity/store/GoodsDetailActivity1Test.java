/*
 * Tests the product detail screen against the test server. The first test covers the shown fields,
 * the tabs, collecting and the links to the cart and the store. The spec popup has sample, bulk
 * and 小样 parts and serves both add-to-cart and buy-now. Each test fills the popup's quantity
 * fields per size row and confirms. It then checks the toast and the carts table, or the checkout
 * intent and the order that was placed. Helpers find a size row's quantity field by the row's
 * label, and read one user's cart lines for one product.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.StoreAppTest;
import com.welleno.xiewen.ui.activity.main.ShopingActivity;
import com.welleno.xiewen.ui.activity.order.ConfirmOrderActivity;
import com.welleno.xiewen.ui.activity.order.MyOrderDetailActivity;
import com.welleno.xiewen.ui.activity.pay.MoneyPayActivity;
import com.welleno.xiewen.ui.activity.pay.PayChooseActivity;
import com.welleno.xiewen.ui.activity.pay.PaySuccessActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.welleno.xiewen.ui.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * View a product's details, parameters and evaluations, and collect it. Add samples and
 * bulk goods with chosen specs to the cart. Buy samples now, priced by the chosen spec, and pay
 * from the wallet.
 */
@SuppressWarnings("unchecked")
public class GoodsDetailActivity1Test extends StoreAppTest {

    private GoodsDetailActivity1 open(String productId) {
        Intent intent = intent(GoodsDetailActivity1.class);
        intent.putExtra("id", productId);
        GoodsDetailActivity1 product = start(GoodsDetailActivity1.class, intent);
        // The detail fields arrive asynchronously, so the test waits until the product name is
        // filled.
        until("the product", () -> text(product, R.id.goodDetail_tv_name).length() > 0);
        // and its specs, which the buy popup needs and come in a reply of their own
        settle();
        return product;
    }

    /** The buy popup opened by 加入购物车, with the product's specs in it. */
    private View addToCart(GoodsDetailActivity1 product) {
        click(product, R.id.addToGouwuche);
        // Settling lets the popup open and fill before it is asserted shown and returned.
        settle();
        assertTrue(popupWindow().isShowing());
        return popup();
    }

    /** The quantity field of the size row in that part of the popup. */
    private static TextView size(View part, String size) {
        // Every size row repeats the same ids, so the search covers the whole part and matches the
        // label's text.
        for (View label : all(part, R.id.yangping_tv_count)) {
            if (size.equals(((TextView) label).getText().toString())) {
                View row = label;
                while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
                return row.findViewById(R.id.yangping_et_count);
            }
        }
        // A size that no row shows fails the test at once.
        throw new AssertionError("no size " + size);
    }

    /**
     * Collects every view with the id depth-first, root included. findViewById would stop at the
     * first match.
     */
    private static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /**
     * Keeps the carts table's order, so the tests below index lines by when they were added.
     */
    private static List<JSONObject> cart(String userId, String productId) {
        List<JSONObject> lines = new ArrayList<>();
        for (Object o : server.table("carts")) {
            JSONObject line = (JSONObject) o;
            if (userId.equals(line.getString("userId")) && productId.equals(line.getString("productId"))) lines.add(line);
        }
        return lines;
    }

    @Test
    public void viewAProductFromTheStoreItsParametersAndEvaluationsAndCollectIt() {
        logIn("13800000001");
        Intent intent = intent(StoreDetailActivity.class);
        intent.putExtra("storeId", "6001");
        intent.putExtra("type", "0");
        StoreDetailActivity store = start(StoreDetailActivity.class, intent);
        RecyclerView newest = store.findViewById(R.id.firstPage_recyclerNew);
        // The newest list shows four products in this order, so row 2 is 超纤革A.
        shows(newest, R.id.cashsale_tv_text, "鞋带F", "橡胶大底C", "超纤革A", "网布B");
        row(newest, 2).performClick();
        GoodsDetailActivity1 product = follow(GoodsDetailActivity1.class);
        until("the product", () -> "超纤革A".equals(text(product, R.id.goodDetail_tv_name)));
        assertEquals("¥ 35.00", text(product, R.id.goodDetail_tv_price));
        assertEquals("月销300笔", text(product, R.id.goodDetail_tv_xiaoliang));
        assertEquals("3", text(product, R.id.goodDetail_tv_commentCount));
        assertEquals("样品7天内发货", text(product, R.id.tishi));
        assertEquals("鑫源鞋材", text(product, R.id.goodDetail_tv_storeName));
        assertEquals("4.8", text(product, R.id.goodDetail_tv_describe));
        shows(product.findViewById(R.id.goodDetail_recycler), R.id.goodDetail_tv_commentContent, "皮面细腻，颜色正", "一般，发货有点慢");

        View tabs = product.findViewById(R.id.goodDetail2_stl_tabView);
        // Tabs are switched by clicking their title text in the tab strip.
        clickText(tabs, "产品参数");
        shows(product.findViewById(R.id.productParameter_recycler), R.id.productParameter_tv_type, "材质", "产地");
        clickText(tabs, "售后评价");
        // The three counts, one each, add up to the 3 evaluations counted on the detail screen.
        until("the counts", () -> "好评(1)".equals(text(product, R.id.afterSale_tv_two)));
        assertEquals("中评(1)", text(product, R.id.afterSale_tv_three));
        assertEquals("差评(1)", text(product, R.id.afterSale_tv_four));

        click(product, R.id.shoucang);
        until("collected", () -> "收藏成功".equals(toast()));
        assertEquals("已收藏", text(product, R.id.tv_shoucang));
        // The collect record is found by a referId of 6001. It must belong to user 1 and have type
        // 1.
        JSONObject collect = server.find("collects", "referId", "6001");
        assertEquals("1", collect.getString("userId"));
        assertEquals("1", collect.getString("type"));

        click(product, R.id.goodDetail_rtv_allComment);
        AllCommentActivity comments = follow(AllCommentActivity.class);
        until("all evaluations", () -> ((RecyclerView) comments.findViewById(R.id.afterSale_listView)).getAdapter().getItemCount() == 3);

        // The buy icon opens the cart screen, and dianpu opens the store again with the same
        // storeId.
        click(product, R.id.goodDetail2_iv_buy);
        follow(ShopingActivity.class);
        click(product, R.id.dianpu);
        assertEquals("6001", follow(StoreDetailActivity.class).getIntent().getStringExtra("storeId"));
    }

    @Test
    public void addSamplesAndBulkGoodsWithChosenSpecsToTheCart() {
        logIn("13800000001");
        GoodsDetailActivity1 product = open("6003");

        // samples: a colour, then the quantity of each size
        View popup = addToCart(product);
        View samples = popup.findViewById(R.id.yangping_recycler);
        clickText(samples, "黑色");
        // Choosing a colour sets the sample price, here ¥ 30.00.
        assertEquals("¥ 30.00", text(popup, R.id.yangpingRight_price));
        size(samples, "38").setText("2");
        size(samples, "39").setText("1");
        tap(popup.findViewById(R.id.pop_ok));
        until("added", () -> "加入购物车成功".equals(toast()));
        // Quantities for sizes 38 and 39 give two cart lines, one per size. The first line is size
        // 38: type 1, priceId 6207, sumNum 2 and specNames 黑色,38.
        List<JSONObject> lines = cart("1", "6003");
        assertEquals(2, lines.size());
        assertEquals(1, lines.get(0).getIntValue("type"));
        assertEquals(6207, lines.get(0).getIntValue("priceId"));
        assertEquals(2, lines.get(0).getIntValue("sumNum"));
        assertEquals("黑色,38", lines.get(0).getString("specNames"));

        // bulk: the size rows tell the minimum of the chosen colour
        popup = addToCart(product);
        tap(popup.findViewById(R.id.goodType_tv_dahuo));
        View bulk = popup.findViewById(R.id.dahuo_recycler);
        clickText(bulk, "米白");
        // The bulk rows of 米白 state a minimum of 20, so 25 for size 40 is accepted.
        assertNotNull(find(bulk, "现货 (大货起订量为20)"));
        size(bulk, "40").setText("25");
        tap(popup.findViewById(R.id.pop_ok));
        // Bulk adds a single line, the third one for this product, with type 2.
        until("bulk added", () -> cart("1", "6003").size() == 3);
        JSONObject line = cart("1", "6003").get(2);
        assertEquals(2, line.getIntValue("type"));
        assertEquals(6212, line.getIntValue("priceId"));
        assertEquals(25, line.getIntValue("sumNum"));
    }

    @Test
    public void noSpecTooFewSamplesAndTooLittleBulkAreRefused() {
        logIn("13800000001");
        GoodsDetailActivity1 product = open("6003");
        View popup = addToCart(product);
        tap(popup.findViewById(R.id.pop_ok));
        // With no spec chosen, confirming is refused by a toast at once.
        assertEquals("请选择规格", toast());

        View samples = popup.findViewById(R.id.yangping_recycler);
        clickText(samples, "黑色");
        size(samples, "38").setText("1");
        tap(popup.findViewById(R.id.pop_ok));
        // One sample is below the allowed range of 2 to 6.
        assertEquals("样品可购范围为2-6", toast());

        tap(popup.findViewById(R.id.goodType_tv_dahuo));
        View bulk = popup.findViewById(R.id.dahuo_recycler);
        clickText(bulk, "黑色");
        size(bulk, "39").setText("5");
        tap(popup.findViewById(R.id.pop_ok));
        // Five is below the bulk minimum of size 39 for 黑色.
        assertEquals("尺码39起订量不足", toast());
        // Settling first means any request that had gone out would have landed, so an empty cart
        // shows that all three refusals stopped locally.
        settle();
        assertTrue(cart("1", "6003").isEmpty());
    }

    @Test
    public void theBulkPriceFollowsTheSpecAndTheCraftSampleLimitIsKept() {
        logIn("13800000001");
        GoodsDetailActivity1 product = open("6001");
        View popup = addToCart(product);
        tap(popup.findViewById(R.id.goodType_tv_dahuo));
        clickText(popup.findViewById(R.id.dahuo_recycler), "白色");
        // Bulk prices show one decimal, unlike the two-decimal sample price. The price, the 现货 or
        // 期货 state and the default count all follow the chosen colour.
        assertEquals("¥ 38.0", text(popup, R.id.dahuoRight_tv_price));
        assertEquals("期货", text(popup, R.id.dahuoRight_tv_state));
        assertEquals("200", text(popup, R.id.dahuo_et_count));
        clickText(popup.findViewById(R.id.dahuo_recycler), "黑色");
        assertEquals("¥ 35.0", text(popup, R.id.dahuoRight_tv_price));
        assertEquals("现货", text(popup, R.id.dahuoRight_tv_state));

        // 小样: at most three in the cart
        popup = addToCart(product);
        ((TextView) popup.findViewById(R.id.xiaoyang_et_count)).setText("2");
        // Two 小样 go in. Adding two more would make four against the limit of three, so the second
        // add is refused and the line keeps 2.
        tap(popup.findViewById(R.id.pop_ok));
        until("added", () -> "加入购物车成功".equals(toast()));
        popup = addToCart(product);
        ((TextView) popup.findViewById(R.id.xiaoyang_et_count)).setText("2");
        tap(popup.findViewById(R.id.pop_ok));
        until("refused", () -> "小样限拿3件".equals(toast()));
        assertEquals(2, cart("1", "6001").get(0).getIntValue("sumNum"));
    }

    @Test
    public void buyingNowHandsTheChosenSpecToTheCheckout() {
        logIn("13800000001");
        GoodsDetailActivity1 product = open("6001");
        // dinggou opens the same popup, but its confirm leads to checkout instead of the cart.
        click(product, R.id.dinggou);
        settle();
        View popup = popup();
        tap(popup.findViewById(R.id.goodType_tv_dahuo));
        clickText(popup.findViewById(R.id.dahuo_recycler), "黑色");
        tap(popup.findViewById(R.id.pop_ok));
        // started reads the checkout intent without launching it. Type 2 matches the bulk part
        // chosen.
        Intent checkout = started(ConfirmOrderActivity.class);
        assertEquals(0, checkout.getIntExtra("fromType", -1));
        assertEquals(2, checkout.getIntExtra("type", -1));
        assertEquals("6001", checkout.getStringExtra("id"));
        com.welleno.xiewen.bean.Specs spec = ((List<com.welleno.xiewen.bean.Specs>) checkout.getSerializableExtra("list")).get(0);
        assertEquals(6201, spec.getId());
        assertEquals("黑色", spec.getSpecNames());
        // No quantity was typed, so the 100 is what the popup held for spec 6201.
        assertEquals(100, spec.getQuantity());
        // Buying now leaves the cart untouched.
        assertTrue(cart("1", "6001").isEmpty());
    }

    @Test
    public void samplesBoughtNowArePricedByTheSpecPlacedAndPaidFromTheWallet() {
        logIn("13800000001");
        GoodsDetailActivity1 product = open("6001");
        click(product, R.id.dinggou);
        settle();
        View popup = popup();
        tap(popup.findViewById(R.id.goodType_tv_yangping));
        clickText(popup.findViewById(R.id.yangping_recycler), "黑色");
        ((TextView) popup.findViewById(R.id.yangping_et_count)).setText("2");
        tap(popup.findViewById(R.id.pop_ok));

        ConfirmOrderActivity confirm = follow(ConfirmOrderActivity.class);
        // Waits for both the address and the total. ¥ 40.00 is two samples at 20.00 each, the item
        // price checked below.
        until("the checkout", () -> "张三".equals(text(confirm, R.id.order_address_tv_name))
                && "¥ 40.00".equals(text(confirm, R.id.xiaoyang_tv_shouldPay)));
        click(confirm, R.id.xiaoyang_tijiao);
        // Placing the order finishes the checkout and opens the pay screen. The order is then
        // found through the pay screen's referId extra.
        until("the order placed", confirm::isFinishing);
        PayChooseActivity pay = follow(PayChooseActivity.class);
        JSONObject order = server.find("orders", "id", pay.getIntent().getStringExtra("referId"));
        JSONObject item = order.getJSONArray("orderItems").getJSONObject(0);
        assertEquals(Arrays.asList("超纤革A", "样品", "黑色", "20.00", "2"), Arrays.asList(item.getString("productName"),
                item.getString("typeStr"), item.getString("specNames"), item.getString("price"), item.getString("quantity")));
        MoneyPayActivity wallet = payFromWallet(pay, "123456");
        until("the payment", wallet::isFinishing);
        // The wallet holds 960.00 after the 40.00 is paid.
        assertEquals("960.00", server.find("users", "id", "1").getString("balance"));

        // textView9 on the success screen opens the order's detail, which shows the order as 待发货.
        click(follow(PaySuccessActivity.class), R.id.textView9);
        MyOrderDetailActivity detail = follow(MyOrderDetailActivity.class);
        until("the order", () -> "待发货".equals(text(detail, R.id.orderDetail_tv_state)));
        assertEquals("鑫源鞋材", text(detail, R.id.orderDtail_tv_storeName));
    }
}
