/*
 * Drives the cart tab inside MainActivity, the standalone cart page, and the settle, confirm and
 * submit flow against the test backend. openCart stores the seeded user, switches MainActivity to
 * the cart tab, waits for the rows and keeps the activity in main, which text(int) and click(int)
 * read, so it must run first. The click helpers idle the main looper after each tap so that
 * updates posted by the tap land before the asserts. cartIds reads the backend's cart to check
 * what a delete or an order really removed. The seeded cart holds commodities 1 and 5 as rows and
 * 10 as a lost line.
 */
package com.galdetia.dinghuobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdetia.dinghuobao.ui.activity.address.ShippingAddressActivity;
import com.galdetia.dinghuobao.ui.activity.cart.ShippingCartActivity;
import com.galdetia.dinghuobao.ui.activity.commodity.CommodityListActivity;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.activity.order.ConfirmOrderActivity;
import com.galdetia.dinghuobao.ui.activity.pay.PayWayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;


/** The cart tab (rows, quantities, selection totals, deleting) and settling it into an order. */
public class CartJobTest extends AppTestBase {

    /**
     * Set by openCart or directly by a test; the instance helpers read it.
     */
    private MainActivity main;

    /** The commodity ids in the seeded user's cart on the stand-in. */
    static String cartIds() throws Exception {
        StringBuilder ids = new StringBuilder();
        for (JSONObject line : backend.carts.get(SEEDED_PHONE)) {
            ids.append(line.getIntValue("commodityInformationId")).append(' ');
        }
        // The ids are joined by spaces in stored order; trim drops the trailing space, so an empty
        // cart gives an empty string.
        return ids.toString().trim();
    }

    private ListView openCart(int rows) throws Exception {
        storeSeededUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shopping_cart_relative_btn).performClick();
        // The tab switch is a fragment transaction; running it now makes the cart views findable.
        main.getSupportFragmentManager().executePendingTransactions();
        final ListView list = (ListView) main.findViewById(R.id.shopping_listview);
        // A count of 9 is the seeded quantities 4 and 5 added up.
        idleUntil(() -> list.getChildCount() == rows && "9".equals(text(R.id.goods_count)));
        return list;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void click(ListView list, int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
        // Idling lets updates posted by the tap run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmDialog() {
        // Accepts whichever dialog the last tap showed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    @Test
    public void cartShowsRowsAndTotalsTheCheckedOnes() throws Exception {
        ListView list = openCart(2);
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.shop_name);
        assertEquals("清泉矿泉水550ml", name.getText().toString());
        assertEquals("¥28.00", ((TextView) list.getChildAt(0).findViewById(R.id.shop_price)).getText().toString());
        // The lost line is shown apart from the normal rows, in its own list of one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lose_layout).getVisibility());
        assertEquals(1, ((ListView) main.findViewById(R.id.lose_shipp_listview)).getChildCount());

        click(list, 0, R.id.shop_add_btn);   // 4 + a wholesale multiple of 2
        click(list, 1, R.id.shop_reduce_btn); // 5 - 5 would be none: refused
        assertEquals("6", ((TextView) list.getChildAt(0).findViewById(R.id.shop_num)).getText().toString());
        assertEquals("5", ((TextView) list.getChildAt(1).findViewById(R.id.shop_num)).getText().toString());
        // The badge follows the quantities: 6 + 5 = 11.
        assertEquals("11", text(R.id.goods_count));

        click(R.id.all_checked);
        assertEquals("合计金额:¥383.00", text(R.id.totle_money));
        // The total is the 420 list price of all eleven items minus the 37 discount: 420 - 37 =
        // 383.
        assertEquals("共11件商品，已优惠：¥37.00", text(R.id.discount_price));
    }

    @Test
    public void quantityButtonsReportTheirOwnRowAndStopAtStock() throws Exception {
        ListView list = openCart(2);
        click(list, 0, R.id.shop_checked);
        // Row 0 alone at quantity 4 costs 4 × 28 = 112.
        assertEquals("合计金额:¥112.00", text(R.id.totle_money));
        click(list, 1, R.id.shop_add_btn); // an unchecked row stays out of the total
        assertEquals("合计金额:¥112.00", text(R.id.totle_money));
        click(list, 0, R.id.shop_add_btn);
        // Adding to the checked row raises it to 6 × 28 = 168.
        assertEquals("合计金额:¥168.00", text(R.id.totle_money));

        for (int i = 0; i < 29; i++) { // 10 x 5 -> 150 = the stock
            click(list, 1, R.id.shop_add_btn);
        }
        assertEquals("150", ((TextView) list.getChildAt(1).findViewById(R.id.shop_num)).getText().toString());
        // The refused tap leaves the quantity at the stock and shows a toast.
        assertEquals("商品数量超出库存", lastToast());

        click(list, 0, R.id.shop_checked);
        // With nothing checked the total drops to zero.
        assertEquals("合计金额:¥0.0", text(R.id.totle_money));
    }

    @Test
    public void batchDeleteAndClearingLostGoodsRemoveCartLines() throws Exception {
        final ListView list = openCart(2);
        click(R.id.all_checked);
        // At the seeded quantities both rows cost 112 + 215 = 327, so row 1 is 43 per unit for 5
        // units.
        assertEquals("合计金额:¥327.00", text(R.id.totle_money));
        click(R.id.delete_btn); // the selection is dropped, and so is its total
        // In delete mode the settle button turns into the delete button.
        assertEquals("删除", text(R.id.close_an_accounts_btn));
        assertEquals("合计金额:¥0.0", text(R.id.totle_money));

        click(list, 1, R.id.shop_checked);
        click(R.id.close_an_accounts_btn);
        confirmDialog();
        // Only row 0 remains, so the badge drops to its quantity of 4.
        idleUntil(() -> list.getChildCount() == 1 && "4".equals(text(R.id.goods_count)));
        assertEquals("1 10", cartIds());

        click(R.id.delete_lose_btn);
        confirmDialog();
        idleUntil(() -> main.findViewById(R.id.lose_layout).getVisibility() == View.GONE);
        // Clearing lost goods removes only the lost line.
        assertEquals("1", cartIds());
    }

    @Test
    public void cartPageSelectsAll() {
        // The standalone page is opened without a stored user.
        ShippingCartActivity page = Robolectric.buildActivity(ShippingCartActivity.class).setup().get();
        page.findViewById(R.id.all_checked).performClick();
        assertTrue(((CheckBox) page.findViewById(R.id.all_checked)).isChecked());
    }

    @Test
    public void emptyCartShowsNoDataAndSettlesNothing() throws Exception {
        // The backend cart is emptied before the app loads it.
        backend.carts.get(SEEDED_PHONE).clear();
        storeSeededUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shopping_cart_relative_btn).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        idleUntil(() -> main.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals("0", text(R.id.goods_count));
        click(R.id.close_an_accounts_btn);
        // Settling with nothing selected is refused with a toast.
        assertEquals("您没有选中任何商品", lastToast());
    }

    @Test
    public void settlementRefusesWhatIsNoLongerInStock() throws Exception {
        openCart(2);
        // The stock of commodity 5 drops to 3 on the backend after the cart loaded its 5 units, so
        // the stock check made on settling fails.
        for (Object o : backend.catalogue.getJSONArray("commodities")) {
            if (((JSONObject) o).getIntValue("id") == 5) {
                ((JSONObject) o).put("commodityExitCount", 3); // sold elsewhere since the cart loaded
            }
        }
        click(R.id.all_checked);
        click(R.id.close_an_accounts_btn);
        idleUntil(() -> "麦香苏打饼干库存不足".equals(lastToast()));
        // The refused settle opens no confirmation screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settleConfirmAndSubmitMakeAnUnpaidOrder() throws Exception {
        ListView list = openCart(2);
        // Row 0 goes up to 6, giving 11 items and the 383 total used below.
        click(list, 0, R.id.shop_add_btn);
        click(R.id.all_checked);
        click(R.id.close_an_accounts_btn);
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent settle = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), settle.getComponent().getClassName());

        final ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, settle).setup().get();
        final TextView receiver = (TextView) confirm.findViewById(R.id.user_name);
        idleUntil(() -> "张三".equals(receiver.getText().toString())); // the default address
        assertEquals("共11件", ((TextView) confirm.findViewById(R.id.goods_count)).getText().toString());
        // The goods total is the price before the 37 discount; the amount payable is after it.
        assertEquals("¥420.00元", ((TextView) confirm.findViewById(R.id.goods_total_money)).getText().toString());
        assertEquals("应付金额：¥383.00元", ((TextView) confirm.findViewById(R.id.should_pay_money)).getText().toString());

        confirm.findViewById(R.id.commondity_list_btn).performClick();
        CommodityListActivity goods = Robolectric.buildActivity(CommodityListActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        assertEquals(2, ((RecyclerView) goods.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        confirm.findViewById(R.id.address_layout).performClick();
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        ShippingAddressActivity addresses = Robolectric.buildActivity(ShippingAddressActivity.class, pick).setup().get();
        final ListView addressList = (ListView) addresses.findViewById(R.id.address_listview);
        idleUntil(() -> addressList.getChildCount() == 2);
        addressList.performItemClick(addressList.getChildAt(1), 1, 1);
        // The address list is handed back by hand, with its result code and intent, as handBack
        // does in the address tests.
        shadowOf(confirm).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李四", receiver.getText().toString());

        confirm.findViewById(R.id.confirm_order_btn).performClick();
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayWayActivity.class.getName(), pay.getComponent().getClassName());
        List<JSONObject> orders = backend.orders;
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals(order.getString("id"), pay.getStringExtra("id"));
        // The payment screen gets the discounted amount, while the order stores the 420 before
        // discount.
        assertEquals("383.0", pay.getStringExtra("orderPrice"));
        assertEquals(0, order.getIntValue("orderStatue"));
        // The order records the address picked on the second row, not the default one.
        assertEquals("502", order.getString("addressId"));
        assertEquals(420.0, order.getDoubleValue("orderMoney"), 0);
        assertEquals("[{\"commodityInformationId\":1,\"commodityNo\":6},{\"commodityInformationId\":5,\"commodityNo\":5}]",
                order.getJSONArray("lines").toJSONString());
        assertEquals("10", cartIds());
        idleUntil(() -> "0".equals(text(R.id.goods_count))); // the cart tab reloads on the app's broadcast
        // The confirmation screen finishes after starting the payment screen.
        assertTrue(confirm.isFinishing());
    }
}
