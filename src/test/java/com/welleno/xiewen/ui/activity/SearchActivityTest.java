/*
 * Drives SearchActivity opened from the home tab of a logged-in user. The type chosen in the type
 * popup decides what a keyword, submitted through the editor's search action, lists. Articles,
 * stores and authors share one RecyclerView, while goods appear in three SearchBabyFragment tabs,
 * each in a different order. untilGoods waits for a tab's count and then settles, because a late
 * page reply can clear a tab after a new search, filter or sort. Other tests check that
 * FilterActivity starts again at its first page and that the goods tabs keep their order after the
 * activity is recreated.
 */
package com.welleno.xiewen.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welleno.xiewen.HomeAppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.main.AuthorActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionDetailActivity;
import com.welleno.xiewen.ui.activity.store.GoodsDetailActivity1;
import com.welleno.xiewen.ui.activity.store.StoreDetailActivity;
import com.welleno.xiewen.ui.fragment.SearchBabyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's search: articles first, then goods (three sorted tabs and the category
 * filter), stores and authors, each result opening its screen.
 */
public class SearchActivityTest extends HomeAppTest {

    /** The search screen opened from the home tab, once its first (empty keyword) reply is in. */
    private SearchActivity search() {
        MainActivity main = home("13800000001", "推荐", "热点", "行家", "工艺");
        click(main, R.id.main_tv_search);
        SearchActivity search = follow(SearchActivity.class);
        // The first reply is for an empty keyword; more than one item shows that it has been
        // listed.
        until("the first results", () -> results(search).getAdapter().getItemCount() > 1);
        return search;
    }

    private static RecyclerView results(SearchActivity search) {
        // Articles, stores and authors all list here; goods use the tabs from goods().
        return search.findViewById(R.id.recyclerView);
    }

    private static void find(SearchActivity search, String keyword) {
        // Submits the keyword through the editor's search action, as the keyboard's search key
        // would.
        type(search, R.id.search_et_keyword, keyword);
        ((EditText) search.findViewById(R.id.search_et_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Picks the search type in the popup of the type button. */
    private static void searchFor(SearchActivity search, String kind) {
        click(search, R.id.search_ll_buttonC);
        // The popup's three labels are matched by their text, so whichever label shows kind is
        // tapped; search_tv_name must then show the chosen type.
        for (int id : new int[]{R.id.search_tv_label1, R.id.search_tv_label2, R.id.search_tv_label3}) {
            if (kind.equals(text(search, id))) click(search, id);
        }
        assertEquals(kind, text(search, R.id.search_tv_name));
    }

    /** The goods of a sorted tab (0 综合, 1 销量, 2 价格). */
    private static RecyclerView goods(SearchActivity search, int tab) {
        // Reads the tab's fragment from the activity's fragmentList and returns its recyclerView
        // field, which is null until the tab's view exists.
        return ((SearchBabyFragment) search.fragmentList.get(tab)).recyclerView;
    }

    /**
     * Waits until the goods tab (its page shows once laid out) lists the number of goods, and for
     * the next page the tab asked for once they were laid out: a page's reply clears its tab when
     * it comes after the next search, filter or sort has set the tab's offset back to 0.
     */
    private static void untilGoods(SearchActivity search, int tab, int count) {
        // The null check covers tabs not laid out yet. settle then lets the next-page request
        // finish, so its reply cannot clear the tab during later checks.
        until(count + " goods in tab " + tab, () -> goods(search, tab) != null && goods(search, tab).getAdapter().getItemCount() == count);
        settle();
    }

    @Test
    public void theHomeSearchFindsArticlesAndGoodsSortedThreeWays() {
        SearchActivity search = search();
        assertEquals("文章", text(search, R.id.search_tv_name));
        find(search, "鞋履趋势");
        // untilRows and row work by index, so the single article is row 0.
        untilRows(results(search), 1);
        View article = row(results(search), 0);
        assertEquals("2025秋冬鞋履趋势", text(article, R.id.author_concern_tv_title));
        assertEquals("鞋业观察", text(article, R.id.author_concern_tv_name));
        article.performClick();
        // Tapping an article starts SubscriptionDetailActivity with the article's id.
        assertEquals("2001", started(SubscriptionDetailActivity.class).getStringExtra("id"));

        searchFor(search, "宝贝");
        // Choosing goods shows the sort bar, search_type0.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_type0).getVisibility());
        find(search, "皮革城");
        for (int tab = 0; tab < 3; tab++) untilGoods(search, tab, 3);
        // Tab 0 keeps the server's order, tab 1 sorts by sales and tab 2 by rising price, so the
        // cheapest item, 网布面料 at ¥ 15.00, leads tab 2.
        assertEquals(Arrays.asList("皮革城超纤面料", "皮革城网布面料", "皮革城超纤里料"), texts(goods(search, 0), R.id.cashsale_tv_text));
        assertEquals(Arrays.asList("皮革城网布面料", "皮革城超纤面料", "皮革城超纤里料"), texts(goods(search, 1), R.id.cashsale_tv_text));
        assertEquals(Arrays.asList("皮革城网布面料", "皮革城超纤里料", "皮革城超纤面料"), texts(goods(search, 2), R.id.cashsale_tv_text));
        assertEquals("¥ 15.00", text(row(goods(search, 2), 0), R.id.tv_price));
        row(goods(search, 0), 0).performClick();
        // Tapping a goods row opens GoodsDetailActivity1 with that item's id.
        assertEquals("2001", started(GoodsDetailActivity1.class).getStringExtra("id"));
    }

    @Test
    public void storesAndAuthorsOpenTheirPagesAndAQueryThatFindsNothingListsNothing() {
        SearchActivity search = search();
        searchFor(search, "店铺");
        find(search, "皮革城");
        untilRows(results(search), 1);
        assertEquals("温州皮革城", text(row(results(search), 0), R.id.itemallshop_tv_name));
        // The store opens from its enter-shop view, which passes storeId and type "0".
        click(row(results(search), 0), R.id.allshop_enter_shop);
        Intent store = started(StoreDetailActivity.class);
        assertEquals("2002", store.getStringExtra("storeId"));
        assertEquals("0", store.getStringExtra("type"));

        searchFor(search, "作者");
        find(search, "老张");
        untilRows(results(search), 1);
        assertEquals("老张做鞋", text(row(results(search), 0), R.id.author_concern_tv_name));
        click(row(results(search), 0), R.id.rl_author_all);
        assertEquals("2002", started(AuthorActivity.class).getStringExtra("id"));

        // A keyword that matches no author must empty the list to zero rows.
        find(search, "没有这样的作者");
        untilRows(results(search), 0);
    }

    @Test
    public void theCategoryFilterNarrowsTheGoodsAndThePriceOrderFlips() {
        SearchActivity search = search();
        searchFor(search, "宝贝");
        find(search, "皮革城");
        for (int tab = 0; tab < 3; tab++) untilGoods(search, tab, 3);

        click(search, R.id.ll_filter);
        // With no filter set, the filter screen opens named "筛选" with an empty category id.
        Intent filter = started(FilterActivity.class);
        assertEquals("筛选", filter.getStringExtra("name"));
        assertEquals("", filter.getStringExtra("id"));
        // Hands back a result for request code 9989 with level "3" and category "2111", which
        // leaves two of the three goods in every tab.
        shadowOf(search).receiveResult(filter, 9989, new Intent().putExtra("level", "3").putExtra("id", "2111"));
        for (int tab = 0; tab < 3; tab++) untilGoods(search, tab, 2);
        assertEquals(Arrays.asList("皮革城超纤面料", "皮革城超纤里料"), texts(goods(search, 0), R.id.cashsale_tv_text));
        assertEquals(Arrays.asList("皮革城超纤里料", "皮革城超纤面料"), texts(goods(search, 2), R.id.cashsale_tv_text));
        // An active filter colours its label with themeColor.
        assertEquals(search.getResources().getColor(R.color.themeColor),
                ((TextView) search.findViewById(R.id.tv_filter)).getCurrentTextColor());

        // The down arrow flips the price order, so the dearer 超纤面料 leads tab 2.
        click(search, R.id.allGoods_iv_down);
        until("the dearest first", () -> texts(goods(search, 2), R.id.cashsale_tv_text).equals(Arrays.asList("皮革城超纤面料", "皮革城超纤里料")));
        settle();

        // a filter handed back empty lifts it
        shadowOf(search).receiveResult(filter, 9989, new Intent());
        // All three goods must come back in every tab once the filter is lifted.
        for (int tab = 0; tab < 3; tab++) untilGoods(search, tab, 3);
    }

    @Test
    public void theFilterOpenedAgainStartsFromItsFirstPage() {
        logIn("13800000001");
        // Opens FilterActivity directly with the extras the search screen passes when no filter is
        // set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)
                .putExtra("name", "筛选").putExtra("id", "").putExtra("level", "");
        FilterActivity first = start(FilterActivity.class, intent);
        RecyclerView kinds = first.findViewById(R.id.recyclerView);
        until("the first page", () -> kinds.getAdapter().getItemCount() > 0);
        // Tapping the first category moves to its next page, shown by the title changing.
        click(row(kinds, 0), R.id.allmenu_rl_all);
        until("the second page", () -> !"筛选".equals(text(first, R.id.top_tv_title)));
        click(first, R.id.top_rl_back);

        FilterActivity again = start(FilterActivity.class, intent);
        settle();
        // A new FilterActivity starts at its first page, so the previous-page button only toasts
        // and the title stays "筛选".
        click(again, R.id.top_rl_right);
        assertEquals("已经是第一页了", toast());
        assertEquals("筛选", text(again, R.id.top_tv_title));
    }

    @Test
    public void goodsTabsKeepTheirPlaceWhenTheSystemRebuildsTheScreen() {
        MainActivity main = home("13800000001", "推荐", "热点", "行家", "工艺");
        click(main, R.id.main_tv_search);
        // Builds the started SearchActivity through a controller, so the test can recreate it as
        // the system would.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup();
        searchFor(search.get(), "宝贝");
        until("the goods tabs", () -> goods(search.get(), 0) != null && goods(search.get(), 1) != null && goods(search.get(), 2) != null);
        // After recreation, the SearchBabyFragments the fragment manager restores must keep their
        // ids, 0, 1 and 2, in that order.
        search.recreate();
        List<Integer> ids = new ArrayList<>();
        for (Fragment tab : search.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof SearchBabyFragment) ids.add(((SearchBabyFragment) tab).id);
        }
        assertEquals(Arrays.asList(0, 1, 2), ids);
    }
}
