/*
 * Drives the category tab and the search screens under Robolectric against the backend object
 * inherited from AppTestBase, then checks list contents, toasts, badge texts, the stored search
 * history and the backend's cart. Helpers read the commodity ids a PullToRefreshListView's adapter
 * shows, build single rows straight from that adapter, and call the list's pull-up and pull-down
 * callbacks through the library's private listener field. Each test seeds or edits backend data,
 * opens an activity, clicks, then waits for the asynchronous loads with idleUntil before it
 * asserts.
 */
package com.galdetia.dinghuobao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetia.dinghuobao.ui.activity.commodity.CommodityDetailActivity;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.activity.search.SearchActivity;
import com.galdetia.dinghuobao.ui.activity.search.SearchScreenActivity;
import com.galdetia.dinghuobao.ui.bean.type.SecondClassBean;
import com.galdetia.dinghuobao.ui.bean.type.TypeCommdityBean;
import com.galdetia.dinghuobao.ui.fragment.TypeFragment;
import com.galdetia.dinghuobao.util.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The catalogue jobs: the category tab (TypeFragment) and search (SearchActivity, SearchScreenActivity). */
public class SearchJobTest extends AppTestBase {

    /**
     * Preference key under which SearchActivity's history is read and written through SPUtils; the
     * history test stores it as keywords each followed by a comma.
     */
    private static final String HISTORY = "KEY_SEARCH_HISTORY_KEYWORD";

    // ---- helpers ----

    /** How many of a commodity the seeded user's cart holds. */
    private static int cartCount(int commodityId) throws Exception {
        // Matches cart lines on commodityInformationId and returns that line's commodityNo, so a
        // commodity with no line counts as 0.
        for (JSONObject line : backend.carts.get(SEEDED_PHONE)) {
            if (line.getIntValue("commodityInformationId") == commodityId) {
                return line.getIntValue("commodityNo");
            }
        }
        return 0;
    }

    /**
     * Once a header or footer is added, ListView wraps its adapter in a HeaderViewListAdapter;
     * unwrapping gives the app's own adapter, so positions and getItem refer to data rows only.
     */
    private static ListAdapter adapter(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The commodity ids a list shows, in order. */
    private static List<Integer> ids(PullToRefreshListView list) {
        List<Integer> ids = new ArrayList<>();
        ListAdapter adapter = adapter(list);
        // A null adapter, before the list is filled, yields an empty list; each item is cast to
        // TypeCommdityBean for both the type tab and the search results.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            ids.add(((TypeCommdityBean) adapter.getItem(i)).getId());
        }
        return ids;
    }

    private static void waitForIds(PullToRefreshListView list, Integer... expected) throws Exception {
        // Compares order too, so [1, 3, 2] does not match 1, 2, 3.
        idleUntil(() -> ids(list).equals(Arrays.asList(expected)));
    }

    private static View row(PullToRefreshListView list, int position) {
        // Builds a fresh detached row with no view to recycle; it is never laid out, but listeners
        // the adapter sets on it still run on performClick.
        return adapter(list).getView(position, null, list.getRefreshableView());
    }

    @SuppressWarnings("unchecked")
    private static PullToRefreshBase.OnRefreshListener2<ListView> listener(PullToRefreshListView list) throws Exception {
        // The pull callbacks sit in a private field of PullToRefreshBase, read by reflection so
        // tests can call them without touch gestures; a renamed field throws NoSuchFieldException
        // here.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(list);
    }

    /** What the list's pull-up gesture starts: the next page. */
    private static void pullUp(PullToRefreshListView list) throws Exception {
        listener(list).onPullUpToRefresh(list);
    }

    /** What the list's pull-down gesture starts: the refreshing state, then the first page again. */
    private static void pullDown(PullToRefreshListView list) throws Exception {
        // Entering the refreshing state first, without scrolling, lets the failed-pull test check
        // that the error path leaves that state again.
        list.setRefreshing(false);
        listener(list).onPullDownToRefresh(list);
    }

    private static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, else the target class name and the id extra joined by a
        // space, e.g. the detail activity's name plus " 3"; each call takes the next queued
        // intent, so a second call returns the one after it.
        return next == null ? null : next.getComponent().getClassName() + " " + next.getExtras().getString("id");
    }

    /**
     * Handles gathered by openTypeTab: the hosting activity, the fragment's root view, the class
     * list and the commodity list.
     */
    private static class TypeTab {
        MainActivity main;
        View view;
        ExpandableListView classes;
        PullToRefreshListView list;

        ExpandableListAdapter classAdapter() {
            return classes.getExpandableListAdapter();
        }
    }

    private static TypeTab openTypeTab(int groups) throws Exception {
        storeSeededUser();
        TypeTab tab = new TypeTab();
        // setup() runs the activity through create, start and resume, so its views exist before
        // the tab button is clicked.
        tab.main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab.main.findViewById(R.id.type_btn).performClick();
        // Fragment transactions are committed asynchronously; running them now puts the
        // TypeFragment and its view into getFragments for the loop below.
        tab.main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : tab.main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TypeFragment) {
                tab.view = fragment.getView();
            }
        }
        tab.classes = (ExpandableListView) tab.view.findViewById(R.id.expandable_list_view);
        tab.list = (PullToRefreshListView) tab.view.findViewById(R.id.listview);
        // The group count equals the number of first classes only once the class list has loaded:
        // 3 for the seeded catalogue, 4 after a test inserts one.
        idleUntil(() -> tab.classAdapter() != null && tab.classAdapter().getGroupCount() == groups);
        return tab;
    }

    private static String childName(ExpandableListAdapter adapter, int group, int child) {
        return ((SecondClassBean) adapter.getChild(group, child)).getCommodityClassifyName();
    }

    private static void popupClick(int id) {
        // Acts on the most recent PopupWindow, so it must follow the click that opened the sort or
        // filter popup; several calls in a row hit the same popup while it stays the latest.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /**
     * The tests pass flag "search" with a keyword in content and a null id, or "home" with a class
     * id in both id and content.
     */
    private static SearchScreenActivity openResults(String flag, String id, String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchScreenActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("id", id);
        intent.putExtra("content", content);
        return Robolectric.buildActivity(SearchScreenActivity.class, intent).setup().get();
    }

    private static PullToRefreshListView results(SearchScreenActivity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.serach_listview);
    }

    /**
     * The later add_cart_btn click on the screen is expected to find this quantity for that row
     * position.
     */
    private static void setQuantity(PullToRefreshListView list, int position, String count) {
        ((EditText) row(list, position).findViewById(R.id.shop_num)).setText(count);
    }

    // ---- categories ----

    @Test
    public void typeTabListsClassesAndAddsToCart() throws Exception {
        // The first class starts expanded, and its list shows commodities 1, 2 and 3 before any
        // class is picked.
        TypeTab tab = openTypeTab(3);
        assertEquals("果汁", childName(tab.classAdapter(), 0, 1));
        waitForIds(tab.list, 1, 2, 3);
        // flat positions: 0 the first class, 1 and 2 its second classes
        tab.classes.performItemClick(null, 2, 0);
        // Flat position 2 is the first class's second child, whose commodities are 3 and 4.
        waitForIds(tab.list, 3, 4);

        // Row 0 now holds commodity 3; adding it with the row's default quantity puts one in the
        // cart.
        View orangeJuice = row(tab.list, 0);
        orangeJuice.findViewById(R.id.add_btn).performClick();
        final TextView badge = (TextView) tab.main.findViewById(R.id.goods_count);
        // The add is asynchronous, so the badge text is polled rather than read once.
        idleUntil(() -> "10".equals(badge.getText().toString()));
        assertEquals("添加成功", lastToast());
        assertEquals(1, cartCount(3));

        // The row body opens the detail screen with 3 as its id extra.
        orangeJuice.performClick();
        assertEquals(CommodityDetailActivity.class.getName() + " 3", started(tab.main));
    }

    @Test
    public void firstClassWithoutSecondClassesKeepsChildListsInPlace() throws Exception {
        // A fourth first class, id 4, inserted at index 1 with no second classes, so group 1 has
        // no children and later groups shift down by one.
        backend.catalogue.getJSONArray("firstClasses").add(1, JSON.parseObject("{\"id\":4,\"commodityClassifyName\":\"冷冻食品\"}"));
        TypeTab tab = openTypeTab(4);
        ExpandableListAdapter adapter = tab.classAdapter();
        assertEquals(0, adapter.getChildrenCount(1));
        // Groups after the empty one must still get their own child lists, not their neighbours'.
        assertEquals("坚果", childName(adapter, 2, 1));
        assertEquals("酱油", childName(adapter, 3, 1));
        waitForIds(tab.list, 1, 2, 3);
        // group 2 (休闲零食) sits at flat position 4 under the expanded first class; opening it
        // collapses that one, so its second child (坚果) is at 4 too
        tab.classes.performItemClick(null, 4, 0);
        waitForIds(tab.list, 5, 6, 7);
        // The same flat position now lands on group 2's second child, narrowing the list to
        // commodity 7.
        tab.classes.performItemClick(null, 4, 0);
        waitForIds(tab.list, 7);
    }

    @Test
    public void typeListSortsFiltersAndPages() throws Exception {
        TypeTab tab = openTypeTab(3);
        waitForIds(tab.list, 1, 2, 3);
        // The first pull-up appends commodity 4; the second finds no further page and leaves the
        // four ids as they were.
        pullUp(tab.list);
        waitForIds(tab.list, 1, 2, 3, 4);
        pullUp(tab.list);
        waitForIds(tab.list, 1, 2, 3, 4);

        // The sort popup is opened again before each choice, since popupClick acts on the latest
        // popup.
        tab.view.findViewById(R.id.soft_click_btn).performClick();
        popupClick(R.id.pop_sales_volume);
        waitForIds(tab.list, 1, 3, 2);
        tab.view.findViewById(R.id.soft_click_btn).performClick();
        popupClick(R.id.pop_desc);
        waitForIds(tab.list, 3, 4, 2);

        // Both toggles are set in one popup before confirm; together they leave commodities 3 and
        // 1.
        tab.view.findViewById(R.id.screen_text_btn).performClick();
        popupClick(R.id.just_in_store_btn);
        popupClick(R.id.sale_btn);
        popupClick(R.id.confirm_btn);
        waitForIds(tab.list, 3, 1);
    }

    @Test
    public void typeAddButtonRefusals() throws Exception {
        // Paging once puts commodity 4 at row 3 for the stock refusal below.
        TypeTab tab = openTypeTab(3);
        waitForIds(tab.list, 1, 2, 3);
        pullUp(tab.list);
        waitForIds(tab.list, 1, 2, 3, 4);

        // These two refusals are asserted right after the click without polling, so they are
        // decided before any request.
        View water = row(tab.list, 0);
        ((EditText) water.findViewById(R.id.shop_num)).setText("3");
        water.findViewById(R.id.add_btn).performClick();
        assertEquals("清泉矿泉水550ml必须2倍批购", lastToast());
        ((EditText) water.findViewById(R.id.shop_num)).setText("0");
        water.findViewById(R.id.add_btn).performClick();
        assertEquals("商品数量必须大于0", lastToast());

        // commodity 4 has no stock: the stand-in refuses
        row(tab.list, 3).findViewById(R.id.add_btn).performClick();
        // This refusal comes from the backend, so its toast is polled; commodity 1 keeps the 4
        // already in the cart, commodity 4 has none.
        idleUntil(() -> "果园苹果汁300ml库存不足".equals(lastToast()));
        assertEquals(4, cartCount(1));
        assertEquals(0, cartCount(4));
    }

    // ---- search ----

    @Test
    public void searchFromHomeListsMatchesAndAddsToCart() throws Exception {
        // The intent main started is built into a real SearchActivity, so its extras pass through.
        storeSeededUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.search_btn).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.classroom_searh)).setText("ml");
        search.findViewById(R.id.serach_btn).performClick();
        assertEquals("ml", SPUtils.get(search, HISTORY, ""));

        SearchScreenActivity screen = Robolectric.buildActivity(SearchScreenActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        PullToRefreshListView list = results(screen);
        // Keyword ml matches commodities 1, 4 and 9.
        waitForIds(list, 1, 4, 9);
        final TextView badge = (TextView) screen.findViewById(R.id.goods_count);
        idleUntil(() -> "9".equals(badge.getText().toString()));

        // The badge rises by the quantity added, 9 + 4 = 13, and commodity 1's cart line goes from
        // 4 to 8.
        setQuantity(list, 0, "4");
        screen.findViewById(R.id.add_cart_btn).performClick();
        idleUntil(() -> "13".equals(badge.getText().toString()));
        assertEquals("添加成功", lastToast());
        assertEquals(8, cartCount(1));

        // item_layout in row 2 is the area whose click opens commodity 9's detail.
        row(list, 2).findViewById(R.id.item_layout).performClick();
        assertEquals(CommodityDetailActivity.class.getName() + " 9", started(screen));
    }

    @Test
    public void homeClassOpensItsCommodities() throws Exception {
        // Class id 21 lists commodities 5 and 6, and this entry hides the filter button.
        SearchScreenActivity screen = openResults("home", "21", "21");
        waitForIds(results(screen), 5, 6);
        assertEquals(View.GONE, screen.findViewById(R.id.search_screen_btn).getVisibility());
    }

    @Test
    public void historyKeepsTenNewestFirstTagsSearchAndClearEmpties() throws Exception {
        // Seeds ten keywords, k0 to k9, so the history starts full.
        SPUtils.put(RuntimeEnvironment.getApplication(), HISTORY, "k0,k1,k2,k3,k4,k5,k6,k7,k8,k9,");
        // Trace: k5 moves to the front, giving k5,k0..k4,k6..k9; the empty keyword only shows a
        // toast and is not stored; new goes in front and the oldest, k9, drops out.
        for (String keyword : new String[]{"k5", "", "new"}) {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            ((EditText) search.findViewById(R.id.classroom_searh)).setText(keyword);
            search.findViewById(R.id.serach_btn).performClick();
        }
        assertEquals("请输入搜索内容", lastToast());
        assertEquals("new,k5,k0,k1,k2,k3,k4,k6,k7,k8,", SPUtils.get(RuntimeEnvironment.getApplication(), HISTORY, ""));

        // A new activity reads the stored history as one tag per keyword in stored order, so tag 1
        // is k5, and tapping it starts the results with k5 as content.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TagFlowLayout tags = (TagFlowLayout) search.findViewById(R.id.id_flowlayout);
        assertEquals(10, tags.getChildCount());
        tags.getChildAt(1).performClick();
        Intent again = shadowOf(search).getNextStartedActivity();
        assertEquals("k5", again.getStringExtra("content"));

        // Clearing needs a dialog confirmation; it empties the preference and makes the tag layout
        // INVISIBLE.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.delete_serach_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("", SPUtils.get(search, HISTORY, ""));
        assertEquals(View.INVISIBLE, search.findViewById(R.id.id_flowlayout).getVisibility());
    }

    @Test
    public void searchPagesStopAtTheEndAndAFailedPullEndsItsRefresh() throws Exception {
        // With no keyword, every commodity matches, in pages of three.
        PullToRefreshListView list = results(openResults("search", null, ""));
        waitForIds(list, 1, 2, 3);
        // Clears earlier toasts, so the wait below sees only the failed pull's toast.
        ShadowToast.reset();
        // While the server is down, a pull-down must still end the refreshing state and show a
        // toast.
        whileServerDown(() -> {
            pullDown(list);
            idleUntil(() -> lastToast() != null && !list.isRefreshing());
            return null;
        });
        // The inner ListView counts two views beyond the data rows, so zero here means the failed
        // refresh left no data rows.
        assertEquals(0, list.getRefreshableView().getCount() - 2);   // no rows left whose data is gone
        pullDown(list);
        waitForIds(list, 1, 2, 3);
        // Each pull-up adds the next three: 4 to 6, then 7 to 9.
        pullUp(list);
        waitForIds(list, 1, 2, 3, 4, 5, 6);
        pullUp(list);
        waitForIds(list, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        // A fourth page is empty and gives the no-more-data toast.
        pullUp(list);
        idleUntil(() -> "没有更多数据".equals(lastToast()));
        // Another pull after the end must load nothing: the main looper is idled for about 25 × 20
        // ms = 500 ms before the nine ids are checked again.
        pullUp(list);   // past the end: nothing more to load
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9), ids(list));
    }

    @Test
    public void searchSortsPagesAndFilters() throws Exception {
        // The ml results fit one page, so the first pull-up already gives the end toast.
        SearchScreenActivity screen = openResults("search", null, "ml");
        PullToRefreshListView list = results(screen);
        waitForIds(list, 1, 4, 9);
        pullUp(list);
        idleUntil(() -> "没有更多数据".equals(lastToast()));

        // Each click is paired with the order it must give; the two price_btn taps give 4, 9, 1
        // and then the reverse, 1, 9, 4.
        int[] sorts = {R.id.new_shipp_btn, R.id.sale_volume_btn, R.id.price_btn, R.id.price_btn};
        Integer[][] expected = {{9, 1, 4}, {1, 9, 4}, {4, 9, 1}, {1, 9, 4}};
        for (int i = 0; i < sorts.length; i++) {
            screen.findViewById(sorts[i]).performClick();
            waitForIds(list, expected[i]);
        }
        // Filtering on sale_btn leaves commodities 1 and 9.
        screen.findViewById(R.id.sale_btn).performClick();
        screen.findViewById(R.id.confirm_btn).performClick();
        waitForIds(list, 1, 9);

        // A keyword that matches nothing ends in the no-data toast.
        openResults("search", null, "没有的东西");
        idleUntil(() -> "没有数据".equals(lastToast()));
    }

    @Test
    public void filterDrawerShowsAllAndPicksSeveralBrandsAndClasses() throws Exception {
        // seven gift boxes, each of its own new brand and second class
        JSONObject catalogue = backend.catalogue;
        // Box i copies commodity index 1, with id 100+i, brand 50+i and second class 40+i under
        // first class 3; for i = 2 that is box 102, brand 52, class 42.
        for (int i = 0; i < 7; i++) {
            catalogue.getJSONArray("brands").add(JSON.parseObject("{\"brandId\":\"" + (50 + i) + "\",\"brandName\":\"品牌" + i + "\"}"));
            catalogue.getJSONArray("secondClasses").add(JSON.parseObject("{\"id\":" + (40 + i)
                    + ",\"classifyFirstId\":3,\"commodityClassifyName\":\"礼品" + i + "\"}"));
            JSONObject box = catalogue.getJSONArray("commodities").getJSONObject(1).clone();
            box.put("id", 100 + i);
            box.put("commodityName", "礼盒" + i);
            box.put("brandId", 50 + i);
            box.put("classifySecondId", 40 + i);
            catalogue.getJSONArray("commodities").add(box);
        }
        SearchScreenActivity screen = openResults("search", null, "礼盒");
        // The first page holds three of the seven boxes.
        waitForIds(results(screen), 100, 101, 102);
        screen.findViewById(R.id.search_screen_btn).performClick();
        AdapterView<?> brands = (AdapterView<?>) screen.findViewById(R.id.brand_gridview);
        AdapterView<?> classes = (AdapterView<?>) screen.findViewById(R.id.type_gridview);
        idleUntil(() -> brands.getAdapter() != null && classes.getAdapter() != null);
        // Six brand cells before expanding; after the all buttons are tapped both grids show
        // seven, and a second all_brand_btn tap returns brands to six.
        assertEquals(6, brands.getAdapter().getCount());
        for (int id : new int[]{R.id.all_brand_btn, R.id.all_type_btn}) {
            screen.findViewById(id).performClick();
        }
        assertEquals(7, brands.getAdapter().getCount());
        assertEquals(7, classes.getAdapter().getCount());
        screen.findViewById(R.id.all_brand_btn).performClick();
        assertEquals(6, brands.getAdapter().getCount());

        // two brands, then (after a reset) two classes: each pair of cells bound before either is tapped
        pickFirstTwo(brands);
        screen.findViewById(R.id.confirm_btn).performClick();
        // Picking two brands narrows the results to boxes 100 and 101.
        waitForIds(results(screen), 100, 101);
        // Reset reloads the results and gives the class grid a new adapter; waiting for that swap
        // makes pickFirstTwo build cells from the new one.
        Object before = classes.getAdapter();
        screen.findViewById(R.id.reset_btn).performClick();
        waitForIds(results(screen), 100, 101, 102);
        idleUntil(() -> classes.getAdapter() != before);
        pickFirstTwo(classes);
        screen.findViewById(R.id.confirm_btn).performClick();
        waitForIds(results(screen), 100, 101);
    }

    /**
     * The confirm click that follows expects both cell clicks recorded by the adapter's
     * gridview_btn listeners.
     */
    private static void pickFirstTwo(AdapterView<?> grid) {
        View first = grid.getAdapter().getView(0, null, grid);
        View second = grid.getAdapter().getView(1, null, grid);
        first.findViewById(R.id.gridview_btn).performClick();
        second.findViewById(R.id.gridview_btn).performClick();
    }

    @Test
    public void searchAddToCartRefusals() throws Exception {
        // With no quantity typed in any row, adding gives a prompt to enter quantities.
        storeSeededUser();
        SearchScreenActivity screen = openResults("search", null, "麦香");
        PullToRefreshListView list = results(screen);
        waitForIds(list, 5, 6, 7);
        screen.findViewById(R.id.add_cart_btn).performClick();
        assertEquals("请输入所选商品数量", lastToast());

        // Row 1 is refused for a quantity outside its required multiple; clearing it afterwards
        // means the next add is judged on row 0 alone.
        setQuantity(list, 1, "4");
        screen.findViewById(R.id.add_cart_btn).performClick();
        assertEquals("麦香夹心饼干必须是3倍批购", lastToast());
        setQuantity(list, 1, "");

        // 150 is the whole stock, but 5 are in the cart already: the stand-in refuses
        setQuantity(list, 0, "150");
        screen.findViewById(R.id.add_cart_btn).performClick();
        idleUntil(() -> "麦香苏打饼干库存不足".equals(lastToast()));
        // The refused add leaves commodity 5 at the 5 already in the cart.
        assertEquals(5, cartCount(5));
    }
}
