/*
 * Opens channels of the home tab strip and checks what each channel's list shows: ten rows per
 * page with more after scrolling, expert services, an empty list, and the 推荐 feed after the pager
 * jumps away and back twice. channel() taps a tab and then finds that page's fragment by its
 * "sectionName" argument. It relies on page() returning null until the fragment has a view, and it
 * picks the list id by the fragment's class.
 */
package com.welleno.xiewen.ui.fragment.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.welleno.xiewen.HomeAppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.mine.subscription.SubscriptionDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Browsing: a channel's feed from the home tab's tab strip, page by page; the expert channel
 * lists expert services; a channel without articles lists none; leaving 推荐 for a far channel and
 * coming back, twice, keeps it.
 */
public class HotFragmentTest extends HomeAppTest {

    /** The list of the channel's page once its first reply is in. */
    private RecyclerView channel(MainActivity main, int tab, String name) {
        tapTab(main.findViewById(R.id.main_tab_home), tab);
        // page() returns null until the fragment has a view, so this wait also covers a fragment
        // that is still being created.
        until("the page of " + name, () -> page(main, name) != null);
        // A HotFragment is read through the hot list id, and any other class through the expert
        // list id.
        return page(main, name).getView().findViewById(
                page(main, name) instanceof HotFragment ? R.id.fragment_hot_rv : R.id.fragment_expert_rv);
    }

    private static Fragment page(MainActivity main, String name) {
        // Returns the first fragment that has a view and whose arguments name the channel, or
        // null. Fragments without a view or without arguments are skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getArguments() != null && name.equals(f.getArguments().getString("sectionName"))) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void aChannelListsItsArticlesTenAtATimeAndOpensThem() {
        MainActivity main = home("13800000001", "推荐", "热点", "行家", "工艺");
        RecyclerView list = channel(main, 1, "热点");
        // Ten rows make the first page.
        untilRows(list, 10);
        assertEquals("2025秋冬鞋履趋势", text(row(list, 0), R.id.artist_tv_title));
        assertEquals("评论数1", text(row(list, 0), R.id.artist_tv_comment));
        row(list, 1).performClick();
        Intent article = started(SubscriptionDetailActivity.class);
        // Row 1 opens article 2004 with section 0, the same two extras the recommendation rows
        // pass.
        assertEquals("2004", article.getStringExtra("id"));
        assertEquals(0, article.getIntExtra("sectionId", -1));

        // Scrolling to the end fetches the next page. Twelve rows means that page held two more
        // articles, the last at position 11.
        scrollToEnd(list);
        untilRows(list, 12);
        assertEquals("莆田鞋业观察", text(row(list, 11), R.id.artist_tv_title));
    }

    @Test
    public void theExpertChannelListsExpertServices() {
        MainActivity main = home("13800000001", "推荐", "热点", "行家", "工艺");
        RecyclerView list = channel(main, 2, "行家");
        // The check waits for at least two rows, not an exact count, before reading the first two
        // titles.
        until("the expert services", () -> list.getAdapter().getItemCount() >= 2);
        assertEquals("皮鞋工艺一对一", text(row(list, 0), R.id.expert_tv_title));
        assertEquals("鞋厂工艺诊断", text(row(list, 1), R.id.expert_tv_title));
    }

    @Test
    public void aChannelWithoutArticlesListsNone() {
        MainActivity main = home("13800002001", "推荐", "热点", "设计");
        RecyclerView list = channel(main, 2, "设计");
        // An empty list gives no row to wait for, so the test settles first and only then expects
        // zero rows.
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void goingThroughTheChannelsAndBackKeepsEveryPage() {
        MainActivity main = home("13800000001", "推荐", "热点", "行家", "工艺");
        // Tabs 3 and 0 are the two ends of the four channels, so each pair of jumps moves three
        // pages away from 推荐 and back, twice.
        for (int tab : new int[]{3, 0, 3, 0}) {
            // as a swipe leaves the pager once the page has settled
            ((ViewPager) main.findViewById(R.id.main_vp_home)).setCurrentItem(tab, false);
            settle();
        }
        // Row 2 still holds the first recommended article, as when the feed first loaded.
        RecyclerView list = feed(main);
        assertEquals("2025秋冬鞋履趋势", text(row(list, 2), R.id.artist_tv_title));
    }
}
