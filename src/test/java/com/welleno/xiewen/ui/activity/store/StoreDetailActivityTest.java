/*
 * Visits a store through StoreDetailActivity and checks each part of its page against the test
 * server's data. open() starts the page for a store and waits for its name; allGoods() and goods()
 * reach the all-goods tab and the list inside any of its sort pages. The tests cover the first
 * page, the all-goods sorts and paging, design news and posts, categories, search with the two
 * filter screens, the contact and quick-order popups, and following and unfollowing. Store 6001
 * has six goods; store 6002 has no phone, no location and an empty category.
 */
package com.welleno.xiewen.ui.activity.store;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welleno.xiewen.R;
import com.welleno.xiewen.StoreAppTest;
import com.welleno.xiewen.chat.activity.ChatActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.ArticalDetailActivity;
import com.welleno.xiewen.ui.fragment.storedetail.AllGoodsFragment;
import com.welleno.xiewen.views.StorePopupWindows;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.welleno.xiewen.ui.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Visit a store - its first page, all goods by the four orders, design news (one opened) and
 * posts, its categories, search with the filter screens, follow it.
 */
public class StoreDetailActivityTest extends StoreAppTest {

    /** The store page as the feeds, the scan and the product page open it. */
    private StoreDetailActivity open(String storeId) {
        // Type "0" is the value the page is given when opened from the feeds, the scan or the
        // product page.
        Intent intent = intent(StoreDetailActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("type", "0");
        StoreDetailActivity store = start(StoreDetailActivity.class, intent);
        // A non-empty name shows the store's request has returned.
        until("the store's name", () -> text(store, R.id.storeDetail_tv_name).length() > 0);
        return store;
    }

    private static AllGoodsFragment allGoods(StoreDetailActivity store) {
        // The fragment exists only after the all-goods tab has been chosen, so callers click the
        // tab first or get the AssertionError below.
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllGoodsFragment) return (AllGoodsFragment) f;
        }
        throw new AssertionError("no all-goods page");
    }

    private static RecyclerView goods(Fragment page) {
        // Every sort page of all goods uses the same layout id for its list, so one lookup serves
        // the comprehensive, sales and price pages.
        return page.getView().findViewById(R.id.comprehensive_recycler);
    }

    @Test
    public void visitAStoreBrowseItsGoodsAndFollowIt() {
        logIn("13800000001");
        StoreDetailActivity store = open("6001");
        assertEquals("鑫源鞋材", text(store, R.id.top_tv_title));
        assertEquals("粉丝 12", text(store, R.id.storeDetail_tv_concernCount));
        // first page: the newest and the best-selling goods, and the delivery days
        shows(store.findViewById(R.id.firstPage_recyclerNew), R.id.cashsale_tv_text, "鞋带F", "橡胶大底C", "超纤革A", "网布B");
        // The best-selling order matches the sales tab's first four below.
        shows(store.findViewById(R.id.firstPage_recyclerHot), R.id.cashsale_tv_text, "鞋带F", "网布B", "超纤革A", "超纤革D");
        assertEquals("3天", text(store, R.id.tv_one_day));

        // all goods, by sales and by price both ways (four a page, the fifth tells more exist)
        View tabs = store.findViewById(R.id.storeDetail_tl_tabs);
        clickText(tabs, "全部商品");
        // The tab click has just added the fragment, so the lookup can find it.
        AllGoodsFragment all = allGoods(store);
        View inner = all.getView().findViewById(R.id.allGoods_tl_tabView);
        clickText(inner, "销量");
        shows(goods(all.salesVolumeFragment), R.id.cashsale_tv_text, "鞋带F", "网布B", "超纤革A", "超纤革D");
        clickText(inner, "价格");
        // The first price tap gives a different order from the sales one.
        shows(goods(all.priceFragment), R.id.cashsale_tv_text, "鞋带F", "网布B", "中底板G", "超纤革A");
        click(store, R.id.allGoods_iv_down);
        // the first order's reply is in before the second tap, as a user sees it
        settle();
        // After two taps on the down arrow the first row costs ¥ 60.00 and the order differs from
        // the first price sort.
        click(store, R.id.allGoods_iv_down);
        shows(goods(all.priceFragment), R.id.cashsale_tv_text, "橡胶大底C", "超纤革D", "超纤革A", "中底板G");
        assertEquals("¥ 60.00", column(goods(all.priceFragment), R.id.tv_price).get(0));

        // design news and the seller's posts
        clickText(tabs, "设计资讯");
        // The news list fills after a request, so the test polls for the title before tapping it.
        until("the news", () -> find(store.findViewById(R.id.newDesign_recycler), "2018春季超纤新色发布") != null);
        clickText(store.findViewById(R.id.newDesign_recycler), "2018春季超纤新色发布");
        // follow() gives the screen the tap started, so its content can be checked.
        ArticalDetailActivity news = follow(ArticalDetailActivity.class);
        until("the news opened", () -> "2018春季超纤新色发布".equals(text(news, R.id.content)));
        clickText(tabs, "商家动态");
        shows(store.findViewById(R.id.sellerState_recycler), R.id.sellerState_tv_title, "工厂实拍：新到一批橡胶大底", "展会现场");

        // a category's goods
        click(store, R.id.storeDetail_tv_classify);
        // The category popup appears only after its data arrives; popupWindow() is null until
        // then.
        until("the categories", () -> popupWindow() != null && popupWindow().isShowing());
        clickText(popup(), "鞋底");
        // Choosing a category opens ClassifyActivity titled with that category and listing only
        // its goods.
        ClassifyActivity classify = follow(ClassifyActivity.class);
        assertEquals("鞋底", text(classify, R.id.top_tv_title));
        shows(classify.findViewById(R.id.recyclerView), R.id.cashsale_tv_text, "橡胶大底C", "中底板G");

        // follow the store: the follow list (concern-list) reads the concern kept here
        click(store, R.id.storeDetail_tv_concern);
        until("followed", () -> "已关注".equals(text(store, R.id.storeDetail_tv_concern)));
        // The fan count goes from 12 to 13 on screen and in the server's store row.
        assertEquals("粉丝 13", text(store, R.id.storeDetail_tv_concernCount));
        assertEquals("关注成功", toast());
        // The concern() lookup at the end confirms the store follow is kept as a concern row.
        assertNotNull(concern("1", "6001"));
        assertEquals("13", server.find("stores", "id", "6001").getString("concernCount"));
    }

    @Test
    public void searchTheStoreByKeywordAndByCategory() {
        logIn("13800000001");
        StoreDetailActivity store = open("6001");
        click(store, R.id.storeDetail_iv_search);
        StoreSearchActivity search = follow(StoreSearchActivity.class);
        // Six rows are all of store 6001's goods, before any filter.
        RecyclerView all = search.comprehensiveFragment.getView().findViewById(R.id.comprehensive_recycler);
        until("all goods", () -> all.getAdapter().getItemCount() == 6);

        // the filter: a first-level category with second-level ones leads to the second screen
        click(search, R.id.rl_shaixuan);
        // A first-level category that has second-level ones opens ShaiXuanSecondActivity instead
        // of returning at once.
        ShaiXuanActivity first = follow(ShaiXuanActivity.class);
        until("the categories", () -> find(first.getWindow().getDecorView(), "鞋面材料") != null);
        clickText(first.getWindow().getDecorView(), "鞋面材料");
        ShaiXuanSecondActivity second = follow(ShaiXuanSecondActivity.class);
        clickText(second.getWindow().getDecorView(), "网布");
        // Choosing a second-level category sets the chosen id as the result of the second screen.
        Intent chosen = shadowOf(second).getResultIntent();
        assertEquals("6013", chosen.getStringExtra("id"));
        // Results are passed back by hand: the second screen's result goes to the first under code
        // 123, then the first screen's result goes to the search under code 1.
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivityForResult().intent, 123, chosen);
        shadowOf(search).receiveResult(new Intent(search, ShaiXuanActivity.class), 1, shadowOf(first).getResultIntent());
        // After the filter only the chosen category's single product is listed.
        shows(all, R.id.cashsale_tv_text, "网布B");

        // a keyword search looks through all categories again
        type(search, R.id.storeDetail_et_search, "超纤");
        ((TextView) search.findViewById(R.id.storeDetail_et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows(all, R.id.cashsale_tv_text, "超纤革A", "超纤革D");
    }

    @Test
    public void checkMoreOfTheFirstPageListsAndSearchesTheGoods() {
        logIn("13800000001");
        StoreDetailActivity store = open("6001");
        until("the first page", () -> find(store.findViewById(R.id.firstPage_recyclerNew), "鞋带F") != null);
        click(store, R.id.firstPage_tv_checkMore);
        StoreCheckMoreActivity more = follow(StoreCheckMoreActivity.class);
        // The fragment at index 2 is the one with the newest goods; its first two rows match the
        // first page's newest list.
        RecyclerView newest = more.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.orderList_rv_list);
        until("the six goods", () -> newest.getAdapter().getItemCount() == 6);
        assertEquals(java.util.Arrays.asList("鞋带F", "橡胶大底C"), column(newest, R.id.cashsale_tv_text).subList(0, 2));
        type(more, R.id.storeDetail_et_search, "网布");
        // The search button filters the list by the typed keyword.
        click(more, R.id.storeDetail_iv_search);
        shows(newest, R.id.cashsale_tv_text, "网布B");
    }

    @Test
    public void anEmptyCategoryAndAStoreWithoutPhoneOrPlace() {
        logIn("13800000001");
        // Store 6002 has no phone, no location and an empty category, which drive the three
        // notices below.
        StoreDetailActivity store = open("6002");
        click(store, R.id.storeDetail_tv_classify);
        until("the categories", () -> popupWindow() != null && popupWindow().isShowing());
        clickText(popup(), "合成革");
        ClassifyActivity classify = follow(ClassifyActivity.class);
        until("the empty notice", () -> "暂无商品".equals(text(classify, R.id.empty_iv_notify)));

        click(store, R.id.storeDetail_tv_contact);
        PopupWindow contact = popupWindow();
        contact.getContentView().findViewById(R.id.callToSeller_call).performClick();
        assertEquals("该店铺暂未留电话", toast());
        // The contact popup is opened again before its map entry is tapped.
        click(store, R.id.storeDetail_tv_contact);
        popup().findViewById(R.id.callToSeller_map).performClick();
        assertEquals("该店铺暂无位置信息", toast());
    }

    @Test
    public void theCategoryPopupHandsATapToItsCaller() {
        List<View> tapped = new ArrayList<>();
        // The popup is built directly with a listener that records each view it is handed, so one
        // tap must give exactly one call.
        StorePopupWindows popup = new StorePopupWindows(RuntimeEnvironment.getApplication(), tapped::add);
        popup.view.findViewById(R.id.store_pop_all).performClick();
        assertEquals(1, tapped.size());
    }

    @Test
    public void contactAndQuickOrderOpenTheirScreensWithTheStore() {
        logIn("13800000001");
        StoreDetailActivity store = open("6001");
        click(store, R.id.storeDetail_tv_contact);
        popup().findViewById(R.id.callToSeller_online).performClick();
        Intent chat = started(ChatActivity.class);
        // The chat user id is the store id prefixed with "s".
        assertEquals("s6001", chat.getStringExtra("userId"));
        assertEquals("在线客服", chat.getStringExtra("userName"));

        click(store, R.id.storeDetail_tv_fastBuy);
        popup().findViewById(R.id.fastBuy_yangping).performClick();
        Intent sample = started(DahuoActivity.class);
        assertEquals("6001", sample.getStringExtra("storeId"));
        // The sample entry opens DahuoActivity with type "2" and level 2, while the popup's other
        // entry opens XiaoYnagActivity.
        assertEquals("2", sample.getStringExtra("type"));
        assertEquals(2, sample.getIntExtra("level", -1));
        click(store, R.id.storeDetail_tv_fastBuy);
        popup().findViewById(R.id.fastBuy_xiaoyang).performClick();
        Intent craft = started(XiaoYnagActivity.class);
        assertEquals("6001", craft.getStringExtra("storeId"));
    }

    @Test
    public void unfollowAndPagingOfAllGoods() {
        logIn("13800000001");
        StoreDetailActivity store = open("6001");
        click(store, R.id.storeDetail_tv_concern);
        until("followed", () -> "已关注".equals(text(store, R.id.storeDetail_tv_concern)));
        click(store, R.id.storeDetail_tv_concern);
        // A second tap on the follow button undoes the follow, bringing the count back to 12 and
        // removing the concern row.
        until("unfollowed", () -> "+ 关注".equals(text(store, R.id.storeDetail_tv_concern)));
        assertEquals("粉丝 12", text(store, R.id.storeDetail_tv_concernCount));
        assertNull(concern("1", "6001"));

        // six goods: a page keeps four and knows more exist; the next page brings the last two
        clickText(store.findViewById(R.id.storeDetail_tl_tabs), "全部商品");
        AllGoodsFragment all = allGoods(store);
        RecyclerView list = goods(all.comprehensiveFragment);
        shows(list, R.id.cashsale_tv_text, "超纤革A", "网布B", "橡胶大底C", "超纤革D");
        // isRequestData stays true after the first page because a fifth item told the page more
        // exist.
        assertTrue(all.comprehensiveFragment.isRequestData);
        android.support.v4.widget.NestedScrollView page = store.findViewById(R.id.storeDetail_sv_scroll);
        // Scrolling the outer page to its end is what asks for the next page.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        until("the next page", () -> list.getAdapter().getItemCount() == 6);
        // With all six loaded, isRequestData is false and no more pages are asked for.
        assertTrue(!all.comprehensiveFragment.isRequestData);
    }

    private static com.alibaba.fastjson.JSONObject concern(String userId, String storeId) {
        // Returns the first concern row of type "1" linking the user to the store, or null if
        // there is none.
        for (Object o : server.table("concerns")) {
            com.alibaba.fastjson.JSONObject c = (com.alibaba.fastjson.JSONObject) o;
            if (userId.equals(c.getString("userId")) && "1".equals(c.getString("type")) && storeId.equals(c.getString("referId"))) return c;
        }
        return null;
    }
}
