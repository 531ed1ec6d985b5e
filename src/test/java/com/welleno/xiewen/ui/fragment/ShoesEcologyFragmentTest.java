/*
 * Drives the 鞋生态 tab of MainActivity in Robolectric against the base class's fake server data. The
 * tests walk the all-categories fragment through its child and detail activities to a goods page,
 * then cover the spot-sale sections, the material feeds and their banners, paging of the
 * selected-materials feed, and the famous-company and all-shop lists. Some tests start at
 * ecologyTab(). Others start a screen directly with the same extras a tap would pass. A screen
 * opened by a click is either followed, so its own list can be checked, or only checked through
 * the Intent that started returns. Lists fill asynchronously, so row checks first wait with
 * untilRows or until. The famous-company test builds its expected names from the server's stores
 * table instead of fixed strings.
 */
package com.welleno.xiewen.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.EcologyAppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.WebActivity;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.SearchActivity;
import com.welleno.xiewen.ui.activity.ecology.famouscompany.AllShopActivity;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.ShoesMaterialActivity;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.allkind.AllCategoriesChildActivity;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.allkind.AllCategoriesDetailActivity;
import com.welleno.xiewen.ui.activity.main.ShopingActivity;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.fragment.ecology.FamousCompanyFragment;
import com.welleno.xiewen.ui.fragment.ecology.GoodMaterialFragment;
import com.welleno.xiewen.ui.fragment.ecology.goodmaterialchild.AllCategoriesFragment;
import com.welleno.xiewen.ui.fragment.ecology.goodmaterialchild.CashSaleFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browse the materials catalogue and browse famous companies and all shops, from the
 * 鞋生态 tab of the main screen; then the rules they rest on.
 */
public class ShoesEcologyFragmentTest extends EcologyAppTest {

    /**
     * Both overloads look up the same id, R.id.recyclerView. This overload needs a fragment whose
     * view already exists, because getView() returning null would throw here.
     */
    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /** Taps the page of the banner that shows first. */
    private static void tapBanner(View banner) {
        // The banner's first child holds its pages. The wait needs at least one page, because
        // without it getChildAt(0) on that inner group would return null and the click would
        // throw.
        until("the banner's pages", () -> ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0).performClick();
    }

    /**
     * Taps the first of the four top categories, then its second child, then the only good listed
     * under that child; each screen is checked by its title and rows. The last tap opens goods
     * 5012. The tab's search and shop entries are checked at the end.
     */
    @Test
    public void categoriesOpenTheirChildrenThenTheGoodsOfALeaf() {
        MainActivity main = ecologyTab();
        RecyclerView categories = list(fragment(main, AllCategoriesFragment.class));
        untilRows(categories, 4);
        assertEquals(Arrays.asList("面料", "鞋底", "辅料", "鞋楦"), texts(categories, R.id.allcategories_tv_name));

        row(categories, 0).performClick();
        AllCategoriesChildActivity children = follow(AllCategoriesChildActivity.class);
        assertEquals("面料", text(children, R.id.top_tv_title));
        untilRows(list(children), 2);
        assertEquals(Arrays.asList("真皮", "超纤"), texts(list(children), R.id.item_allmenu_tv_name));

        row(list(children), 1).performClick();
        AllCategoriesDetailActivity goods = follow(AllCategoriesDetailActivity.class);
        assertEquals("超纤", text(goods, R.id.top_tv_title));
        untilRows(list(goods), 1);
        assertEquals("超纤鞋面革", texts(list(goods), R.id.cashsale_tv_text).get(0));
        assertEquals("¥ 39.00", texts(list(goods), R.id.cashsale_tv_price).get(0));

        row(list(goods), 0).performClick();
        assertEquals("5012", started(GoodsDetailActivity1.class).getStringExtra("id"));

        click(main, R.id.shoesecology_rl_search);
        // The search screen is opened with no extras at all, not with an empty bundle.
        assertEquals(null, started(SearchActivity.class).getExtras());
        click(main, R.id.shoesecology_rl_shop);
        started(ShopingActivity.class);
    }

    /**
     * Sends a tap that moves 2 px right and 3 px down over 80 ms to the pager, not to the row. The
     * pager must treat this as a click on the row below, not as a swipe, or no child screen opens.
     */
    @Test
    public void aTapThatWobblesALittleStillReachesTheRowInThePager() {
        MainActivity main = ecologyTab();
        RecyclerView categories = list(fragment(main, AllCategoriesFragment.class));
        untilRows(categories, 4);
        View pager = main.findViewById(R.id.shoesecology_vp_myViewPager);
        int[] at = new int[2], origin = new int[2];
        row(categories, 0).getLocationInWindow(at);
        pager.getLocationInWindow(origin);
        // The coordinates are relative to the pager because dispatchTouchEvent reads events in the
        // receiving view's own coordinates. The +10 moves the point inside the row's corner.
        // Example: with the row at window (0, 300) and the pager at (0, 200), the touch is at (10,
        // 110).
        float x = at[0] - origin[0] + 10, y = at[1] - origin[1] + 10;
        long t = SystemClock.uptimeMillis();
        // All three events share downTime t, and their event times step 0, 40 and 80 ms, so the
        // gesture stays short like a real tap.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + 2, y + 3, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x + 2, y + 3, 0));
        settle();
        assertEquals("面料", text(follow(AllCategoriesChildActivity.class), R.id.top_tv_title));
    }

    /**
     * A tap on a second-level row reloads the same AllCategoriesChildActivity with the third level
     * instead of starting a new screen, which nothingStarted checks. The top-right control then
     * steps back a level. Categories with no children or no goods end with empty adapters.
     */
    @Test
    public void categoryLevelsStepBackAndEmptyOnesShowNoRows() {
        AllCategoriesChildActivity children = start(AllCategoriesChildActivity.class, category(AllCategoriesChildActivity.class, "5001", "面料"));
        untilRows(list(children), 2);
        row(list(children), 0).performClick();
        until("the third level", () -> "真皮".equals(text(children, R.id.top_tv_title)));
        assertEquals(Arrays.asList("头层牛皮", "羊皮"), texts(list(children), R.id.item_allmenu_tv_name));
        nothingStarted();

        // The first step back restores the second level's title and rows. The second step back is
        // taken at the first level, so it only shows a toast.
        click(children, R.id.top_rl_right);
        assertEquals("面料", text(children, R.id.top_tv_title));
        assertEquals(Arrays.asList("真皮", "超纤"), texts(list(children), R.id.item_allmenu_tv_name));
        click(children, R.id.top_rl_right);
        assertEquals("已经是第一页了", toast());

        // Both screens are started before one settle, so both loads are done before their adapter
        // counts are read. A count of 0 checks the adapter itself, not only what is drawn.
        AllCategoriesChildActivity lasts = start(AllCategoriesChildActivity.class, category(AllCategoriesChildActivity.class, "5004", "鞋楦"));
        AllCategoriesDetailActivity buckles = start(AllCategoriesDetailActivity.class, category(AllCategoriesDetailActivity.class, "5032", "鞋扣"));
        settle();
        assertEquals(0, list(lasts).getAdapter().getItemCount());
        assertEquals(0, list(buckles).getAdapter().getItemCount());
    }

    /**
     * Builds the Intent the category screens read: productTypeId selects the category, and name
     * becomes the title, as the title asserts in these tests show.
     */
    private static Intent category(Class<?> screen, String id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("productTypeId", id).putExtra("name", name);
    }

    /**
     * Tab 1 of the material fragment shows CashSaleFragment. Each section row holds up to three
     * goods slots, and a slot with no good is GONE, as the second row's third slot is. The fourth
     * row is hidden as a whole. The ll_all2 slot opens its good. ll_more opens the section's
     * detail list with its three goods.
     */
    @Test
    public void spotSaleZoneShowsEachSectionsGoodsAndOpensThem() {
        MainActivity main = ecologyTab();
        GoodMaterialFragment material = fragment(main, GoodMaterialFragment.class);
        View tabs = material.getView().findViewById(R.id.goodMaterial_tl_tableLayout);
        tapTab(tabs, 1);
        RecyclerView sections = list(fragment(main, CashSaleFragment.class));
        untilRows(sections, 4);
        assertEquals("面料", text(row(sections, 0), R.id.cashsale3_tv_name));
        // Slots 1 and 3 of the first section are compared here; slot 2 is the one clicked below.
        assertEquals(Arrays.asList("头层黄牛皮 1.4mm", "¥98.00", "绵羊皮内里", "¥79.00"), Arrays.asList(
                text(row(sections, 0), R.id.cashsale3_tv_text1), text(row(sections, 0), R.id.cashsale3_tv_price1),
                text(row(sections, 0), R.id.cashsale3_tv_text3), text(row(sections, 0), R.id.cashsale3_tv_price3)));
        assertEquals(View.GONE, row(sections, 1).findViewById(R.id.ll_all3).getVisibility());
        // The fourth row is hidden, not removed, so untilRows still counts it among the four.
        assertEquals(View.GONE, row(sections, 3).getVisibility());

        click(row(sections, 0), R.id.ll_all2);
        assertEquals("5002", started(GoodsDetailActivity1.class).getStringExtra("id"));
        click(row(sections, 1), R.id.ll_more);
        AllCategoriesDetailActivity soles = follow(AllCategoriesDetailActivity.class);
        assertEquals("鞋底", text(soles, R.id.top_tv_title));
        untilRows(list(soles), 3);
        assertEquals(Arrays.asList("耐磨橡胶大底", "防滑橡胶底", "轻量EVA发泡底"), texts(list(soles), R.id.cashsale_tv_text));
    }

    /**
     * A banner page opens WebActivity, which loads its URL into the WebView, and the back control
     * finishes it. The loop then opens two feeds from the same ShoesMaterialActivity and checks
     * each title, three rows and the good behind the third row. Started directly with the 打开方式
     * extra, the activity's banner is checked only by the url extra it passes to WebActivity.
     */
    @Test
    public void feedsShowTheirGoodsAndBannersOpenTheirPages() {
        MainActivity main = ecologyTab();
        GoodMaterialFragment material = fragment(main, GoodMaterialFragment.class);
        tapBanner(material.getView().findViewById(R.id.banner));
        WebActivity page = follow(WebActivity.class);
        assertEquals("http://www.example.com/ecology/spring", shadowOf((WebView) page.findViewById(R.id.web_wv_page)).getLastLoadedUrl());
        click(page, R.id.top_rl_back);
        assertTrue(page.isFinishing());

        // Each entry lists the feed's expected title, then its first three goods names in order.
        String[][] feeds = {{"每周上新", "头层黄牛皮 1.4mm", "荔枝纹头层牛皮", "耐磨橡胶大底"},
                {"鞋类工艺", "超纤鞋面革", "耐磨橡胶大底", "扁平棉鞋带"}};
        int[] entries = {R.id.goodMaterial_ll_newWeek, R.id.goodMaterial_ll_shoeTechnology};
        for (int i = 0; i < feeds.length; i++) {
            click(material.getView(), entries[i]);
            ShoesMaterialActivity feed = follow(ShoesMaterialActivity.class);
            assertEquals(feeds[i][0], text(feed, R.id.top_tv_title));
            untilRows(list(feed), 3);
            assertEquals(Arrays.asList(feeds[i][1], feeds[i][2], feeds[i][3]), texts(list(feed), R.id.shoematerial_tv_text));
            row(list(feed), 2).performClick();
            // The third row of the first feed opens 5013, and that of the second feed opens 5017.
            assertEquals(i == 0 ? "5013" : "5017", started(GoodsDetailActivity1.class).getStringExtra("id"));
        }
        ShoesMaterialActivity technics = start(ShoesMaterialActivity.class, new Intent(main, ShoesMaterialActivity.class).putExtra("打开方式", "鞋类工艺"));
        tapBanner(technics.findViewById(R.id.banner));
        assertEquals("http://www.example.com/technics", started(WebActivity.class).getStringExtra("url"));
    }

    /**
     * The selected-materials feed shows 10 rows first. Scrolling to the end loads the next page,
     * which brings the count to 13.
     */
    @Test
    public void selectedMaterialsLoadTheNextPageAtTheEnd() {
        MainActivity main = ecologyTab();
        click(fragment(main, GoodMaterialFragment.class).getView(), R.id.goodMaterial_ll_shoeMaterial);
        ShoesMaterialActivity feed = follow(ShoesMaterialActivity.class);
        assertEquals("精选鞋材", text(feed, R.id.top_tv_title));
        untilRows(list(feed), 10);
        scrollToEnd(list(feed));
        untilRows(list(feed), 13);
        List<String> names = texts(list(feed), R.id.shoematerial_tv_text);
        // A set size equal to the row count shows that the second page added new rows instead of
        // repeating the first ones.
        assertEquals(13, new java.util.HashSet<>(names).size());
        assertEquals("圆蜡鞋带", names.get(12));
    }

    /**
     * The famous-company entry turns the pager to page 1. Its list must match, in table order, the
     * stores whose famous field is "1". The row of a store with fewer goods hides its third
     * picture. The row's area opens StoreDetailActivity with type "0". The all-shops list shows
     * the first page of stores.
     */
    @Test
    public void famousCompaniesAndAllShopsOpenTheirStoresAndGoods() throws ReflectiveOperationException {
        MainActivity main = ecologyTab();
        click(main, R.id.shoesecology_tv_famousCompany);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.shoesecology_vp_myViewPager)).getCurrentItem());
        FamousCompanyFragment famous = fragment(main, FamousCompanyFragment.class);
        List<String> companies = new ArrayList<>();
        // Filters by the string "1". Any other value, or a missing field, leaves the store out of
        // the expected list.
        for (JSONObject store : server.table("stores").toJavaList(JSONObject.class)) {
            if ("1".equals(store.getString("famous"))) companies.add(store.getString("name"));
        }
        untilRows(list(famous), companies.size());
        List<String> names = texts(list(famous), R.id.itemfamouseCompany_tv_name);
        assertEquals(companies, names);
        // a pull to refresh without network: the spinner stops
        SwipeRefreshLayout refresh = famous.getView().findViewById(R.id.abill_refresh);
        // SwipeRefreshLayout has no public call that fires its listener the way a pull does, so
        // the private mListener field is read by reflection and called directly. Renaming that
        // field in the support library breaks this test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) listener.get(refresh);
        // The refresh runs inside offline, so the reload fails. The assert checks that the failure
        // path also clears the spinner.
        offline(() -> {
            pull.onRefresh();
            settle();
        });
        assertFalse(refresh.isRefreshing());
        View accessories = row(list(famous), names.indexOf("东莞锦辉辅料"));
        assertEquals(View.GONE, accessories.findViewById(R.id.famouscompany_tv_pic3).getVisibility());

        click(accessories, R.id.lls);
        Intent store = started(StoreDetailActivity.class);
        assertEquals("5003", store.getStringExtra("storeId"));
        assertEquals("0", store.getStringExtra("type"));
        click(accessories, R.id.famouscompany_tv_pic2);
        assertEquals("5017", started(GoodsDetailActivity1.class).getStringExtra("id"));

        click(famous.getView(), R.id.famouscompany_ll_allShop);
        AllShopActivity shops = follow(AllShopActivity.class);
        assertEquals("全部店铺", text(shops, R.id.top_tv_title));
        List<JSONObject> stores = server.table("stores").toJavaList(JSONObject.class);
        List<String> firstPage = new ArrayList<>();
        // Math.min caps the expected page at 10 rows, and also handles a table with fewer than 10
        // stores without subList throwing.
        for (JSONObject shop : stores.subList(0, Math.min(10, stores.size()))) {
            firstPage.add(shop.getString("name"));
        }
        untilRows(list(shops), firstPage.size());
        assertEquals(firstPage, texts(list(shops), R.id.itemallshop_tv_name));
        View first = row(list(shops), 0);
        assertEquals(stores.get(0).getString("typeStr"), text(first, R.id.itemallshop_tv_des));
        click(first, R.id.allshop_enter_shop);
        assertEquals(stores.get(0).getString("id"), started(StoreDetailActivity.class).getStringExtra("storeId"));
    }
}
