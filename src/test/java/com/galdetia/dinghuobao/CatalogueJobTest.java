/*
 * Drives the catalogue screens through Robolectric against the seeded data that AppTestBase
 * provides. The tests cover the home tab's banner and three grids, the QR scan from MainActivity
 * into CaptureActivity and back into a search, paging and reloading on the promotions tab, and the
 * commodity detail screen. Most tests start from main(), which stores the seeded user and waits
 * for the cart badge, so the first answers have arrived before anything is read. Helpers tap
 * adapter rows, replay finger drags on PullToRefreshListView, advance the main looper's clock and
 * check started intents. Backend data is changed through backend or whileServerDown before the
 * pull or screen that should see the change.
 */
package com.galdetia.dinghuobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdetia.dinghuobao.google.zxing.activity.CaptureActivity;
import com.galdetia.dinghuobao.ui.activity.commodity.CommodityDetailActivity;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.activity.search.SearchActivity;
import com.galdetia.dinghuobao.ui.activity.search.SearchScreenActivity;
import com.galdetia.dinghuobao.ui.bean.type.TypeCommdityBean;
import com.galdetia.dinghuobao.ui.fragment.ActivityFragment;
import com.galdetia.dinghuobao.ui.fragment.HomeFragment;
import com.galdetia.dinghuobao.ui.fragment.ShoppingCartFragment;
import com.galdetia.dinghuobao.ui.fragment.TypeFragment;
import com.galdetia.dinghuobao.util.Constant;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;


/** Home, QR scan, promotions and commodity detail against the stand-in's catalogue. */
public class CatalogueJobTest extends AppTestBase {

    /** MainActivity on its home tab for the logged-in seeded user, once its badge shows the cart. */
    private static MainActivity main() throws Exception {
        storeSeededUser();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = (TextView) activity.findViewById(R.id.goods_count);
        // The seeded cart sums to 9 (4 + 5 on sale), so this text appears only after the cart
        // answer has been applied, and callers never race the first requests.
        idleUntil(() -> "9".equals(badge.getText().toString()));
        return activity;
    }

    /**
     * The found view is cast to TextView, so id must name a TextView or a subclass inside view; an
     * id missing from view ends in a NullPointerException on getText.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row or cell as shown and returns the screen it started. */
    private static Intent tap(Activity activity, AdapterView<?> list, int position) {
        // getChildAt takes an index among the laid-out children, while position counts from the
        // adapter's start. The first visible position is therefore subtracted: position 4 with
        // position 2 shown first uses child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // performItemClick runs the list's own OnItemClickListener, so the screen's click code
        // builds the intent just as a real tap would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // getNextStartedActivity consumes the oldest intent not read yet, so each tap must be read
        // before the next one or the result belongs to an earlier start.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void advance(long millis) {
        // Moves the main looper's clock forward by millis and runs every task that falls due, so
        // delayed posts such as refresh endings fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Drags the list by dy as a finger would (up < 0 pulls for the next page) and lets it settle. */
    private static void pull(PullToRefreshListView list, int dy) {
        ListView rows = list.getRefreshableView();
        // A pull only counts at an edge of the list. getCount includes the two extra rows around
        // the data, so count - 2 is the last data row and 1 is the first.
        rows.setSelection(dy < 0 ? rows.getCount() - 2 : 1); // scrolled to the last or first row
        // The short idle lets the new selection be laid out before the touch events read the
        // scroll position.
        advance(100);
        // Every event shares down time t and later events are spaced 10 ms apart, so the gesture
        // lasts 110 ms. It starts at the centre of the view.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves step y evenly toward y + dy. With dy = -300 each step is -30, so the
            // finger travels 300 px upward in small moves that drag tracking can follow.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Half a second of looper time lets the release handling and the load it starts run before
        // the caller begins waiting.
        advance(500);
    }

    /**
     * Checks the target class, then reads extras as key, value pairs; an odd number of extras
     * throws ArrayIndexOutOfBoundsException at the last key. Each key doubles as the assertion
     * message, so a failure names the extra.
     */
    private static void assertOpens(Class<?> screen, Intent intent, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    @Test
    public void homeShowsTheCatalogueAndOpensItsCells() throws Exception {
        MainActivity activity = main();
        HomeFragment home = (HomeFragment) visible(activity);
        View view = home.getView();
        AdapterView<?> hot = (AdapterView<?>) view.findViewById(R.id.gridView_hot);
        AdapterView<?> fresh = (AdapterView<?>) view.findViewById(R.id.gridView_new_commodity);
        AdapterView<?> best = (AdapterView<?>) view.findViewById(R.id.gridView_hot_sale);
        // The cast relies on Banner holding its ViewPager as child 0; the pager's adapter is what
        // gets counted.
        ViewPager banner = (ViewPager) ((Banner) view.findViewById(R.id.banner)).getChildAt(0);
        // Only the hot-sale grid and the banner are awaited; the hot and new grids are read right
        // after on the assumption that they are filled by then.
        idleUntil(() -> best.getAdapter() != null && banner.getAdapter() != null);

        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(4, hot.getAdapter().getCount());
        assertEquals("饮用水", text(hot.getChildAt(0), R.id.home_hot_item_name));
        assertEquals("麦香混合坚果", text(fresh.getChildAt(0), R.id.home_hot_item_name)); // newest
        assertEquals("麦香苏打饼干", text(best.getChildAt(0), R.id.home_hot_item_name));   // best seller
        assertEquals("5倍批购", text(best.getChildAt(0), R.id.goods_style));

        // The hot grid opens a filtered search, while the new and best-seller grids open detail
        // with the commodity id. number is 1 for the newest item and 5 for the best seller.
        assertOpens(SearchScreenActivity.class, tap(activity, hot, 1), "flag", "home", "id", "12", "content", "12");
        assertOpens(CommodityDetailActivity.class, tap(activity, fresh, 0), "id", "7", "number", "1");
        assertOpens(CommodityDetailActivity.class, tap(activity, best, 0), "id", "5", "number", "5");
        view.findViewById(R.id.search_btn).performClick();
        // The search button starts its screen with a plain click, so its intent is read straight
        // from the activity rather than through tap.
        assertOpens(SearchActivity.class, shadowOf(activity).getNextStartedActivity());

        // pulling down loads both again: new adapters from the new answers
        Object oldGrid = best.getAdapter(), oldBanner = banner.getAdapter();
        // Calling onRefresh directly skips the drag. The wait compares adapter identity, so it
        // only ends when both answers have set new adapters; an adapter refilled in place would
        // keep it waiting.
        home.onRefresh();
        // The advance runs delayed work posted by the refresh before polling starts.
        advance(1000);
        idleUntil(() -> best.getAdapter() != oldGrid && banner.getAdapter() != oldBanner);
        assertEquals(4, best.getAdapter().getCount());
    }

    /** An NV21 frame of the camera's preview size: a QR code of the text on white (null: white only). */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // NV21 is a full-size Y plane followed by interleaved V/U samples at quarter resolution,
        // so the buffer is width * height * 3 / 2 bytes; 640x480 gives 460800.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Luma 255 makes the whole image white, and the chroma bytes set to 128 on the next line
        // are neutral, leaving it without colour.
        Arrays.fill(nv21, (byte) 255);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        if (text != null) {
            // The code is drawn at 300x300 into the centre of the Y plane only, so the preview
            // size must be at least 300 by 300; the grey chroma leaves it black and white.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            int left = (size.width - 300) / 2, top = (size.height - 300) / 2;
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    // Dark modules become luma 0 and light ones 255. (top + y) * width + left + x
                    // addresses one Y byte of the centred square.
                    nv21[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 255;
                }
            }
        }
        return nv21;
    }

    @Test
    public void qrScanDecodesThePreviewAndHandsTheTextBack() throws Exception {
        MainActivity activity = main();
        // Granting CAMERA takes the branch that starts CaptureActivity; the next test leaves the
        // grant out to reach the permission request instead.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.qr_code_btn).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertOpens(CaptureActivity.class, scan);

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The private camera field is read by reflection so the shadow camera's preview callback
        // can be fed frames directly.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A blank frame must leave the scan running. The frame holding the text then has to finish
        // it, release the camera and return the text as RESULT_OK.
        shadowOf(camera).invokePreviewCallback(frame(size, null));
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(size, "550ml"));
        assertTrue(capture.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("550ml", shadowOf(capture).getResultIntent().getStringExtra(Constant.INTENT_EXTRA_KEY_QR_SCAN));

        // home searches the scanned text as its search does
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        // receiveResult hands the capture result to MainActivity's onActivityResult, which starts
        // the search screen read here.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertOpens(SearchScreenActivity.class, search, "flag", "search", "content", "550ml");
        SearchScreenActivity results = Robolectric.buildActivity(SearchScreenActivity.class, search).setup().get();
        ListView rows = ((PullToRefreshListView) results.findViewById(R.id.serach_listview)).getRefreshableView();
        // The count includes the two extra rows, so 1 + 2 means one result. Item 1 is that result,
        // because position 0 is the header.
        idleUntil(() -> rows.getAdapter().getCount() == 1 + 2);
        assertEquals(1, ((TypeCommdityBean) rows.getAdapter().getItem(1)).getId());
    }

    @Test
    public void qrScanWithoutCameraPermissionOnlyAsksForIt() throws Exception {
        MainActivity activity = main();
        activity.findViewById(R.id.qr_code_btn).performClick();
        // Without a grant the click only requests CAMERA under Constant.REQ_PERM_CAMERA, and
        // Robolectric records that request as a started REQUEST_PERMISSIONS intent.
        assertEquals(Constant.REQ_PERM_CAMERA, shadowOf(activity).getLastRequestedPermission().requestCode);
        // the system's permission dialog, and nothing after it
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // A null on the second read shows that CaptureActivity was never started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Switches to the promotions tab and waits until its list holds the given number of rows plus
     * the two extra rows. It then lets a second pass so the first load's refresh has ended before
     * a caller pulls.
     */
    private static PullToRefreshListView promotions(MainActivity activity, int rows) throws Exception {
        activity.findViewById(R.id.activity_btn).performClick();
        // executePendingTransactions runs the tab switch at once, so visible() returns the new
        // fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        PullToRefreshListView list = (PullToRefreshListView) ((ActivityFragment) visible(activity))
                .getView().findViewById(R.id.listView);
        idleUntil(() -> list.getRefreshableView().getAdapter().getCount() == rows + 2);
        advance(1000);
        return list;
    }

    @Test
    public void promotionsPageUpAndOpenTheDetail() throws Exception {
        MainActivity activity = main();
        PullToRefreshListView list = promotions(activity, 3);
        ListView rows = list.getRefreshableView();
        // An upward drag of 300 at the bottom asks for the next page. The count grows from 3 to 5
        // rows, so page 2 holds two promotions.
        pull(list, -300);
        idleUntil(() -> rows.getAdapter().getCount() == 5 + 2);
        // the list's own header is row 0, so the fourth promotion (commodity 7, on page 2) is row 4
        View row = rows.getChildAt(4 - rows.getFirstVisiblePosition());
        assertEquals("麦香混合坚果", text(row, R.id.commodity_name));
        assertEquals("¥118.0", text(row, R.id.type_now_price_text));
        assertEquals("仅剩：40", text(row, R.id.type_line));
        // The tapped row is the one checked above, so the intent must carry that commodity's id 7
        // and number 1.
        assertOpens(CommodityDetailActivity.class, tap(activity, rows, 4), "id", "7", "number", "1");
    }

    @Test
    public void promotionsPastTheLastPageReloadAndEmpty() throws Exception {
        MainActivity activity = main();
        PullToRefreshListView list = promotions(activity, 3);
        ListView rows = list.getRefreshableView();
        // no_data_layout is looked up from the activity, which holds the fragment's view.
        View noData = activity.findViewById(R.id.no_data_layout);
        pull(list, -300);
        idleUntil(() -> rows.getAdapter().getCount() == 5 + 2);
        // Each pull is followed by a second of looper time, so the previous refresh has ended
        // before the next drag starts.
        advance(1000);
        // This pull asks for a third page that has no rows. The list keeps its five rows and
        // no_data_layout stays hidden; the empty page only shows a toast.
        pull(list, -300);
        idleUntil(() -> "没有数据".equals(lastToast()));
        assertEquals(5 + 2, rows.getAdapter().getCount());
        assertEquals(View.GONE, noData.getVisibility());
        advance(1000);

        // Pulling down reloads page 1, so the five rows are replaced by the first three rather
        // than added to.
        pull(list, 300);
        idleUntil(() -> rows.getAdapter().getCount() == 3 + 2);
        advance(1000);
        // Clearing every commodity's promotion field leaves the next reload with no promotions.
        // The list drops to its two extra rows and no_data_layout shows.
        for (Object commodity : backend.catalogue.getJSONArray("commodities")) {
            ((JSONObject) commodity).put("promotion", "");
        }
        pull(list, 300);
        idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0 + 2, rows.getAdapter().getCount());
    }

    @Test
    public void promotionsKeepTheirPagesThroughFailedPulls() throws Exception {
        MainActivity activity = main();
        PullToRefreshListView list = promotions(activity, 3);
        ListView rows = list.getRefreshableView();
        // Resetting toasts means the wait below sees only this pull's failure toast, not an
        // earlier one.
        ShadowToast.reset();
        // A failed reload of page 1 leaves the list empty; once answers return, a downward pull
        // restores the three rows.
        whileServerDown(() -> {
            pull(list, 300);
            idleUntil(() -> lastToast() != null);
            return null;
        });
        assertEquals(0 + 2, rows.getCount());   // no rows left whose data is gone
        advance(1000);
        pull(list, 300);
        idleUntil(() -> rows.getAdapter().getCount() == 3 + 2);
        advance(1000);
        ShadowToast.reset();
        // The upward pull fails, yet the next upward pull still brings page 2 (3 to 5 rows), so
        // the failed pull did not move the page counter on.
        whileServerDown(() -> {
            pull(list, -300);
            idleUntil(() -> lastToast() != null);
            return null;
        });
        advance(1000);
        pull(list, -300);
        idleUntil(() -> rows.getAdapter().getCount() == 5 + 2);
    }

    @Test
    public void leavingMainRightAfterItsListsArriveEndsQuietly() throws Exception {
        storeSeededUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        for (int tab : new int[]{R.id.activity_btn, R.id.type_btn}) {
            activity.findViewById(tab).performClick();
            activity.getSupportFragmentManager().executePendingTransactions();
            Fragment shown = visible(activity);
            ListView rows = ((PullToRefreshListView) shown.getView().findViewById(
                    shown instanceof TypeFragment ? R.id.listview : R.id.listView)).getRefreshableView();
            idleUntil(() -> rows.getAdapter().getCount() == 3 + 2);
        }
        // The lifecycle steps run in the order Android calls them, so work posted by the lists
        // meets a destroyed activity.
        controller.pause().stop().destroy();
        advance(2000);   // the lists' refresh indicators end a second after their answers
    }

    @Test
    public void detailThatFailedToLoadAddsNothing() throws Exception {
        storeSeededUser();
        Intent intent = new Intent().putExtra("id", "1").putExtra("number", "2");
        whileServerDown(() -> {
            CommodityDetailActivity detail = Robolectric.buildActivity(CommodityDetailActivity.class, intent).setup().get();
            // Waits for the loading layout to hide, which happens even though the load failed.
            idleUntil(() -> detail.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
            detail.findViewById(R.id.add_cart_btn).performClick();
            assertNull(ShadowDialog.getLatestDialog());
            return null;
        });
    }

    @Test
    public void detailShowsTheCommodityAddsToCartAndOpensTheCart() throws Exception {
        MainActivity main = main();
        AdapterView<?> best = (AdapterView<?>) main.findViewById(R.id.gridView_hot_sale);
        idleUntil(() -> best.getAdapter() != null);
        // The detail screen is built from the tapped best-seller cell's intent, so it carries id 5
        // and number 5 as the home grid sets them.
        CommodityDetailActivity activity = Robolectric.buildActivity(CommodityDetailActivity.class,
                tap(main, best, 0)).setup().get();
        View screen = activity.getWindow().getDecorView();
        TextView badge = (TextView) activity.findViewById(R.id.goods_count);
        // Both the badge and the name are awaited, since either answer may arrive first.
        idleUntil(() -> "9".equals(badge.getText().toString()) && !text(screen, R.id.commodity_name).isEmpty());
        assertEquals("麦香苏打饼干", text(screen, R.id.commodity_name));
        assertEquals("¥43.00", text(screen, R.id.commodity_price));
        assertEquals("¥48.00", text(screen, R.id.commondity_real_price));
        assertEquals("5倍批购", text(screen, R.id.type_weight_text));
        assertEquals("加入购物车", text(screen, R.id.add_cart_btn));

        activity.findViewById(R.id.add_cart_btn).performClick();
        // The badge moves from 9 to 14, that is 5 added, the number the intent carried.
        idleUntil(() -> "14".equals(badge.getText().toString()));
        assertEquals("添加成功", lastToast());
        TextView mainBadge = (TextView) main.findViewById(R.id.goods_count);   // told by broadcast
        idleUntil(() -> "14".equals(mainBadge.getText().toString()));

        activity.findViewById(R.id.shipping_cart_btn).performClick();
        Intent cart = shadowOf(activity).getNextStartedActivity();
        // Built from the cart intent, MainActivity must show the cart tab first instead of home.
        assertOpens(MainActivity.class, cart);
        MainActivity cartTab = Robolectric.buildActivity(MainActivity.class, cart).setup().get();
        assertTrue(visible(cartTab) instanceof ShoppingCartFragment);
    }

    /**
     * Builds the detail screen straight from an intent shaped like a tapped cell's, with both
     * extras as strings, without going through MainActivity.
     */
    private static CommodityDetailActivity detail(String id, String number) throws Exception {
        return Robolectric.buildActivity(CommodityDetailActivity.class,
                new Intent().putExtra("id", id).putExtra("number", number)).setup().get();
    }

    @Test
    public void detailRefusesWhatIsGoneOrUnknown() throws Exception {
        storeSeededUser();
        CommodityDetailActivity gone = detail("4", "2");   // on sale, none in stock
        TextView add = (TextView) gone.findViewById(R.id.add_cart_btn);
        // Once the data arrives the button's text changes to the sold-out label, and a click then
        // only toasts that same label.
        idleUntil(() -> "补货中（已抢光）".equals(add.getText().toString()));
        add.performClick();
        assertEquals("补货中（已抢光）", lastToast());

        // An id not in the catalogue ends in the not-found toast rather than a filled screen.
        detail("999", "1");
        idleUntil(() -> "商品不存在".equals(lastToast()));
    }

    @Test
    public void addingWithoutUserAsksToLogIn() throws Exception {
        // No user is stored here. The name wait makes sure the detail has loaded before the click,
        // so the log-in dialog comes from the missing user and not from missing data.
        CommodityDetailActivity activity = detail("1", "2");
        TextView name = (TextView) activity.findViewById(R.id.commodity_name);
        idleUntil(() -> "清泉矿泉水550ml".equals(name.getText().toString()));
        activity.findViewById(R.id.add_cart_btn).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您尚未登陆，是否登陆？", text(dialog.getWindow().getDecorView(), R.id.message));
        // Confirming starts LoginActivity and finishes the detail screen.
        dialog.findViewById(R.id.confirm).performClick();
        assertOpens(LoginActivity.class, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
