/*
 * Tests the channel editor opened from the main screen's channel button. It checks adding and
 * removing channels in edit mode, that the server keeps each change, and that the home tabs change
 * on the way back. mine() and others() give the user's list and the list of other channels.
 * keptChannels() reads the server's user_sections rows for a user in table order. The last test
 * also shows that taps outside edit mode do nothing and that back without the close button leaves
 * the main screen unchanged.
 */
package com.welleno.xiewen.ui.adapter.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.HomeAppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.ui.activity.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the channels: 频道 opens the user's channels and the others; in edit mode a tap
 * adds a channel and the cross takes one out, the server keeps each change and the home tab's
 * tabs follow on the way back.
 */
public class MyChannelActivityTest extends HomeAppTest {

    private MyChannelActivity editor(MainActivity main) {
        // followCopied() gives the screen the channel button started.
        click(main, R.id.main_tv_channel);
        return followCopied(MyChannelActivity.class);
    }

    private static RecyclerView mine(MyChannelActivity editor) {
        // This list holds the user's own channels, each with a delete cross in edit mode.
        return editor.findViewById(R.id.channel_rv_noSelectorChannel);
    }

    private static RecyclerView others(MyChannelActivity editor) {
        return editor.findViewById(R.id.channel_rv_selectorChannel);
    }

    private static List<String> keptChannels(String userId) {
        // Ids come out in table order, which is the order changes reached the server.
        List<String> ids = new ArrayList<>();
        for (Object o : server.table("user_sections")) {
            if (userId.equals(((JSONObject) o).getString("userId"))) ids.add(((JSONObject) o).getString("sectionId"));
        }
        return ids;
    }

    @Test
    public void addingAndTakingOutChannelsIsKeptAndChangesTheTabs() {
        // home() opens the main screen for the user and checks its starting tabs.
        MainActivity main = home("13800000002", "推荐", "热点");
        MyChannelActivity editor = editor(main);
        // User 2 starts with one own channel and four others; row 2 of the others is the design
        // channel.
        untilRows(mine(editor), 1);
        untilRows(others(editor), 4);
        assertEquals("设计", text(row(others(editor), 2), R.id.item_channel_rtv_channel));

        click(editor, R.id.myChannel_rtv_edit);
        assertEquals("完成", text(editor, R.id.myChannel_rtv_edit));
        // Adding it stores section 2004 next to the existing 2001.
        row(others(editor), 2).performClick();
        untilRows(mine(editor), 2);
        assertEquals(Arrays.asList("2001", "2004"), keptChannels("2"));
        // Removing the first own channel deletes 2001 from the server, leaving only 2004.
        click(row(mine(editor), 0), R.id.item_channel_iv_delete);
        untilRows(mine(editor), 1);
        assertEquals("设计", text(row(mine(editor), 0), R.id.item_channel_rtv_channel));
        assertEquals(Arrays.asList("2004"), keptChannels("2"));

        click(editor, R.id.channel_iv_back);
        finishTo(main, editor);
        // After the close button, the home tabs follow the edited channels.
        assertEquals(Arrays.asList("推荐", "设计"), tabs(main));
    }

    @Test
    public void twoQuickTapsAddBothChannels() {
        MyChannelActivity editor = editor(home("13800000002", "推荐", "热点"));
        untilRows(others(editor), 4);
        click(editor, R.id.myChannel_rtv_edit);
        // Both rows are taken before either tap, so the second tap hits the leather row even after
        // the first tap changes the list.
        View design = row(others(editor), 2), leather = row(others(editor), 3);
        design.performClick();
        leather.performClick();
        untilRows(mine(editor), 3);
        settle();
        assertEquals(Arrays.asList("热点", "设计", "皮料"), texts(mine(editor), R.id.item_channel_rtv_channel));
        // The two requests reach the server at once, so it may store them in either order.
        List<String> kept = keptChannels("2");
        // Sorting with a null comparator uses natural string order, making the check independent
        // of arrival order.
        kept.sort(null);
        assertEquals(Arrays.asList("2001", "2004", "2005"), kept);
    }

    @Test
    public void onlyEditModeAddsAndTheServerRefusesAChannelTheUserHasAlready() {
        MainActivity main = home("13800002002", "推荐", "热点");
        MyChannelActivity editor = editor(main);
        untilRows(others(editor), 4);
        // Outside edit mode the tap adds nothing: the list still has one row and the server still
        // holds only 2001.
        row(others(editor), 2).performClick();
        settle();
        assertEquals(1, mine(editor).getAdapter().getItemCount());
        assertEquals(Arrays.asList("2001"), keptChannels("2002"));

        click(editor, R.id.myChannel_rtv_edit);
        row(others(editor), 2).performClick();
        untilRows(mine(editor), 2);
        // back without the close button: no result, the main screen keeps its lists
        editor.onBackPressed();
        assertNull(shadowOf(editor).getResultIntent());
        assertEquals(Arrays.asList("推荐", "热点"), tabs(main));

        MyChannelActivity again = editor(main);
        // The new editor again lists the channel at row 2 of the others, so tapping it tries to
        // add it a second time.
        untilRows(others(again), 4);
        click(again, R.id.myChannel_rtv_edit);
        row(others(again), 2).performClick();
        until("the refusal", () -> "该栏目已在我的栏目中".equals(toast()));
        // After the refusal the user's list keeps its single row and the server still holds 2001
        // and 2004.
        assertEquals(1, mine(again).getAdapter().getItemCount());
        assertEquals(Arrays.asList("2001", "2004"), keptChannels("2002"));
    }
}
