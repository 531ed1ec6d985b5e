/*
 * Drives the demand board under Robolectric against EcologyAppTest's server. It posts and edits
 * demands, bids and chooses a supplier, filters and searches, lists and deletes the user's own
 * demands, and plays voice notes. Each test acts through the screens, follows the activities they
 * start, and then checks the screens or the server's demands and demand_receives tables. The
 * helpers reach into the ViewPager adapters to get each list fragment, and they wait on the
 * fragment views before reading them. Several tests switch users with `logIn` and reopen screens,
 * so each check sees what that user's role allows.
 */
package com.welleno.xiewen.ui.activity.ecology.goodmaterial;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.EcologyAppTest;
import com.welleno.xiewen.R;
import com.welleno.xiewen.chat.activity.ChatActivity;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.need.AcceptOrderActivity;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.need.NeedDetailActivity;
import com.welleno.xiewen.ui.activity.ecology.goodmaterial.need.PostNeedActivity;
import com.welleno.xiewen.ui.activity.mine.need.ChooseTypePActivity;
import com.welleno.xiewen.ui.activity.mine.need.MyNeedActivity;
import com.welleno.xiewen.ui.activity.mine.need.NeedTypeActivity;
import com.welleno.xiewen.ui.fragment.ecology.GoodMaterialFragment;
import com.welleno.xiewen.ui.fragment.ecology.goodmaterialchild.need.NeedFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The demand board - browse and filter, post and edit, bid and choose, my demands - from
 * the ecology tab and the 我的 tab; then the rules they rest on.
 */
public class ProductionNeedActivityTest extends EcologyAppTest {
    /**
     * `getView` is null until the fragment is laid out, so every caller waits for it before
     * calling this.
     */
    private static RecyclerView list(NeedFragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    /** The demand list of the tab at the position of the board. */
    private static NeedFragment tab(ProductionNeedActivity board, int position) {
        ViewPager pager = board.findViewById(R.id.viewPager);
        // The waits on this fragment's view only succeed if the adapter's `getItem` returns the
        // instance the pager shows rather than a new one.
        return (NeedFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static NeedDetailActivity detail(String id) {
        // The demand is chosen by the id extra; a non-empty confirm-button text is taken as the
        // sign that it has loaded.
        NeedDetailActivity detail = start(NeedDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), NeedDetailActivity.class).putExtra("id", id));
        until("the demand", () -> !text(detail, R.id.needDetail_tv_confirmText).isEmpty());
        return detail;
    }

    /** My demands as the 我的 tab opens them: 采购 or 生产. */
    private static MyNeedActivity myDemands(String kind) {
        // The kind travels in the 打开方式 extra; the tests pass 采购.
        return start(MyNeedActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyNeedActivity.class).putExtra("打开方式", kind));
    }

    /** The list of the state tab (inner) of the published (outer 0) or accepted (outer 1) page. */
    private static RecyclerView myList(MyNeedActivity mine, int outer, int inner) {
        ViewPager pages = mine.findViewById(R.id.viewPager);
        // Outer position 0 holds the published demands and position 1 the accepted ones; each page
        // has its own state tabs and pager.
        Fragment page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(outer);
        // The page's view is needed before its tab layout can be tapped.
        until("the page", () -> page.getView() != null);
        // The outer tab is tapped first so the page is current; then its inner tab selects the
        // state list.
        tapTab(mine.findViewById(R.id.myNeed_tl_tableLayout), outer);
        tapTab(page.getView().findViewById(R.id.myNeed_tl_tableLayout), inner);
        ViewPager states = page.getView().findViewById(R.id.viewPager);
        NeedFragment list = (NeedFragment) ((FragmentPagerAdapter) states.getAdapter()).getItem(inner);
        // The inner list fragment is laid out lazily, so the code waits for its view before `list`
        // reads its RecyclerView.
        until("the list", () -> list.getView() != null);
        return list(list);
    }

    private static int indexOf(RecyclerView list, String title) {
        // Waits until the title is listed, so the index returned below is never -1 for a title
        // that eventually appears.
        until("the demand " + title, () -> texts(list, R.id.itemneed_tv_name).contains(title));
        return texts(list, R.id.itemneed_tv_name).indexOf(title);
    }

    @Test
    public void postAPurchaseDemandWithPhotoAndVoiceThenEditIt() {
        // Every media source reports a duration of 4000 ms, which is why the form and the edit
        // screen show 4".
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        MainActivity main = ecologyTab();
        click(fragment(main, GoodMaterialFragment.class).getView(), R.id.goodMaterial_ll_shoeNeed);
        ProductionNeedActivity board = follow(ProductionNeedActivity.class);
        click(board, R.id.productionneed_ll_release);
        PostNeedActivity post = follow(PostNeedActivity.class);
        assertEquals("发布采购需求", text(post, R.id.top_tv_title));
        type(post, R.id.postneed_et_title, "求购超纤内里");

        click(post, R.id.postneed_rl_type);
        NeedTypeActivity types = follow(NeedTypeActivity.class);
        // The wait requires all six type rows before the sixth (index 5) is clicked; in this form
        // that choice is displayed as 超纤革.
        untilRows(types.findViewById(R.id.recyclerView2), 6);
        row(types.findViewById(R.id.recyclerView2), 5).performClick();
        settle();
        click(types, R.id.needtype_rl_confirm);
        finishTo(post, types);
        assertEquals("超纤革", text(post, R.id.postneed_tv_productTypeId));

        click(post, R.id.postneed_rl_area);
        ChooseTypePActivity regions = follow(ChooseTypePActivity.class);
        untilRows(regions.findViewById(R.id.recyclerView), 4);
        // The second region row is the one displayed as 泉州.
        row(regions.findViewById(R.id.recyclerView), 1).performClick();
        click(regions, R.id.top_rl_right);
        finishTo(post, regions);
        assertEquals("泉州", text(post, R.id.postneed_tv_area));

        type(post, R.id.postneed_et_numberUnit, "800");
        click(post, R.id.acceptorder_rl_price);
        // The unit picker is the first NumberPicker found in the latest dialog; value 1 shows as 米
        // once confirmed.
        NumberPicker units = wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        units.setValue(1);
        clickInDialog("确定");
        assertEquals("米", text(post, R.id.acceptorder_tv_price));
        type(post, R.id.postneed_et_color, "白色");
        type(post, R.id.postneed_et_address, "温州市鹿城区");
        pickPicture(post, post.findViewById(R.id.recyclerView));

        // RECORD_AUDIO is granted before the tap, so tapping starts the recording popup instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(post, R.id.rl_sound);
        PopupWindow recording = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(recording.isShowing());
        // The recording file is written while the popup still shows, because closing it ends the
        // recording and the form then reads that file.
        File voice = recordedVoice(post);
        recording.getContentView().performClick();
        assertEquals("4\"", text(post, R.id.rtv_soundtime));

        click(post, R.id.postneed_ll_confirm);
        until("the post", () -> "发布成功".equals(toast()));
        // A new demand is appended, so it is the last row of the demands table.
        JSONObject posted = server.table("demands").getJSONObject(server.table("demands").size() - 1);
        // Comparing all fields as one list shows every mismatch in a single failure.
        assertEquals(Arrays.asList("1", "0", "0", "求购超纤内里", "5101", "5124", "800", "米", "白色", "泉州", "温州市鹿城区"),
                Arrays.asList(posted.getString("userId"), posted.getString("type"), posted.getString("state"),
                        posted.getString("title"), posted.getString("productTypeId"), posted.getString("thirdTypeIds"),
                        posted.getString("number"), posted.getString("unit"), posted.getString("color"),
                        posted.getString("area"), posted.getString("address")));
        // The server stores the uploaded voice byte for byte, so its length matches the written
        // file.
        assertEquals(voice.length(), server.files.get(posted.getString("voice")).length);
        assertTrue(server.files.get(posted.getString("pic")) != null);
        until("the form closes", post::isFinishing);
        finishTo(board, post);

        MyNeedActivity mine = myDemands("采购");
        RecyclerView searching = myList(mine, 0, 0);
        // The new demand is found by title because its position in the list is not fixed.
        View row = row(searching, indexOf(searching, "求购超纤内里"));
        assertEquals("编辑", text(row, R.id.productionneeditem_tv_button1));
        click(row, R.id.productionneeditem_tv_button1);
        PostNeedActivity edit = follow(PostNeedActivity.class);
        // The edit form fills from the server after opening, so the test waits for the title
        // before reading the other fields.
        until("the demand in the form", () -> "求购超纤内里".equals(text(edit, R.id.postneed_et_title)));
        // Here the type row shows 面料, where the post form showed 超纤革.
        assertEquals("面料", text(edit, R.id.postneed_tv_productTypeId));
        assertEquals("4\"", text(edit, R.id.rtv_soundtime));
        settle();
        // A cleared title is refused before anything is sent.
        type(edit, R.id.postneed_et_title, "");
        click(edit, R.id.postneed_ll_confirm);
        assertEquals("标题不能为空", toast());
        type(edit, R.id.postneed_et_title, "求购超纤内里(加急)");
        click(edit, R.id.postneed_ll_confirm);
        // The edit updates the existing row by id instead of appending a new one.
        until("the edit", () -> "求购超纤内里(加急)".equals(server.find("demands", "id", posted.getString("id")).getString("title")));
        JSONObject edited = server.find("demands", "id", posted.getString("id"));
        // Fields left alone keep their values after the edit.
        assertEquals(Arrays.asList("5101", "5124", "泉州", "温州市鹿城区"), Arrays.asList(edited.getString("productTypeId"),
                edited.getString("thirdTypeIds"), edited.getString("area"), edited.getString("address")));
        // Without a new recording, the stored voice address stays the same.
        assertEquals(posted.getString("voice"), edited.getString("voice"));
    }

    /**
     * Depth-first search in child order that returns the first NumberPicker at or under root, or
     * null when there is none.
     */
    private static NumberPicker wheel(View root) {
        if (root instanceof NumberPicker) return (NumberPicker) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the microphone gave the recorder the form started, where the form keeps it. */
    private static File recordedVoice(Activity form) {
        // Chooses external storage when it is mounted and the cache directory otherwise, the same
        // choice the form makes for its recording.
        String dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getAbsolutePath() : form.getCacheDir().toString();
        // The fixed name means each call overwrites the previous recording.
        File voice = new File(dir, "audiorecord.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            // The content starts with the AMR file header, followed by a few text bytes.
            out.write("#!AMR\n voice note".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The checked IOException is rethrown as AssertionError so it fails the test without a
            // throws clause.
            throw new AssertionError(e);
        }
        return voice;
    }

    @Test
    public void bidThenTheOwnerChoosesTheSupplierWhoMayThenChatAndCall() {
        logIn("13800000001");
        NeedDetailActivity demand = detail("5301");
        // Before bidding, this user may not chat about the demand.
        click(demand, R.id.ll_message);
        assertEquals("接单供应商才可以在线客服", toast());
        click(demand, R.id.needDetail_rl_confirm);
        AcceptOrderActivity bid = follow(AcceptOrderActivity.class);
        assertEquals("采购接单", text(bid, R.id.top_tv_title));
        // A bid needs at least one picture, so one is picked before the price and message are
        // typed.
        pickPicture(bid, bid.findViewById(R.id.recyclerView));
        type(bid, R.id.acceptorder_et_price, "96");
        type(bid, R.id.acceptorder_et_message, "可以看样");
        click(bid, R.id.acceptorder_ll_confirm);
        until("the bid", () -> "发布成功".equals(toast()));
        // The new bid is the last row of demand_receives.
        JSONObject receive = server.table("demand_receives").getJSONObject(server.table("demand_receives").size() - 1);
        // The unit 双 is not typed; it comes from the demand.
        assertEquals(Arrays.asList("5301", "1", "0", "0", "96", "双", "可以看样"), Arrays.asList(receive.getString("demandId"),
                receive.getString("userId"), receive.getString("productState"), receive.getString("isMeet"),
                receive.getString("price"), receive.getString("unit"), receive.getString("message")));

        // The owner of 5301 logs in to choose among the bids.
        logIn("13800000002");
        MyNeedActivity mine = myDemands("采购");
        RecyclerView searching = myList(mine, 0, 0);
        View row = row(searching, indexOf(searching, "求购头层黄牛皮"));
        // The list row counts one bid, and the second button offers 去选择.
        assertEquals("1", text(row, R.id.itemneed_tv_receiveNum));
        assertEquals("去选择", text(row, R.id.productionneeditem_tv_button2));
        click(row, R.id.productionneeditem_tv_button2);
        NeedDetailActivity owned = follow(NeedDetailActivity.class);
        until("the bidders", () -> ((RecyclerView) owned.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        View bidder = row(owned.findViewById(R.id.recyclerView), 0);
        assertEquals("张鞋匠", text(bidder, R.id.needDetail_name));
        // Choosing needs a selected bidder row, then the confirm button and 确定 in the dialog.
        click(bidder, R.id.needDetail_rl_all);
        click(owned, R.id.needDetail_rl_confirm);
        clickInDialog("确定");
        until("the choice", () -> "已找到".equals(text(owned, R.id.needDetail_tv_stateStr)));
        // Choosing a supplier moves the demand's state to 1, which the screen shows as 已找到.
        assertEquals("1", server.find("demands", "id", "5301").getString("state"));

        // Back as the chosen bidder, chatting now opens ChatActivity with the owner's user id.
        logIn("13800000001");
        NeedDetailActivity chosen = detail("5301");
        click(chosen, R.id.ll_message);
        Intent chat = started(ChatActivity.class);
        assertEquals("2", chat.getStringExtra("userId"));
        // CALL_PHONE is granted first, so the tap starts the dial intent itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(chosen, R.id.needdetail_ll_callPhone);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The dial intent is a tel: URI holding the owner's phone number.
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void browseFilterByTypeAndRegionAndOpenOne() {
        MainActivity main = ecologyTab();
        click(fragment(main, GoodMaterialFragment.class).getView(), R.id.goodMaterial_ll_shoeNeed);
        ProductionNeedActivity board = follow(ProductionNeedActivity.class);
        NeedFragment purchases = tab(board, 0);
        // Both the view and a count of 3 are needed before reading, because the list fills after
        // the fragment is laid out.
        until("purchase demands", () -> purchases.getView() != null && list(purchases).getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("求购超纤革", "求购耐磨橡胶大底", "求购头层黄牛皮"), texts(list(purchases), R.id.itemneed_tv_name));
        View others = row(list(purchases), 2);
        // On the third row both action buttons are hidden.
        assertEquals(Arrays.asList(View.GONE, View.GONE), Arrays.asList(others.findViewById(R.id.productionneeditem_tv_button1).getVisibility(),
                others.findViewById(R.id.productionneeditem_tv_button2).getVisibility()));

        // The filter panel opens first; its type navigation then opens NeedTypeActivity.
        click(board, R.id.need_ll_filter);
        click(board, R.id.rl_navigation1);
        NeedTypeActivity types = follow(NeedTypeActivity.class);
        RecyclerView grid = types.findViewById(R.id.recyclerView2);
        untilRows(grid, 6);
        assertEquals(Arrays.asList("皮革", "头层牛皮", "二层皮", "合成革", "PU革", "超纤革"), texts(grid, R.id.tv_name));
        // Row index 1 is 头层牛皮, which the board shows under its parent 皮革.
        row(grid, 1).performClick();
        settle();
        click(types, R.id.needtype_rl_confirm);
        finishTo(board, types);
        // The chosen type shows as parent:child with a trailing newline.
        assertEquals("皮革:头层牛皮\n", text(board, R.id.navi2_tv));
        RecyclerView regions = board.findViewById(R.id.recyclerView2);
        untilRows(regions, 4);
        // The first region row is selected next to the type, and confirming applies both filters
        // together.
        row(regions, 0).performClick();
        click(board, R.id.right_rl_confirm);
        // Only one of the three purchase demands matches the type and region.
        until("the filtered list", () -> list(purchases).getAdapter().getItemCount() == 1);
        assertEquals("求购头层黄牛皮", text(row(list(purchases), 0), R.id.itemneed_tv_name));

        click(row(list(purchases), 0), R.id.productionneed_rl_all);
        NeedDetailActivity detail = follow(NeedDetailActivity.class);
        until("the demand", () -> "求购头层黄牛皮".equals(text(detail, R.id.tv_title)));
        // The detail fields are compared as one list; the detail block joins its lines with
        // newlines.
        assertEquals(Arrays.asList("寻找中", "类型:面料", "数量:500米", "皮革:头层牛皮\n颜色:黑色\n国际色卡号:19-4005\n优先采购区域:温州\n说明:要求无疤痕",
                "温州市", "李皮料", "接单详情(0)", "立即接单"), Arrays.asList(text(detail, R.id.needDetail_tv_stateStr),
                text(detail, R.id.needdetail_tv_productTypeName), text(detail, R.id.needdetail_tv_number),
                text(detail, R.id.needdetail_tv_detail), text(detail, R.id.needdetail_tv_area), text(detail, R.id.needDetail_name),
                text(detail, R.id.tv_shop), text(detail, R.id.needDetail_tv_confirmText)));
    }
    @Test
    public void myDemandsShowByStateAndOneIsDeleted() {
        logIn("13800000001");
        MyNeedActivity mine = myDemands("采购");
        // Opened with 采购, the post button reads 发布采购.
        assertEquals("发布采购", text(mine, R.id.myneed_tv_post));
        RecyclerView searching = myList(mine, 0, 0);
        untilRows(searching, 1);
        View open = row(searching, 0);
        // An open demand with a bid shows the count 1 and 去选择, and hides the first button.
        assertEquals(Arrays.asList("求购超纤革", "类型:面料", "数量:300米", "1", "去选择"), Arrays.asList(text(open, R.id.itemneed_tv_name),
                text(open, R.id.itemneed_tv_productTypeName), text(open, R.id.itemneed_tv_number),
                text(open, R.id.itemneed_tv_receiveNum), text(open, R.id.productionneeditem_tv_button2)));
        assertEquals(View.GONE, open.findViewById(R.id.productionneeditem_tv_button1).getVisibility());

        // Inner tab 1 of the published page lists the demands already found.
        RecyclerView found = myList(mine, 0, 1);
        untilRows(found, 1);
        assertEquals("求购二层皮", text(row(found, 0), R.id.itemneed_tv_name));
        // On a found demand the second button deletes it after a confirm dialog; the server marks
        // the row deleted instead of removing it.
        click(row(found, 0), R.id.productionneeditem_tv_button2);
        clickInDialog("确定");
        until("the deletion", () -> "删除成功".equals(toast()));
        untilRows(found, 0);
        assertEquals("1", server.find("demands", "id", "5307").getString("deleted"));

        // Each row pairs the expected title with the time label that inner tab shows: submitted,
        // accepted or cancelled.
        String[][] accepted = {{"求购耐磨橡胶大底", "提交时间:2026-01-12 08:30"}, {"求购PU革", "接单成功时间:2026-01-06 09:00"},
                {"求购EVA大底", "被取消时间:2026-01-05 16:00"}};
        for (int state = 0; state < 3; state++) {
            RecyclerView list = myList(mine, 1, state);
            untilRows(list, 1);
            assertEquals(Arrays.asList(accepted[state]), Arrays.asList(text(row(list, 0), R.id.itemneed_tv_name),
                    text(row(list, 0), R.id.itemneed_tv_shipmentTime)));
            // Only the first accepted state hides the second button.
            assertEquals(state == 0 ? View.GONE : View.VISIBLE, row(list, 0).findViewById(R.id.productionneeditem_tv_button2).getVisibility());
        }
        RecyclerView cancelled = myList(mine, 1, 2);
        // In the cancelled list the second button deletes the bid, and the server marks that
        // demand_receives row deleted.
        click(row(cancelled, 0), R.id.productionneeditem_tv_button2);
        clickInDialog("确定");
        untilRows(cancelled, 0);
        assertEquals("1", server.find("demand_receives", "id", "5405").getString("deleted"));

        click(mine, R.id.myneed_ll_release);
        // The release button passes its label to the post form in the 打开方式 extra.
        assertEquals("发布采购", started(PostNeedActivity.class).getStringExtra("打开方式"));
    }

    @Test
    public void keywordFirstLevelTypeAndEmptyFilters() {
        logIn("13800000001");
        ProductionNeedActivity board = start(ProductionNeedActivity.class);
        NeedFragment purchases = tab(board, 0);
        until("purchase demands", () -> purchases.getView() != null && list(purchases).getAdapter().getItemCount() == 3);
        EditText search = board.findViewById(R.id.storeDetail_et_search);
        search.setText("橡胶");
        // Firing IME_ACTION_SEARCH on the field starts the search as the keyboard's search key
        // does.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("the found demand", () -> list(purchases).getAdapter().getItemCount() == 1);
        assertEquals("求购耐磨橡胶大底", text(row(list(purchases), 0), R.id.itemneed_tv_name));

        // The second board tab switches to production demands, relabels the post button and shows
        // the second navigation row.
        tapTab(board.findViewById(R.id.productionNeed_tl_tableLayout), 1);
        assertEquals("发布生产", text(board, R.id.productionneed_tv_demand));
        assertEquals(View.VISIBLE, board.findViewById(R.id.ll_navigation2).getVisibility());
        NeedFragment productions = tab(board, 1);
        until("production demands", () -> productions.getView() != null && list(productions).getAdapter().getItemCount() == 2);
        // Production rows show a shipment date in place of the purchase fields.
        assertEquals("出货时间:2026/02/20", text(row(list(productions), 0), R.id.itemneed_tv_shipmentTime));
        RecyclerView firstLevel = board.findViewById(R.id.recyclerView1);
        untilRows(firstLevel, 3);
        assertEquals(Arrays.asList("男鞋", "女鞋", "童鞋"), texts(firstLevel, R.id.tv_name));
        // A first-level type filters on its own, and only confirming applies it.
        row(firstLevel, 1).performClick();
        click(board, R.id.right_rl_confirm);
        until("women's shoes", () -> list(productions).getAdapter().getItemCount() == 1);
        assertEquals("女鞋打样", text(row(list(productions), 0), R.id.itemneed_tv_name));
        // Switching to 童鞋 leaves no matching production demand, so the list empties.
        row(firstLevel, 2).performClick();
        click(board, R.id.right_rl_confirm);
        untilRows(list(productions), 0);
    }

    @Test
    public void onlyBiddersMayCallOrChatAndBidsAreCheckedAgain() {
        logIn("13800000001");
        NeedDetailActivity open = detail("5301");
        // Without a bid on this demand, calling is refused.
        click(open, R.id.needdetail_ll_callPhone);
        assertEquals("接单供应商才可以拨打电话", toast());
        assertEquals("接单详情(0)", text(open, R.id.tv_shop));

        NeedDetailActivity bidOn = detail("5302");
        // The detail shows one bid on 5302, and a second bid from the same user is refused.
        assertEquals("接单详情(1)", text(bidOn, R.id.tv_shop));
        click(bidOn, R.id.needDetail_rl_confirm);
        assertEquals("您已经接单了", toast());
        // Having bid, the user may chat; the chat opens with the owner's id and the name 在线客服.
        click(bidOn, R.id.ll_message);
        Intent chat = started(ChatActivity.class);
        assertEquals("2", chat.getStringExtra("userId"));
        assertEquals("在线客服", chat.getStringExtra("userName"));

        // On the user's own demand the button reads 选择供应商, but with no bids both choosing and
        // chatting are refused.
        NeedDetailActivity mineWithoutBids = detail("5306");
        assertEquals("选择供应商", text(mineWithoutBids, R.id.needDetail_tv_confirmText));
        click(mineWithoutBids, R.id.needDetail_rl_confirm);
        assertEquals("暂时没有接单供应商", toast());
        click(mineWithoutBids, R.id.ll_message);
        assertEquals("接单供应商才可以在线客服", toast());
        NeedDetailActivity mineWithABid = detail("5305");
        click(mineWithABid, R.id.needDetail_rl_confirm);
        // Confirming the dialog without selecting a bidder is refused.
        clickInDialog("确定");
        assertEquals("请选择供应商", toast());

        // Demand 5308 already has a supplier, so the bid is refused only after sending, and the
        // form stays open.
        AcceptOrderActivity late = start(AcceptOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), AcceptOrderActivity.class)
                .putExtra("demandId", "5308").putExtra("打开方式", "采购需求"));
        pickPicture(late, late.findViewById(R.id.recyclerView));
        type(late, R.id.acceptorder_et_price, "14");
        click(late, R.id.acceptorder_ll_confirm);
        until("the refusal", () -> "该需求已找到供应商".equals(toast()));
        assertTrue(!late.isFinishing());

        // a picture that fails to upload: the bid can be sent again
        AcceptOrderActivity failed = start(AcceptOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), AcceptOrderActivity.class)
                .putExtra("demandId", "5301").putExtra("打开方式", "采购需求"));
        pickPicture(failed, failed.findViewById(R.id.recyclerView));
        type(failed, R.id.acceptorder_et_price, "96");
        // Deleting the cache files whose names start with upload_ makes the picture upload fail,
        // and the error toast names the missing file.
        for (File upload : RuntimeEnvironment.getApplication().getCacheDir().listFiles((dir, name) -> name.startsWith("upload_"))) {
            upload.delete();
        }
        click(failed, R.id.acceptorder_ll_confirm);
        until("the failed upload", () -> toast().contains("upload_"));
        // Clearing the toasts means the next wait sees only a toast from the second confirm.
        ShadowToast.reset();
        click(failed, R.id.acceptorder_ll_confirm);
        // Any toast after the reset shows that the bid can be confirmed again after the failure.
        until("sent again", () -> toast() != null);
    }

    @Test
    public void productionFormAsksForEachMissingField() {
        logIn("13800000001");
        PostNeedActivity post = start(PostNeedActivity.class, new Intent(RuntimeEnvironment.getApplication(), PostNeedActivity.class)
                .putExtra("打开方式", "发布生产"));
        // Opened with 发布生产, the form titles itself for production and hides the color row.
        assertEquals("发布生产需求", text(post, R.id.top_tv_title));
        assertEquals(View.GONE, post.findViewById(R.id.postneed_rl_color).getVisibility());
        // Missing fields are reported one at a time, in a fixed order: type, size range, time,
        // title, quantity, pictures.
        click(post, R.id.postneed_ll_confirm);
        assertEquals("请选择产品类型", toast());

        click(post, R.id.postneed_rl_type);
        ChooseTypePActivity types = follow(ChooseTypePActivity.class);
        untilRows(types.findViewById(R.id.recyclerView), 3);
        row(types.findViewById(R.id.recyclerView), 0).performClick();
        click(types, R.id.top_rl_right);
        finishTo(post, types);
        assertEquals("男鞋", text(post, R.id.postneed_tv_productTypeId));
        click(post, R.id.postneed_ll_confirm);
        assertEquals("请输入码段", toast());
        type(post, R.id.postneed_et_shoecode, "39-44");
        click(post, R.id.postneed_ll_confirm);
        assertEquals("请选择时间", toast());
        click(post, R.id.postneed_rl_shipmentTime);
        // Confirming the date dialog unchanged picks today, shown in the pattern yyyy年MM月dd日.
        clickInDialog("确定");
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(post, R.id.postneed_tv_deliveryTime));
        click(post, R.id.postneed_ll_confirm);
        assertEquals("标题不能为空", toast());
        type(post, R.id.postneed_et_title, "童鞋代工");
        click(post, R.id.postneed_ll_confirm);
        assertEquals("请输入数量", toast());
        type(post, R.id.postneed_et_numberUnit, "100");
        click(post, R.id.postneed_ll_confirm);
        assertEquals("请至少上传一张图片", toast());
    }

    @Test
    public void voiceNotesPlayFromTheirAddress() {
        List<DataSource> played = new ArrayList<>();
        // The provider records every data source the players open, and reports a duration of 3000
        // ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        logIn("13800000001");
        // Demand 5301 has no voice note, so its sound icon is invisible.
        assertEquals(View.INVISIBLE, detail("5301").findViewById(R.id.needDetail_iv_sound).getVisibility());
        NeedDetailActivity withVoice = detail("5302");
        View sound = withVoice.findViewById(R.id.needDetail_iv_sound);
        assertEquals(View.VISIBLE, sound.getVisibility());
        click(withVoice, R.id.needdetail_rl_sound);
        // A running background animation is the sign that playback started.
        until("the voice note playing", () -> ((AnimationDrawable) sound.getBackground()).isRunning());
        // Exactly one source was played, and it is the voice address stored for 5302.
        assertEquals(Arrays.asList(DataSource.toDataSource("http://img.cdn.example/app/images/voice5302.amr")), played);
    }
}
