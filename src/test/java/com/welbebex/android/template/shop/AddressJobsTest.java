/*
 * Tests the address list against a stub server's member store: setting a default, deleting,
 * picking an address for an order, adding one with the region picker and editing one. addresses
 * seeds two addresses for a logged-in user, keeps them in first and second, and opens the list
 * with the given enter action. Each test then acts on rows found by the receiver's name and waits
 * for the server's copy to change.
 */
package com.welbebex.android.template.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.welbebex.android.R;
import com.welbebex.android.module.addr.activity.AddressAddActivity;
import com.welbebex.android.module.addr.activity.AddressUpdateActivity;
import com.welbebex.android.template.addr.activity.AddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stub.server.Members;

/** The address list, adding one with the region picker, editing one. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest extends ShopJobTest {

    /**
     * The server's own objects for the two seeded addresses, so changes the server makes to them
     * show here.
     */
    private Members.Address first, second;

    /**
     * Seeds both addresses, gives the first a region path, postcode and ID card number, then opens
     * the list and waits until the first is drawn; the list masks the phone, so 13800000000 shows
     * as 138****0000.
     */
    private AddressActivity addresses(String enterAction) throws Exception {
        loggedIn();
        synchronized (store) {
            first = store.members.addAddress(user, "张三", "13800000000", "广东省", "深圳市", "南山区", "科技园1号");
            second = store.members.addAddress(user, "李四", "13900000001", "北京市", "北京市", "朝阳区", "建国路1号");
            first.regionpath = "CN,440000,440300,440305";
            first.receiverZip = "518051";
            first.receiverIdcard = "110105199001011234";
        }
        // Tests that pick a row for the order pass enter_action 1, and those that add or edit pass
        // 0; enter_aid names the first address.
        AddressActivity list = open(AddressActivity.class, new Intent().putExtra("enter_action", enterAction)
                .putExtra("enter_aid", String.valueOf(first.aid)));
        untilShown(list, "138****0000");
        return list;
    }

    @Test
    public void defaultDeleteAndPickForTheOrder() throws Exception {
        AddressActivity list = addresses("1");
        tapInRow(list, "李四", R.id.isDefaultRL);
        // Tapping the default switch in the second row makes that address the server's default.
        until(() -> store.members.of(user).defaultAid == second.aid);
        tapInRow(list, "张三", R.id.delTV);
        // Deleting needs the positive button of the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        until(() -> store.members.of(user).addresses.size() == 1);
        // Both the server and the screen are awaited, because the row leaves the list only after
        // the reply.
        until(() -> find(list.getWindow().getDecorView(), "张三") == null);
        tapInRow(list, "李四", R.id.itemContentView);
        // With enter action 1, tapping a row hands its aid back with From set to ADDR_LIST and
        // closes the list.
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("ADDR_LIST", result.getStringExtra("From"));
        assertEquals(String.valueOf(second.aid), result.getStringExtra("aid"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void deletingAnAddressAlreadyGoneEndsTheLoading() throws Exception {
        AddressActivity list = addresses("1");
        // The address is removed on the server behind the screen's back, so the delete request
        // fails there.
        synchronized (store) {
            store.members.of(user).addresses.remove(first);
        }
        tapInRow(list, "张三", R.id.delTV);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        // The loading dialog is up while the request is out, and it must close even though the
        // request failed.
        assertTrue(list.isLoadingDialogShowing());
        until(() -> !list.isLoadingDialogShowing());
    }

    @Test
    public void addAnAddressWithTheRegionPicker() throws Exception {
        AddressActivity list = addresses("0");
        // The region database file has to be written before the picker can offer regions.
        until(() -> new File(app.getFilesDir(), "region.db").length() > 0);
        tap(list, R.id.addBtn);
        AddressAddActivity add = next(AddressAddActivity.class);
        ((TextView) add.findViewById(R.id.inputNameET)).setText("王五");
        ((TextView) add.findViewById(R.id.inputPhoneET)).setText("13700000002");
        ((TextView) add.findViewById(R.id.inputIdCardET)).setText("110105199001011234");
        ((TextView) add.findViewById(R.id.inputDetailsAddressET)).setText("东长安街1号");
        tap(add, R.id.addressTV);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker without a change takes its first choice, which fills both the
        // region text and the postcode.
        picker.findViewById(R.id.confirmTV).performClick();
        assertEquals("北京市北京市东城区", text(add, R.id.addressTV));
        assertEquals("100010", text(add, R.id.inputPostCodeET));
        add.findViewById(R.id.saveTV).performClick();
        // Sent to the background before the reply arrives: the reply still reaches the screen.
        controller(add).pause();
        idle();
        until(() -> store.members.of(user).addresses.size() == 3);
        // The new address comes third, after the two seeded ones, hence index 2.
        Members.Address a = store.members.of(user).addresses.get(2);
        assertEquals("王五", a.receiver);
        assertEquals("东城区", a.receiverDistrict);
        // The region path is CN followed by the province, city and district codes, in the same
        // form as the one set on the first address.
        assertEquals("CN,110000,110100,110101", a.regionpath);
        assertEquals(add.getString(R.string.address_add_success), toast());
    }

    @Test
    public void editAnAddress() throws Exception {
        AddressActivity list = addresses("0");
        tapInRow(list, "张三", R.id.itemEditView);
        AddressUpdateActivity edit = next(AddressUpdateActivity.class);
        assertEquals("张三", text(edit, R.id.inputNameET));
        ((TextView) edit.findViewById(R.id.inputDetailsAddressET)).setText("科技园2号");
        tap(edit, R.id.saveTV);
        until(() -> "科技园2号".equals(first.receiverAddress));
        // Only the detail line was edited, so the seeded district must survive the update.
        assertEquals("南山区", first.receiverDistrict);
        assertEquals(edit.getString(R.string.updata_success), toast());
    }
}
