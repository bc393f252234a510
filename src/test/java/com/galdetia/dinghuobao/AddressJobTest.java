/*
 * Drives the shipping-address screens end to end under Robolectric against the test backend,
 * checking both what the screens show and what the backend stored for the seeded phone. Screens
 * are chained by hand: next() builds the activity the previous one last started, using that same
 * intent, and handBack() delivers a finished screen's result to its caller. A flow such as edit,
 * map, search and back must therefore call them in that order. Asynchronous server answers are
 * awaited with idleUntil, and address(i) reads the stored JSON. Every test expects the reset
 * backend to hold two addresses for the seeded phone, the first being the default.
 */
package com.galdetia.dinghuobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetia.dinghuobao.ui.activity.address.EditAddressActivity;
import com.galdetia.dinghuobao.ui.activity.address.ShippingAddressActivity;
import com.galdetia.dinghuobao.ui.activity.maps.MapSearchActivity;
import com.galdetia.dinghuobao.ui.activity.maps.MyMapActivity;
import com.galdetia.dinghuobao.ui.activity.order.ConfirmOrderActivity;
import com.galdetia.dinghuobao.ui.activity.setting.SettingActivity;
import com.galdetia.dinghuobao.ui.bean.cart.CartCommodityBean;
import com.galdetia.dinghuobao.ui.bean.mine.AddressBean;
import com.galdetia.dinghuobao.ui.regist.RegistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


/** Shipping addresses (list, add, edit, delete, default, pick for an order) and the map pick. */
public class AddressJobTest extends AppTestBase {

    /** Opens the screen that one started last, with the intent it was started with. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class before building makes a wrong navigation fail here, with the class
        // name in the message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent lets extras such as flag and bean reach the new
        // screen; setup() runs it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Hands a finished screen's result to the screen that started it for a result, as Android does. */
    private static void handBack(Activity from, Activity to) {
        // A result is only delivered once the screen has set it and called finish, so an
        // unfinished screen fails here instead of handing back a stale result code.
        assertTrue(from.isFinishing());
        // The intent that started the finished screen is passed so the caller's onActivityResult
        // is matched to its original request.
        shadowOf(to).receiveResult(from.getIntent(),
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The address list once it shows the number of rows given. */
    private static ListView rows(ShippingAddressActivity activity, int count) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.address_listview);
        // Both counts are required: the adapter count can be right before the rows are laid out,
        // and callers then read rows through getChildAt.
        idleUntil(() -> list.getChildCount() == count && list.getAdapter().getCount() == count);
        return list;
    }

    private static View row(ShippingAddressActivity activity, int count, int position) throws Exception {
        return rows(activity, count).getChildAt(position);
    }

    /** Whether the row shown at a position wears the default marker. */
    private static boolean marked(ShippingAddressActivity activity, int position) {
        // Returns false rather than throwing when the row or its marker is absent, so it can be
        // polled inside idleUntil while the list redraws.
        View row = ((ListView) activity.findViewById(R.id.address_listview)).getChildAt(position);
        ImageView marker = row == null ? null : (ImageView) row.findViewById(R.id.address_select);
        // Drawables cannot be compared directly, so the resource the marker's image was created
        // from is checked instead.
        return marker != null && shadowOf(marker.getDrawable()).getCreatedFromResId() == R.drawable.icon_selected;
    }

    private static JSONObject address(int index) {
        // Indexes the backend's list in stored order; index 2 is the address appended after the
        // two seeded ones.
        return backend.addresses.get(SEEDED_PHONE).get(index);
    }

    /** Taps a map-pick row (location allowed), searches the keyword on MyMapActivity, picks the first place. */
    private static void pickOnMap(Activity caller, int row, int flag, String keyword) throws Exception {
        // Granting the permission first makes the row tap open the map instead of the permission
        // dialog checked in mapPickAsksForThePermissionThenForGps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        caller.findViewById(row).performClick();
        MyMapActivity map = next(caller, MyMapActivity.class).get();
        // The flag tells the map which screen opened it: 1 from the address editor, 0 from
        // registration.
        assertEquals(flag, map.getIntent().getIntExtra("flag", -1));
        type(map, R.id.map_search_edit, keyword);
        map.findViewById(R.id.map_search_btn).performClick();
        MapSearchActivity search = next(map, MapSearchActivity.class).get();
        Bundle asked = search.getIntent().getExtras();
        assertEquals(keyword, asked.getString("aoiName"));
        assertEquals("", asked.getString("city_code"));
        ListView places = (ListView) search.findViewById(R.id.address_listView);
        // Search results arrive asynchronously, so the first row only exists after the looper has
        // run.
        idleUntil(() -> places.getChildCount() > 0);
        places.performItemClick(places.getChildAt(0), 0, 0);
        assertEquals(MapSearchActivity.Result_Code, shadowOf(search).getResultCode());
        // Order matters: the map sets its own result only after it has received the search's, and
        // only then can it be handed back to the caller.
        handBack(search, map);
        assertEquals(MyMapActivity.Result_Code, shadowOf(map).getResultCode());
        handBack(map, caller);
    }

    @Test
    public void addsAnAddressPickedOnTheMapFromSettings() throws Exception {
        storeSeededUser();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.address_manage_btn).performClick();
        ActivityController<ShippingAddressActivity> controller = next(setting, ShippingAddressActivity.class);
        ShippingAddressActivity list = controller.get();
        // Waiting for the initial two rows makes the later count of three prove that the save
        // added exactly one address.
        rows(list, 2);
        list.findViewById(R.id.add_address_btn).performClick();
        EditAddressActivity edit = next(list, EditAddressActivity.class).get();
        type(edit, R.id.user_name, "王五");
        type(edit, R.id.address_phone, "13700000000");
        // The first search result fills both the area and the street fields of the editor.
        pickOnMap(edit, R.id.select_area_btn, 1, "西湖");
        assertEquals("浙江省杭州市西湖区", text(edit, R.id.user_address));
        assertEquals("西湖风景名胜区", text(edit, R.id.address_street));
        type(edit, R.id.address_detail, "1号");
        edit.findViewById(R.id.save_btn).performClick();
        idleUntil(edit::isFinishing);

        JSONObject added = address(2);
        assertEquals("王五", added.getString("receiverName"));
        assertEquals("13700000000", added.getString("recevierPhone"));
        // The full address is split across three stored fields, which concatenate back to the text
        // the screen assembled.
        assertEquals("浙江省杭州市西湖区西湖风景名胜区1号",
                added.getString("area") + added.getString("street") + added.getString("recevierAddress"));
        // A newly added address is stored as not the default.
        assertEquals(0, added.getIntValue("pretermission"));
        // The list only reloads on resume, so pausing and resuming is what makes the new row
        // appear.
        controller.pause().resume();
        View shown = row(list, 3, 2);
        // The row shows the name and phone joined by two spaces.
        assertEquals("王五  13700000000", ((TextView) shown.findViewById(R.id.address_phone)).getText().toString());
    }

    @Test
    public void registPicksTheShopAddressOnTheMap() throws Exception {
        // Registration needs no stored user, so none is saved before the map pick.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        pickOnMap(regist, R.id.select_relative, 0, "外滩");
        assertEquals("上海市上海市黄浦区外滩", text(regist, R.id.select_address_edit));
    }

    @Test
    public void mapPickAsksForThePermissionThenForGps() {
        storeSeededUser();
        // The add flag opens the editor empty.
        Intent intent = new Intent().putExtra("flag", "add");
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        // Without the location permission the street row shows a dialog instead of opening the
        // map.
        edit.findViewById(R.id.select_street_btn).performClick();
        assertEquals("您尚未提供权限，是否设置", text(ShadowDialog.getLatestDialog(), R.id.message));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission granted but the GPS provider off, the second gate is reached.
        shadowOf((LocationManager) edit.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        edit.findViewById(R.id.select_street_btn).performClick();
        assertEquals("您尚未打开GPS，是否打开", text(ShadowDialog.getLatestDialog(), R.id.message));
        // Neither dialog may start the map.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void editsTheDefaultAddressFromItsRow() throws Exception {
        storeSeededUser();
        ShippingAddressActivity list = Robolectric.buildActivity(ShippingAddressActivity.class).setup().get();
        // Row 0 holds the default address; its edit area opens the editor prefilled with it.
        row(list, 2, 0).findViewById(R.id.edit_layout).performClick();
        EditAddressActivity edit = next(list, EditAddressActivity.class).get();
        assertEquals("张三", text(edit, R.id.user_name));
        assertEquals("文三路", text(edit, R.id.address_street));
        type(edit, R.id.user_name, "张三丰");
        edit.findViewById(R.id.save_btn).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("张三丰", address(0).getString("receiverName"));
        // Fields left untouched are kept when saving, and the default flag is not moved by the
        // edit.
        assertEquals("100号3幢201室", address(0).getString("recevierAddress"));
        assertEquals(1, address(0).getIntValue("pretermission"));
        assertEquals(0, address(1).getIntValue("pretermission"));
    }

    @Test
    public void defaultMarkerMovesToTheTappedRowAndTogglesOff() throws Exception {
        storeSeededUser();
        ShippingAddressActivity list = Robolectric.buildActivity(ShippingAddressActivity.class).setup().get();
        // Tapping the marker on another row moves the default to that row and clears it on the old
        // one.
        row(list, 2, 1).findViewById(R.id.address_select).performClick();
        idleUntil(() -> marked(list, 1) && !marked(list, 0));
        assertEquals(1, address(1).getIntValue("pretermission"));
        assertEquals(0, address(0).getIntValue("pretermission"));

        // Tapping the marker of the current default clears it, so no address is default.
        row(list, 2, 1).findViewById(R.id.address_select).performClick();
        idleUntil(() -> !marked(list, 1) && !marked(list, 0));
        assertEquals(0, address(0).getIntValue("pretermission"));
        assertEquals(0, address(1).getIntValue("pretermission"));
    }

    @Test
    public void deletingTheLastAddressEmptiesTheList() throws Exception {
        storeSeededUser();
        ShippingAddressActivity list = Robolectric.buildActivity(ShippingAddressActivity.class).setup().get();
        // Row 0 is deleted each pass, and the loop waits for the shorter list before the next tap,
        // because the views are rebuilt after each reload.
        for (int left = 2; left > 0; left--) {
            row(list, left, 0).findViewById(R.id.delete_layout).performClick();
            // Deleting only happens once the confirmation dialog is accepted.
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            rows(list, left - 1);
        }
        assertTrue(backend.addresses.get(SEEDED_PHONE).isEmpty());
        // Once the list is empty the screen reports it with a toast.
        idleUntil(() -> "没有数据".equals(lastToast()));
    }

    @Test
    public void aListThatFailsToReloadShowsNoStaleRows() throws Exception {
        storeSeededUser();
        ActivityController<ShippingAddressActivity> controller = Robolectric.buildActivity(ShippingAddressActivity.class).setup();
        ListView list = rows(controller.get(), 2);
        // Clearing earlier toasts makes a non-null toast prove that the failed reload produced
        // one.
        ShadowToast.reset();
        // whileServerDown restarts the backend on the same port even if the step throws, so later
        // tests still reach it.
        whileServerDown(() -> {
            controller.pause().resume();
            idleUntil(() -> lastToast() != null);
            return null;
        });
        // After the failed reload the list holds no rows rather than the two loaded before.
        assertEquals(0, list.getCount());
    }

    @Test
    public void tappedRowBecomesTheOrdersAddress() throws Exception {
        storeSeededUser();
        CartCommodityBean line = new CartCommodityBean();
        line.setCommodityInformationId(1);
        line.setCommodityNo(4);
        List<CartCommodityBean> lines = new ArrayList<>();
        lines.add(line);
        // The commodity string mirrors the bean list: commodity 1 with quantity 4.
        Intent intent = new Intent().putExtra("commodityList", "1-4;").putExtra("beanList", (Serializable) lines);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // The default address is filled in only after the server answers.
        idleUntil(() -> "张三".equals(text(confirm, R.id.user_name)));
        confirm.findViewById(R.id.address_layout).performClick();
        ShippingAddressActivity list = next(confirm, ShippingAddressActivity.class).get();
        ListView rows = rows(list, 2);
        // Tapping the row itself, not its edit or delete areas, picks it and finishes with the
        // pick result code.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals(ShippingAddressActivity.ShopAdress_Code, shadowOf(list).getResultCode());
        handBack(list, confirm);
        assertEquals("李四", text(confirm, R.id.user_name));
        assertEquals("13900000000", text(confirm, R.id.user_phone));
        assertEquals("上海市浦东新区世纪大道200号10楼", text(confirm, R.id.user_address));
    }

    @Test
    public void missingEntriesAndRefusalsShowTheirMessages() throws Exception {
        storeSeededUser();
        Intent intent = new Intent().putExtra("flag", "add");
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        // Each step types the value that satisfied the previous message into its field, then
        // expects the message for the next missing field; for example step 1 types the name, and
        // saving now asks for the phone.
        String[][] steps = {{"", "请输入收货人姓名"}, {"王五", "请输入手机号"}, {"13700000000", "请选择所在区域"},
                {"浙江省杭州市西湖区", "请选择街道"}, {"西湖风景名胜区", "请输入详细地址"}};
        // A zero field means nothing is typed, so the first save is made with every field empty.
        int[] fields = {0, R.id.user_name, R.id.address_phone, R.id.user_address, R.id.address_street};
        for (int i = 0; i < steps.length; i++) {
            if (fields[i] != 0) {
                type(edit, fields[i], steps[i][0]);
            }
            edit.findViewById(R.id.save_btn).performClick();
            assertEquals(steps[i][1], lastToast());
        }
        type(edit, R.id.address_detail, "1号");
        // With all required fields present, a phone of the wrong length is refused with a format
        // message.
        type(edit, R.id.address_phone, "1370000");
        edit.findViewById(R.id.save_btn).performClick();
        assertEquals("手机格式不正确", lastToast());
        type(edit, R.id.address_phone, "13700000000");
        edit.findViewById(R.id.save_btn).performClick();
        idleUntil(edit::isFinishing);
        // The valid save appends a third address.
        assertEquals(3, backend.addresses.get(SEEDED_PHONE).size());
        assertEquals("13700000000", address(2).getString("recevierPhone"));

        // an address deleted elsewhere meanwhile: the stand-in's message, and the screen stays
        intent = new Intent().putExtra("flag", "edit").putExtra("bean",
                JSON.toJavaObject(address(1), AddressBean.class));
        EditAddressActivity stale = Robolectric.buildActivity(EditAddressActivity.class, intent).setup().get();
        // The address is removed on the backend after the editor has opened, so the screen still
        // holds it when saving.
        backend.addresses.get(SEEDED_PHONE).remove(1);
        stale.findViewById(R.id.save_btn).performClick();
        idleUntil(() -> "收货地址不存在".equals(lastToast()));
        // A refused save leaves the editor open.
        assertFalse(stale.isFinishing());
    }
}
