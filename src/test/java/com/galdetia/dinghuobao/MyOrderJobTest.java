/*
 * Drives the my-orders and order-detail screens under Robolectric against the backend's seeded
 * orders, checking list contents, paging, and the status changes that row and detail buttons
 * cause. Most tests start through myOrders or detail, which store the seeded user, launch the
 * screen from an intent and wait until its data has been shown. next takes the intent a screen
 * started, and the test launches that intent itself, because Robolectric only records started
 * activities. pull finds the list of whichever tab fragment is visible, so it is looked up again
 * after every tab switch. statue reads order status straight from the backend's order list.
 */
package com.galdetia.dinghuobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.activity.order.MyOrderActivity;
import com.galdetia.dinghuobao.ui.activity.order.OrderDetailActivity;
import com.galdetia.dinghuobao.ui.activity.pay.PayWayActivity;
import com.galdetia.dinghuobao.ui.fragment.MineFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/** My orders (the five tabs, paging, each row's action) and the order detail's actions. */
public class MyOrderJobTest extends AppTestBase {

    /**
     * Kept in the same order as the expected counts and first statuses in
     * mineButtonsOpenTheirTabs, so index i of each array refers to the same order category.
     */
    private static final int[] MINE_BUTTONS = {R.id.my_order_btn, R.id.obligation_btn, R.id.wait_receiving_btn,
            R.id.complete_btn, R.id.service_btn};
    /**
     * Tab views of MyOrderActivity; the tests only click TABS[1] and TABS[2], to switch tabs on a
     * reopened screen.
     */
    private static final int[] TABS = {R.id.order_tab_all, R.id.order_tab_obligation, R.id.order_tab_receiving,
            R.id.order_tab_complete, R.id.order_tab_service};

    /**
     * setup() runs create, start and resume, so views exist on return; answers from the backend
     * still need the looper to idle.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** My orders opened on a tab, after its first page arrived. */
    private static MyOrderActivity myOrders(int tab) throws Exception {
        // The user is stored before the activity is built, because setup() runs the activity's
        // creation at once.
        storeSeededUser();
        // The tab index travels as the MineFragment.ORDER_TYPE extra, with 0 for all orders,
        // following the order of MINE_BUTTONS.
        MyOrderActivity activity = start(MyOrderActivity.class, new Intent().putExtra(MineFragment.ORDER_TYPE, tab));
        final ListView list = list(activity);
        // Returns only after at least one row is shown, so callers can read row 0 at once; a tab
        // whose query yields no orders would leave this wait unsatisfied.
        idleUntil(() -> rows(list) > 0);
        return activity;
    }

    /** The shown tab's list. */
    private static ListView list(MyOrderActivity activity) {
        // Looked up on every call, because the visible fragment changes with the tab.
        return pull(activity).getRefreshableView();
    }

    private static PullToRefreshListView pull(MyOrderActivity activity) {
        // Pending fragment transactions are flushed first; otherwise a tab that was just clicked
        // may not be visible yet, and the previous tab's list would be returned.
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return (PullToRefreshListView) fragment.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Orders the list shows (as far as it was told of them). */
    private static int rows(ListView list) {
        // getCount includes header and footer views, so they are subtracted; for example, 5 items
        // with 1 header and 1 footer give 3 orders.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // Shifting by the header count makes i an order index. Passing no convertView builds a
        // fresh view from the adapter's current data rather than reading a child already on
        // screen.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void confirmDialog() {
        // Uses only the most recent dialog, so it must follow directly after the click that opens
        // the confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    /** An order's status as the stand-in keeps it. */
    private static int statue(String orderId) {
        // Linear search of the backend orders by id; -1 means no order has that id, and it differs
        // from the statuses used here (3 and 4).
        for (JSONObject order : backend.orders) {
            if (order.getString("id").equals(orderId)) {
                return order.getIntValue("orderStatue");
            }
        }
        return -1;
    }

    /** The next activity this one starts, once its answer arrived. */
    private static Intent next(Activity activity, Class<?> type) throws Exception {
        // Waits for a started intent, then consumes it with getNextStartedActivity, so a later
        // call sees the next one; the class check fails the test if a different screen was opened.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The detail of the list's first order, opened by a click on its row. */
    private static OrderDetailActivity detail(int tab) throws Exception {
        MyOrderActivity orders = myOrders(tab);
        // The position equal to the header count is the first order row.
        list(orders).performItemClick(null, list(orders).getHeaderViewsCount(), 0);
        // The captured intent carries the clicked order to the detail screen, which then loads it;
        // the wait ends once the order number text is filled.
        final OrderDetailActivity detail = start(OrderDetailActivity.class, next(orders, OrderDetailActivity.class));
        idleUntil(() -> !text(detail, R.id.order_num_text).isEmpty());
        return detail;
    }

    /** Scrolls the list to its top (dy > 0) or end (dy < 0) and drags it by dy pixels, as a pull to refresh. */
    private static void drag(PullToRefreshListView view, float dy) {
        ListView list = view.getRefreshableView();
        // Ten scrolls of 100 px (1000 px in all) push the list fully to its top or end, so the
        // drag starts from that edge.
        for (int i = 0; i < 10; i++) {
            list.scrollListBy(dy > 0 ? -100 : 100);
        }
        // Idling the main looper applies the scroll before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The finger starts at y 50 for a downward pull and 350 for an upward one; with dy -600 it
        // moves from 350 to -250.
        float y = dy > 0 ? 50 : 350;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each step adds 10 ms and dy/10 of distance; for dy 600 from y 50 the points are 110,
            // 170, and so on up to 650.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        // ACTION_UP at t+200, at y+dy, ends the gesture and releases the pull.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    @Test
    public void mineButtonsOpenTheirTabs() throws Exception {
        storeSeededUser();
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.mine_btn).performClick();
        // Flushed so the mine fragment's order buttons can be found in the view tree.
        main.getSupportFragmentManager().executePendingTransactions();
        // all (first page), unpaid, awaiting receipt, completed (paid offline), after-sale (cancelled)
        int[] counts = {3, 1, 1, 1, 1};
        String[] firstStatus = {"待付款", "待付款", "待收货", "线下支付", "已取消"};
        // main stays open across iterations; each call to next consumes one intent, so an
        // iteration never reads the previous button's intent.
        for (int i = 0; i < MINE_BUTTONS.length; i++) {
            main.findViewById(MINE_BUTTONS[i]).performClick();
            final MyOrderActivity orders = start(MyOrderActivity.class, next(main, MyOrderActivity.class));
            final ListView list = list(orders);
            idleUntil(() -> rows(list) > 0);
            assertEquals(counts[i], rows(list));
            assertEquals(firstStatus[i], text(row(list, 0), R.id.order_status));
        }
    }

    @Test
    public void pagesLoadOnPullUpAndRestartOnPullDown() throws Exception {
        // The first page holds 3 orders; a pull up adds the 4th, a second pull up finds no more
        // and keeps 4, and a pull down reloads only the first page, leaving 3.
        MyOrderActivity orders = myOrders(0);
        final ListView list = list(orders);
        assertEquals(3, rows(list));
        drag(pull(orders), -600);
        idleUntil(() -> rows(list) == 4);
        // Two seconds of idling let the previous pull's refresh end before the next drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drag(pull(orders), -600);
        idleUntil(() -> "没有数据".equals(lastToast()));
        assertEquals(4, rows(list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drag(pull(orders), 600);
        idleUntil(() -> rows(list) == 3);
    }

    @Test
    public void aFailedPullEndsItsRefreshAndSkipsNoPage() throws Exception {
        // With the server down a pull up fails, and the next pull up still loads exactly the
        // following page (4 rows), so the failed page was not counted. On the unpaid tab, a failed
        // pull down is followed by a reload that shows 1 row.
        final MyOrderActivity orders = myOrders(0);
        final ListView list = list(orders);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the first page's refresh ends
        whileServerDown(() -> {
            drag(pull(orders), -600);
            // Waits for both the toast and the end of refreshing, so the following drag starts
            // from an idle list.
            idleUntil(() -> lastToast() != null && !pull(orders).isRefreshing());
            return null;
        });
        drag(pull(orders), -600);
        idleUntil(() -> rows(list) == 4);

        final MyOrderActivity unpaid = myOrders(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Reset so that an earlier toast cannot satisfy the wait in the server-down block.
        ShadowToast.reset();
        whileServerDown(() -> {
            drag(pull(unpaid), 600);
            idleUntil(() -> lastToast() != null && !pull(unpaid).isRefreshing());
            return null;
        });
        drag(pull(unpaid), 600);
        idleUntil(() -> rows(list(unpaid)) == 1);
    }

    @Test
    public void payOpensPayWayWithTheRealPrice() throws Exception {
        // The first unpaid row is order 9001. The price is shown as ¥110.00 but passed as "110.0",
        // and the list passes Flag_Close "4".
        MyOrderActivity orders = myOrders(1);
        View row = row(list(orders), 0);
        assertEquals("¥110.00", text(row, R.id.order_price));
        row.findViewById(R.id.pay).performClick();
        Bundle extras = next(orders, PayWayActivity.class).getExtras();
        assertEquals("110.0", extras.getString("orderPrice"));
        assertEquals("9001", extras.getString("id"));
        assertEquals("4", extras.getString("Flag_Close"));
    }

    @Test
    public void confirmReceiptCompletesAndReopensWithoutStaleRows() throws Exception {
        MyOrderActivity orders = myOrders(2);
        // The awaiting-receipt row's button reads as confirm receipt. Confirming it finishes the
        // screen, sets order 9002 to status 3 and restarts MyOrderActivity.
        View row = row(list(orders), 0);
        assertEquals("确认收货", text(row, R.id.pay));
        row.findViewById(R.id.pay).performClick();
        confirmDialog();
        idleUntil(orders::isFinishing);
        assertEquals(3, statue("9002"));
        // reopened on the first tab; the tab left empty must not keep the rows of the tab before it
        MyOrderActivity reopened = start(MyOrderActivity.class, next(orders, MyOrderActivity.class));
        final ListView all = list(reopened);
        idleUntil(() -> rows(all) == 3);
        reopened.findViewById(TABS[1]).performClick();
        final ListView unpaid = list(reopened);
        idleUntil(() -> rows(unpaid) == 1);
        ShadowToast.reset();
        reopened.findViewById(TABS[2]).performClick();
        idleUntil(() -> "没有数据".equals(lastToast()));
        // 9002 was the only order awaiting receipt, so this tab must show 0 rows, not the 1 row
        // left from the unpaid tab.
        assertEquals(0, rows(list(reopened)));
    }

    @Test
    public void buyAgainFillsTheCartAndOpensIt() throws Exception {
        MyOrderActivity orders = myOrders(3);
        row(list(orders), 0).findViewById(R.id.pay).performClick();
        Intent intent = next(orders, MainActivity.class);
        // Buying again from the list opens MainActivity with FlagFragment 5.
        assertEquals(5, intent.getIntExtra("FlagFragment", 0));
        MainActivity main = start(MainActivity.class, intent);
        final TextView badge = (TextView) main.findViewById(R.id.goods_count);
        // 9 on sale before, and order 9003's 1 + 2
        idleUntil(() -> "12".equals(badge.getText().toString()));
    }

    @Test
    public void buyAgainIsRefusedWhenStockIsShort() throws Exception {
        // order 9004 holds a commodity out of stock: the list asks the stand-in, which refuses
        MyOrderActivity orders = myOrders(4);
        row(list(orders), 0).findViewById(R.id.pay).performClick();
        idleUntil(() -> "果园苹果汁300ml库存不足".equals(lastToast()));
        // No screen is started after the refusal.
        assertNull(shadowOf(orders).getNextStartedActivity());
        // the detail checks the stock itself before asking
        OrderDetailActivity detail = detail(4);
        ShadowToast.reset();
        detail.findViewById(R.id.confirm_order_btn).performClick();
        // Asserted without idling: the detail refuses synchronously, before any request.
        assertEquals("库存不足", lastToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void detailShowsTheOrderAndPaysItsRealPrice() throws Exception {
        backend.addresses.get(SEEDED_PHONE).clear();   // the order keeps the receiver it was placed with
        OrderDetailActivity detail = detail(1);
        assertEquals("9001", text(detail, R.id.order_num_text));
        // The receiver name and phone are shown separated by four spaces.
        assertEquals("张三    13800000000", text(detail, R.id.address_linkman));
        assertEquals("浙江省杭州市西湖区文三路100号3幢201室", text(detail, R.id.address_detail));
        assertEquals("¥110.00", text(detail, R.id.pay_money));
        assertEquals("-¥10.00", text(detail, R.id.order_sale_text));
        assertEquals("待支付", text(detail, R.id.order_status));
        // Order 9001's detail lists two commodity lines.
        assertEquals(2, ((ListView) detail.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals("去支付", text(detail, R.id.confirm_order_btn));
        detail.findViewById(R.id.confirm_order_btn).performClick();
        Bundle extras = next(detail, PayWayActivity.class).getExtras();
        assertEquals("110.0", extras.getString("orderPrice"));
        // The detail passes Flag_Close "2", whereas the list passes "4" for the same order.
        assertEquals("2", extras.getString("Flag_Close"));
    }

    @Test
    public void detailCancelsAnUnpaidOrder() throws Exception {
        OrderDetailActivity detail = detail(1);
        // The cancel button is visible for an unpaid order; confirming it sets status 4 and
        // returns to MyOrderActivity.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.delete_order_btn).getVisibility());
        detail.findViewById(R.id.delete_order_btn).performClick();
        confirmDialog();
        idleUntil(detail::isFinishing);
        assertEquals(4, statue("9001"));
        next(detail, MyOrderActivity.class);
    }

    @Test
    public void detailConfirmsReceipt() throws Exception {
        OrderDetailActivity detail = detail(2);
        // There is no cancel button once an order awaits receipt.
        assertEquals(View.GONE, detail.findViewById(R.id.delete_order_btn).getVisibility());
        detail.findViewById(R.id.confirm_order_btn).performClick();
        confirmDialog();
        idleUntil(detail::isFinishing);
        assertEquals(3, statue("9002"));
        next(detail, MyOrderActivity.class);
    }

    @Test
    public void detailBuysAgainIntoTheCart() throws Exception {
        OrderDetailActivity detail = detail(3);
        assertEquals("再次购买", text(detail, R.id.confirm_order_btn));
        detail.findViewById(R.id.confirm_order_btn).performClick();
        idleUntil(detail::isFinishing);
        assertEquals(5, next(detail, MainActivity.class).getIntExtra("FlagFragment", 0));
    }

    @Test
    public void movesTheStatusNoLongerAllowsAreRefused() throws Exception {
        // two screens of one order: once it moved on the second, the first's move is refused
        OrderDetailActivity first = detail(1);
        // Both screens load 9001 while it is unpaid, so the first still shows a cancel that the
        // backend will refuse.
        OrderDetailActivity second = detail(1);
        second.findViewById(R.id.delete_order_btn).performClick();
        confirmDialog();
        idleUntil(second::isFinishing);
        first.findViewById(R.id.delete_order_btn).performClick();
        confirmDialog();
        idleUntil(() -> "只有待付款的订单可以取消".equals(lastToast()));
        assertFalse(first.isFinishing());

        first = detail(2);
        second = detail(2);
        second.findViewById(R.id.confirm_order_btn).performClick();
        confirmDialog();
        idleUntil(second::isFinishing);
        first.findViewById(R.id.confirm_order_btn).performClick();
        confirmDialog();
        idleUntil(() -> "只有待收货的订单可以确认收货".equals(lastToast()));
        assertFalse(first.isFinishing());
        // The refused second confirmation leaves the status at 3.
        assertEquals(3, statue("9002"));
    }
}
