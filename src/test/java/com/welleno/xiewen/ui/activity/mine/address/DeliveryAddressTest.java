/*
 * Drives the delivery-address screens opened from the 我的 tab through adding, editing, making a
 * default and deleting, and checks each step both on screen and in the server's addresses table.
 * The add helper runs the new-address form end to end and waits until the list has exactly one
 * more row, so the main test can chain two adds and then compare rows in the order they were made.
 * A second test opens the form directly and checks that an empty or malformed form is refused with
 * a toast and leaves the table as it was.
 */
package com.welleno.xiewen.ui.activity.mine.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.welleno.xiewen.R;
import com.welleno.xiewen.bean.AddressInfo;
import com.welleno.xiewen.ui.activity.MainActivity;
import com.welleno.xiewen.ui.activity.order.OrderAppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.welleno.xiewen.ui.Screens.clickText;
import static com.welleno.xiewen.ui.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivery addresses from 我的: add two, edit one, make one the default, delete one.
 */
public class DeliveryAddressTest extends OrderAppTest {

    /**
     * Keeps the user's rows in table order, which the later assertions take to be the order of the
     * adds; an id with no rows gives an empty list.
     */
    private static List<JSONObject> addressesOf(String userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : server.table("addresses")) {
            if (userId.equals(((JSONObject) o).getString("userId"))) rows.add((JSONObject) o);
        }
        return rows;
    }

    /** Fills the new-address form, picks the region the picker offers first and saves. */
    private void add(DeliveryAddressActivity list, String name, boolean asDefault) {
        click(list, R.id.top_rl_right);
        EditAddressActivity edit = follow(EditAddressActivity.class);
        assertEquals("新建收货地址", text(edit, R.id.top_tv_title));
        type(edit, R.id.address_et_name, name);
        type(edit, R.id.address_et_phone, "13911112222");
        type(edit, R.id.address_et_address2, "鞋材城" + name.length() + "号");
        // The dialog showing before the picker is asked for, so the wait below can tell the picker
        // apart from it by identity.
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // the picker opens once the regions have arrived; a tap within a second of the last is ignored
        long[] last = {0};
        until("the region picker", () -> {
            // Clicks at most once every 1.1 seconds, just past the one-second guard, and the loop
            // ends as soon as the latest dialog is a different one.
            if (System.currentTimeMillis() - last[0] > 1100) {
                last[0] = System.currentTimeMillis();
                click(edit, R.id.address_rl_chooseAddress);
            }
            return org.robolectric.shadows.ShadowDialog.getLatestDialog() != shown;
        });
        // Confirming without scrolling keeps the first region offered, which the main test later
        // reads back as the province.
        clickText(dialog(), "确定");
        if (asDefault) click(edit, R.id.address_ll_selector);
        click(edit, R.id.top_rl_right);
        until("the address saved", edit::isFinishing);
        // The count is read before going back to the list, so the wait below asks for exactly one
        // new row; a list with no RecyclerView counts as zero.
        int before = list.findViewById(R.id.address_rv_recyclerView) == null ? 0
                : ((RecyclerView) list.findViewById(R.id.address_rv_recyclerView)).getAdapter().getItemCount();
        finishTo(list, edit);
        until("the new row", () -> ((RecyclerView) list.findViewById(R.id.address_rv_recyclerView)).getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void addEditMakeDefaultAndDelete() {
        // a seeded user no other test uses, who has no address yet
        MainActivity main = mineTab("13800007001");
        click(main, R.id.mine_ll_address);
        DeliveryAddressActivity list = follow(DeliveryAddressActivity.class);
        until("the empty list", () -> list.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals("请新建收货地址", text(list, R.id.empty_iv_notify));

        add(list, "李四", false);
        add(list, "王五五", true);
        // Rows are matched by the id 7001, taken as the id of the phone logged in above; the first
        // add is row 0 and the default one row 1.
        List<JSONObject> rows = addressesOf("7001");
        assertEquals(2, rows.size());
        assertEquals("广东省", rows.get(0).getString("province"));
        assertEquals("0", rows.get(0).getString("isDefault"));
        assertEquals("1", rows.get(1).getString("isDefault"));
        RecyclerView rv = list.findViewById(R.id.address_rv_recyclerView);
        // On screen the default address comes first, so 王五五 is row 0 here while it is the second
        // row in the server.
        assertEquals("王五五", text(row(rv, 0), R.id.address_tv_name));
        for (String shown : new String[]{"设为默认", "编辑"}) {
            // A positive width shows each label was laid out, not merely present in the row's
            // views.
            assertTrue(shown, find(row(rv, 0), shown).getWidth() > 0);
        }

        // edit 李四 (row 1)
        click(row(rv, 1), R.id.address_rl_editAddress);
        EditAddressActivity edit = follow(EditAddressActivity.class);
        assertEquals("李四", text(edit, R.id.address_et_name));
        type(edit, R.id.address_et_name, "李四改");
        click(edit, R.id.address_rl_save);
        until("the edit saved", edit::isFinishing);
        finishTo(list, edit);
        assertEquals("李四改", text(row(rv, 1), R.id.address_tv_name));
        // rows holds the table's own row objects, so this check relies on the server updating the
        // edited row in place.
        assertEquals("李四改", rows.get(0).getString("name"));

        // make 李四改 the default
        click(row(rv, 1), R.id.address_rl_selectAddress);
        // Setting the default has no screen to wait for, so the test polls the row; the old
        // default must drop to 0 at the same time.
        until("the new default", () -> "1".equals(rows.get(0).getString("isDefault")));
        assertEquals("0", rows.get(1).getString("isDefault"));

        // delete 王五五 (row 0)
        click(row(rv, 0), R.id.address_rl_editAddress);
        EditAddressActivity gone = follow(EditAddressActivity.class);
        click(gone, R.id.address_rl_delete);
        until("the delete", gone::isFinishing);
        finishTo(list, gone);
        // Deleting is done from the edit screen, and the list must fall back to the one address
        // left.
        until("the row removed", () -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, addressesOf("7001").size());
        assertEquals("李四改", addressesOf("7001").get(0).getString("name"));
        click(list, R.id.top_rl_back);
        assertTrue(list.isFinishing());
        // Leaving the list hands back the remaining address as its result, for a caller that picks
        // an address from it.
        assertEquals("李四改", ((AddressInfo) shadowOf(list).getResultIntent().getSerializableExtra("AddressInfo")).getName());
    }

    @Test
    public void emptyReceiverOrPhoneIsRefusedBeforeAsking() {
        // The form is started directly as a new address, without the list.
        logIn("13800000002");
        EditAddressActivity edit = start(EditAddressActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditAddressActivity.class)
                        .putExtra("OpenType", "新建收货地址"));
        // The table size is taken before any tap, so the end can show no row was added.
        int before = server.table("addresses").size();
        click(edit, R.id.top_rl_right);
        assertEquals("请填写收货地址信息", toast());
        type(edit, R.id.address_et_name, "赵六");
        // Five digits get past the empty check but fail the phone-number check.
        type(edit, R.id.address_et_phone, "12345");
        click(edit, R.id.top_rl_right);
        assertEquals("请输入正确的手机号", toast());
        // Letting pending work run first means a late save would show up in the count.
        settle();
        assertFalse(edit.isFinishing());
        assertEquals(before, server.table("addresses").size());
    }
}
