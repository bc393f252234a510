/*
 * Runs a product search results screen. It pages commodities from a search endpoint, sends the
 * keyword or category plus sort and filter values held in string fields, and shows the results in
 * a pull-to-refresh list. onCreate reads the intent extras and requests page 1. The sort buttons
 * reset the sort fields and reload. The right-hand drawer holds filter tags filled by
 * getClassList, and its confirm button reloads from page 1. Quantities entered per item build up
 * in cartBeanList through saveEditData. Add-to-cart checks them against wholesale multiples and
 * stock, then posts them once a logged-in user exists. onResume refreshes the cart badge count.
 */
package com.galdetia.dinghuobao.ui.activity.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.adapter.search.BrandAdapter;
import com.galdetia.dinghuobao.ui.adapter.search.SearchCompleteAdapter;
import com.galdetia.dinghuobao.ui.adapter.search.SearchTypeAdapter;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.bean.CommdityClassBean.BrandClassBean;
import com.galdetia.dinghuobao.ui.bean.CommdityClassBean.CommdityClassBaseBean;
import com.galdetia.dinghuobao.ui.bean.CommdityClassBean.CommdityClassBean;
import com.galdetia.dinghuobao.ui.bean.CommodityBean;
import com.galdetia.dinghuobao.ui.bean.cart.CartBaseBean;
import com.galdetia.dinghuobao.ui.bean.cart.CartCommodityBean;
import com.galdetia.dinghuobao.ui.dialog.MyDialog;
import com.galdetia.dinghuobao.ui.dialog.WeiboDialogUtils;
import com.galdetia.dinghuobao.util.BackUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as the single click listener for every button registered in initClick, so each new
 * clickable view needs both a registration there and a case in onClick.
 */
public class SearchScreenActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SearchScreenActivity";
    private Context mContext;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    /**
     * 搜索按钮
     */
    @BindView(R.id.search_btn)
    RelativeLayout searchBtn;

    /**
     * 筛选
     */
    @BindView(R.id.search_screen_btn)
    TextView searchScreenBtn;

    /**
     * 综合
     */
    @BindView(R.id.synthesize_btn)
    TextView synthesizeBtn;

    /**
     * 新品
     */
    @BindView(R.id.new_shipp_btn)
    TextView newShippBtn;

    /**
     * 销量
     */
    @BindView(R.id.sale_volume_btn)
    TextView saleVolumeBtn;


    /**
     * 价格
     */
    @BindView(R.id.price_btn)
    RelativeLayout priceBtn;

    /**
     * 价格箭头
     */
    @BindView(R.id.price_btn_text)
    TextView priceBtnText;

    /**
     * 商品列表
     */
    @BindView(R.id.serach_listview)
    PullToRefreshListView serachListview;
    /**
     * Created only when page 1 arrives with rows and reused for later pages, so it stays null
     * until then and every caller checks it before notifying.
     */
    private SearchCompleteAdapter searchCompleteAdapter;

    /**
     * Holds the rows of all loaded pages. This same instance is handed to the adapter, so clearing
     * or appending to it and then notifying the adapter updates the list on screen.
     */
    private List<CommodityBean> commodityBeanList = new ArrayList<>();
    /**
     * Holds the items whose quantities the user has entered, at most one entry per commodity id.
     * It is shared with the list adapter and returned as the live list by getCartBeanList.
     */
    private List<CommodityBean> cartBeanList = new ArrayList<>();

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.all_shipp_btn)
    TextView allShippBtn;
    @BindView(R.id.have_shipp_btn)
    TextView haveShippBtn;
    @BindView(R.id.sale_btn)
    TextView saleBtn;
    @BindView(R.id.all_brand_btn)
    TextView allBrandBtn;
    @BindView(R.id.all_type_btn)
    TextView allTypeBtn;
    @BindView(R.id.add_cart_btn)
    TextView add_cart_btn;
    @BindView(R.id.reset_btn)
    TextView resetBtn;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    @BindView(R.id.right)
    RelativeLayout right;

    @BindView(R.id.shipping_cart_btn)
    ImageView shipping_cart_btn;

    @BindView(R.id.goods_count)
    TextView goods_count;


    //选择品牌
    @BindView(R.id.brand_gridview)
    GridView brandGridview;
    private BrandAdapter brandAdapter;
    /**
     * Full brand list from the last getClassList response; currentBrandList is its first six
     * entries, used for the collapsed view.
     */
    private List<BrandClassBean> brandClassBeanList;
    private List<BrandClassBean> currentBrandList;

    /**
     * First six categories, used as the collapsed view when the category list has more than six
     * entries.
     */
    private List<CommdityClassBean> currentCommdityList;

    //选择品种
    @BindView(R.id.type_gridview)
    GridView typeGridview;
    private SearchTypeAdapter typeAdapter;
    private List<CommdityClassBean> commdityClassBeanList;

    /**
     * Number of the last requested page. getCommodityList increments it before sending, so 0 means
     * the next request asks for page 1; reloads set it back to 0.
     */
    private int page = 0;

    /**
     * Set only when the server returned more than six brands (or categories for flag_commdity);
     * otherwise the expand buttons do nothing.
     */
    private boolean flag_brand = false;
    private boolean flag_commdity = false;
    /**
     * Whether the drawer grid currently shows the full list (true) or only the first six entries
     * (false).
     */
    private boolean isShowBrand = false;
    private boolean isShowType = false;

    /**
     * Direction for the next price tap: true sends price "0" with a down arrow, false sends "1"
     * with a red up arrow. initSelect leaves it alone, so taps alternate even after other sorts.
     */
    private boolean isSortPrice = true;
    /**
     * Category id from the intent extras; when present it seeds classify.
     */
    private String id = "";
    //综合:并以传一个参数：sythesize=1   其他sythesize=""
    private String sythesize = "1";
    // 销量 saleCount=1   其他saleCount=""
    private String saleCount = "";
    //价格 price=1 或 price=0 排序,price=""其他
    private String price = "";
    //新品:newProduct=1    其他newProduct=""
    private String newProduct = "";
    //品牌brand=id    其他brand=""
    private String brand = "";
    //品种classify=id    其他classify=""
    private String classify = "";
    //促销 promotion=1   其他promotion=0
    private String promotion = "0";
    /**
     * Mirrors promotion: true while promotion is "1".
     */
    private boolean isPromotion = false;
    //all=1   其他all=""
    private String all = "";

    /**
     * Search key used by getClassList when content is empty, which happens on the non-search entry
     * path.
     */
    private String classfySecondId = "";

    /**
     * True while the first shipping tag is highlighted and all is ""; false while the second tag
     * is highlighted and all is "1".
     */
    private boolean isAll = true;

    /**
     * Set once the server returns no rows. Pull-up loading then only ends its indicator until a
     * reload clears the flag.
     */
    private boolean loadDataEnd = false;

    /**
     * Entry mode from the extras; "search" keeps the keyword and shows the filter button, any
     * other value treats the extras as a category.
     */
    private String flag;
    private String content;
    private String phone;
    /**
     * Passed to MainActivity under the "FlagFragment" key when the cart icon is tapped.
     */
    private static final int FlagFragment = 6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_screen);

        org.xutils.x.view().inject(this);
        // Binds the @BindView fields; this must run before any bound view is touched, as the next
        // lines do.
        ButterKnife.bind(this);

        mContext = this;

        // Highlights the first shipping tag at start, matching the initial isAll = true and all =
        // "".
        allShippBtn.setBackgroundResource(R.drawable.icon_screen_tag_bag);

        // Example: flag "search" with content "milk" sends searchKey "milk" and shows the filter
        // button. Any other flag with id "12" and content "34" sets classify "12", clears content,
        // and stores "34" for getClassList, with the filter button hidden.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getString("flag");
            if (flag != null) {
                if (flag.equals("search")) { //从搜索页面跳转过来的
                    String search_content = bundle.getString("content");
                    if (search_content != null) {
                        content = search_content;
                    }
                    searchScreenBtn.setVisibility(View.VISIBLE);
                } else {
                    searchScreenBtn.setVisibility(View.GONE);
                    id = bundle.getString("id");
                    if (id != null) {
                        classify = id;
                    }
                    String h_content = bundle.getString("content");
                    if (h_content != null) {
                        content = "";
                        classfySecondId = h_content;
                    }
                }
            }
        }
        // The first page is requested before the list listeners are set up; the response arrives
        // asynchronously, and the adapter is only created inside that callback.
        loadDataEnd = false;
        getCommodityList();// 获取搜索页面初始化的数据
        initListView();
        initData();
        initClick();


        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Makes the open drawer consume taps so they do not fall through to the list
                // beneath it.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The badge is refreshed on every resume, so it reflects a login or cart change made on
        // another screen; without a user it shows 0 and no request is sent.
        AppUserBean appUserBean = MyApplication.getAppUser();
        if (appUserBean == null) {
            goods_count.setText("0");
        } else {
            phone = appUserBean.getPhone();
            getGoodsList();
        }

    }

    /**
     * Fetches the user's cart and shows the sum of getCommodityNo across its items. Example: items
     * with 2 and 3 show "5", and an empty item list shows "0". A non-200 code or empty data leaves
     * the badge unchanged.
     */
    private void getGoodsList() {
        startLoading(SearchScreenActivity.this);
        //获取购物车商品数量
        RequestParams params = new RequestParams(MyApplication.url + "order/getShoppingList");
        params.addParameter("phone", phone);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response is an envelope whose code is compared as the string "200"; its data
                // field is itself JSON text, so it is parsed a second time.
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (appJsonBaseBean.getCode().equals("200")) {
                    if (appJsonBaseBean.getData() != null && !"".equals(appJsonBaseBean.getData())) {
                        CartBaseBean cartBaseBean = JSON.parseObject(appJsonBaseBean.getData(), CartBaseBean.class);
                        if (cartBaseBean != null) {
                            List<CartCommodityBean> beanList = JSON.parseArray(cartBaseBean.getCommodityList(), CartCommodityBean.class);
                            Log.e(TAG, "onSuccess: beanList=" + beanList);
                            int commodity_count = 0;
                            if (beanList != null && beanList.size() > 0) {
                                for (int i = 0; i < beanList.size(); i++) {
                                    commodity_count = commodity_count + beanList.get(i).getCommodityNo();

                                }
                                goods_count.setText("" + commodity_count);
                            } else {
                                goods_count.setText("" + commodity_count);
                            }

                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toastMessage(throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Closing the loader in onFinished hides it after success, error or cancel alike.
                stopLoading(SearchScreenActivity.this);
            }
        });
    }

    /**
     * Sets the hint texts for the top and bottom pull indicators and enables both directions:
     * pulling down reloads from page 1, pulling up requests the next page.
     */
    private void initListView() {
        ILoadingLayout startLabels = serachListview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = serachListview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
        serachListview.setMode(PullToRefreshBase.Mode.BOTH);
        serachListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) { //下拉刷新
                // Clears the rows and resets page to 0 so the following fetch asks for page 1 and
                // builds a fresh adapter; loadDataEnd is cleared so paging can resume.
                page = 0;
                if (commodityBeanList != null) {
                    commodityBeanList.clear();
                }
                if (searchCompleteAdapter != null) {
                    searchCompleteAdapter.notifyDataSetChanged();
                }
                loadDataEnd = false;
                getCommodityList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { //上拉加载更多
                // Without this check a pull-up after the last page would leave the refresh
                // indicator spinning, because no request is made.
                if (loadDataEnd) { //已经没有更多数据
                    serachListview.onRefreshComplete();
                    return;
                }
                getCommodityList();
            }
        });

    }

    /**
     * Rows of the most recently received page; cleared before each request and replaced by the
     * parsed response.
     */
    private List<CommodityBean> currentPageList;

    /**
     * 获取列表数据
     */
    private void getCommodityList() {
        // Each request gets its own loading dialog, closed in onFinished whatever the outcome.
        Dialog dialog = WeiboDialogUtils.createLoadingDialog(SearchScreenActivity.this, "加载中...");
        // Example: after pages 1 and 2 have loaded, page is 2, so a pull-up sends pageNo "3".
        page++;// 加载下一页， 所以+1

        if (currentPageList != null) { //清除上一页数据
            currentPageList.clear();
        }

        RequestParams params = new RequestParams(MyApplication.url + "commodity/searchCommodity"); //商品搜索
        // Every sort and filter field is sent on each request, so a change to any of them only
        // takes effect on the next call to this method.
        params.addParameter("searchKey", content);
        params.addParameter("sythesize", sythesize);
        params.addParameter("saleCount", saleCount);
        params.addParameter("price", price);
        params.addParameter("newProduct", newProduct);
        params.addParameter("promotion", promotion);
        params.addParameter("brand", brand);
        params.addParameter("classify", classify);
        params.addParameter("all", all);
        params.addParameter("pageNo", page + "");
        Log.e(TAG, "getCommodityList:" + "=================== classify=" + classify + "brand=" + brand);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean bean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (bean.getCode().equals("200")) {
                    if (bean.getData() != null) { //有数据返回

                        currentPageList = JSON.parseArray(bean.getData(), CommodityBean.class);
                        if (currentPageList != null && currentPageList.size() > 0) {
                            // Page 1 replaces the list contents and creates a new adapter over
                            // commodityBeanList and cartBeanList; later pages append to the same
                            // list and only notify the existing adapter.
                            if (page == 1) {
                                commodityBeanList.clear();

                                commodityBeanList.addAll(currentPageList);

                                searchCompleteAdapter = new SearchCompleteAdapter(mContext, commodityBeanList, cartBeanList);
                                serachListview.setAdapter(searchCompleteAdapter);
                            } else {
                                commodityBeanList.addAll(currentPageList);
                                searchCompleteAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page resets page to 0 and sets loadDataEnd, which blocks
                            // further pull-ups until a reload clears it.
                            page = 0;
                            toastMessage("没有数据");

                            loadDataEnd = true;
                        }
                    } else {
                        page = 0;
                        toastMessage("没有更多数据");

                        loadDataEnd = true;
                    }

                    // On a 200 response the refresh indicator is ended after a one-second delay.
                    serachListview.postDelayed(new Runnable() { //延时结束刷新状态
                        @Override
                        public void run() {
                            serachListview.onRefreshComplete();
                        }
                    }, 1000);

                } else {
                    // A non-200 code resets paging to page 1, shows the server message and ends
                    // the indicator at once.
                    page = 0;
                    toastMessage(bean.getMessage());
                    serachListview.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Undoes the earlier increment so a retry asks for the same page. Example: a
                // failed request for page 3 leaves page at 2.
                page--;
                serachListview.onRefreshComplete();
                toastMessage(throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                WeiboDialogUtils.closeDialog(dialog);
            }
        });
    }

    private void initClick() {
        // The back button is wired by BackUtil; every other view here is routed to onClick.
        BackUtil.backView(backBtn, this);
        searchBtn.setOnClickListener(this);
        searchScreenBtn.setOnClickListener(this);
        synthesizeBtn.setOnClickListener(this);
        newShippBtn.setOnClickListener(this);
        saleVolumeBtn.setOnClickListener(this);
        priceBtn.setOnClickListener(this);
        allShippBtn.setOnClickListener(this);
        allBrandBtn.setOnClickListener(this);
        allTypeBtn.setOnClickListener(this);
        haveShippBtn.setOnClickListener(this);
        saleBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        add_cart_btn.setOnClickListener(this);
        shipping_cart_btn.setOnClickListener(this);
    }


    private void initData() {

    }


    /**
     * 根据资源文件id获取Drawable
     */
    private Drawable getDrawableById(int drawableId) {
        // Bounds are set to the drawable's minimum size because setCompoundDrawables draws with
        // the bounds the drawable already has.
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 设置价格右边箭头灰色
     */
    private void setGrayText() {
        // Resets the price arrow to gray when a non-price sort is chosen.
        Drawable drawable = getDrawableById(R.drawable.sort_arrow_up_gray);
        priceBtnText.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 初始化选择项
     */
    private void initSelect() {
        // Clears the list and the four sort fields and turns the three sort labels black. It
        // leaves brand, classify, promotion and all untouched, so changing the sort keeps the
        // drawer filters. It does not reset loadDataEnd or the price arrow; callers handle those.
        page = 0;
        if (commodityBeanList != null) { //清空商品列表
            commodityBeanList.clear();
        }
        sythesize = "";
        saleCount = "";
        price = "";
        newProduct = "";
        synthesizeBtn.setTextColor(getResources().getColor(R.color.black));
        newShippBtn.setTextColor(getResources().getColor(R.color.black));
        saleVolumeBtn.setTextColor(getResources().getColor(R.color.black));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.shipping_cart_btn: //跳转到购物车页面
                // Opens MainActivity with the FlagFragment extra set to 6.
                Intent intent2 = new Intent(mContext, MainActivity.class);
                intent2.putExtra("FlagFragment", FlagFragment);
                startActivity(intent2);
                break;


            case R.id.add_cart_btn: //添加到购物车

                // The selection is validated in full before any request: it must be non-empty,
                // every quantity must be a multiple of its wholesale unit, and no quantity may
                // exceed its stock. The first failing item shows a toast and stops the process.
                if (cartBeanList.size() < 1) {
                    toastMessage("请输入所选商品数量");
                    return;
                }
                for (int i = 0; i < cartBeanList.size(); i++) {
                    CommodityBean bean = cartBeanList.get(i);
                    int count = bean.getSaleCount();
                    // Example: wholeSale "6" with count 14 gives 14 % 6 = 2, so the item is
                    // rejected; count 12 passes.
                    int wholeSale = Integer.parseInt(bean.getWholeSale());
                    if (count % wholeSale != 0) {
                        toastMessage(bean.getCommodityName() + "必须是" + bean.getWholeSale() + "倍批购");
                        return;
                    }
                }
                for (int i = 0; i < cartBeanList.size(); i++) {
                    CommodityBean bean = cartBeanList.get(i);
                    int count = bean.getSaleCount();
                    int remainder = Integer.parseInt(bean.getCommodityExitCount());
                    Log.e(TAG, "onClick: count=" + count + "remainder=" + remainder);
                    // Example: count 12 with stock "10" is rejected; with stock "12" it passes.
                    if (count > remainder) {
                        Log.e(TAG, "onClick+++++++++++++++++++: count=" + count + "remainder=" + remainder);
                        toastMessage(bean.getCommodityName() + "库存为" + bean.getCommodityExitCount());
                        return;
                    }
                }
                // Builds "id-count;" for each item. Example: id 12 with count 6 and id 30 with
                // count 2 give "12-6;30-2;".
                String commodityList = "";
                for (int j = 0; j < cartBeanList.size(); j++) {
                    commodityList += cartBeanList.get(j).getId() + "-" + cartBeanList.get(j).getSaleCount() + ";";
                }
                //判断是否登录
                checkIsLogin(commodityList);


                break;
            case R.id.confirm_btn://确定
                // Applies the drawer filters: reset to page 1, clear rows, close the drawer and
                // reload.
                page = 0;
                if (commodityBeanList != null) {
                    commodityBeanList.clear();
                }
                drawer.closeDrawer(Gravity.RIGHT);
                loadDataEnd = false;
                getCommodityList();
                break;
            case R.id.search_btn: //跳转到搜索页面
                Intent intent = new Intent(this, SearchActivity.class);
                // This screen finishes right after starting the search page, so it does not stay
                // in the back stack behind it.
                startActivityForResult(intent, 1);
                finish();
                break;
            case R.id.search_screen_btn: //打开筛选
                // Brand and category options are fetched again each time the drawer is opened,
                // using the current search key.
                getClassList();
                drawer.openDrawer(Gravity.RIGHT);
                break;
            case R.id.synthesize_btn: //综合
                // Order matters: the arrow goes gray, initSelect clears all sort fields and
                // labels, and then only this sort is set and highlighted before the reload. The
                // notify shows the emptied list while the request is in flight.
                setGrayText();
                initSelect();
                synthesizeBtn.setTextColor(getResources().getColor(R.color.red));
                sythesize = "1";
                loadDataEnd = false;
                getCommodityList();
                if (searchCompleteAdapter != null) {
                    searchCompleteAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.new_shipp_btn: //新品
                setGrayText();
                initSelect();
                newShippBtn.setTextColor(getResources().getColor(R.color.red));
                newProduct = "1";
                loadDataEnd = false;
                getCommodityList();
                if (searchCompleteAdapter != null) {
                    searchCompleteAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.sale_volume_btn: //销量
                setGrayText();
                initSelect();
                saleVolumeBtn.setTextColor(getResources().getColor(R.color.red));
                saleCount = "1";
                loadDataEnd = false;
                getCommodityList();
                if (searchCompleteAdapter != null) {
                    searchCompleteAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.price_btn: //价格

                // The price arrow is not grayed here; the branches below replace it with the arrow
                // for the new direction.
                initSelect();

                Drawable drawable;
                if (isSortPrice) {
                    isSortPrice = false;
                    drawable = getDrawableById(R.drawable.sort_arrow_down);
                    priceBtnText.setCompoundDrawables(null, null, drawable, null);
                    price = "0";
                } else if (!isSortPrice) {
                    isSortPrice = true;
                    drawable = getDrawableById(R.drawable.sort_arrow_up_red);
                    priceBtnText.setCompoundDrawables(null, null, drawable, null);
                    price = "1";
                }
                loadDataEnd = false;
                getCommodityList();
                if (searchCompleteAdapter != null) {
                    searchCompleteAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.all_shipp_btn: //all 全球直邮
                // Only the state and tag backgrounds change here; the value of all is sent on the
                // next confirm or reload. Tapping either shipping tag flips the same isAll state.
                if (isAll) {
                    allShippBtn.setBackgroundResource(R.drawable.search_normal);
                    haveShippBtn.setBackgroundResource(R.drawable.icon_screen_tag_bag);
                    isAll = false;
                    all = "1";
                } else {
                    allShippBtn.setBackgroundResource(R.drawable.icon_screen_tag_bag);
                    haveShippBtn.setBackgroundResource(R.drawable.search_normal);
                    isAll = true;
                    all = "";
                }

                break;
            case R.id.have_shipp_btn: //all 保税仓直邮
                // Follows the same transitions as the other shipping tag: from isAll true it
                // switches to all = "1", and from false it switches back to "".
                if (isAll) {  //选择的是全球直邮
                    haveShippBtn.setBackgroundResource(R.drawable.icon_screen_tag_bag);
                    allShippBtn.setBackgroundResource(R.drawable.search_normal);
                    all = "1";
                    isAll = false;

                } else { //选择的是保税仓直邮
                    haveShippBtn.setBackgroundResource(R.drawable.search_normal);
                    allShippBtn.setBackgroundResource(R.drawable.icon_screen_tag_bag);
                    all = "";
                    isAll = true;
                }

                break;
            case R.id.sale_btn: //all 优惠促销
                // Toggles promotion between "0" and "1"; like the other drawer tags it only takes
                // effect on the next reload.
                if (isPromotion) {
                    saleBtn.setBackgroundResource(R.drawable.search_normal);
                    promotion = "0";
                    isPromotion = false;
                } else {
                    saleBtn.setBackgroundResource(R.drawable.icon_screen_tag_bag);
                    promotion = "1";
                    isPromotion = true;

                }
                break;
            case R.id.all_brand_btn: //选择品牌

                // Expands or collapses the brand grid; this only happens when more than six brands
                // exist. A new adapter is built each time, with the current brand id and a fresh
                // listener, so a later pick still writes into brand.
                if (flag_brand) {
                    if (isShowBrand) {
                        brandAdapter = new BrandAdapter(mContext, currentBrandList, brand);
                        isShowBrand = false;
                        Drawable drawable1 = getResources().getDrawable(R.drawable.icon_type_no_selected);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        allBrandBtn.setCompoundDrawables(null, null, drawable1, null);
                    } else {
                        brandAdapter = new BrandAdapter(mContext, brandClassBeanList, brand);
                        isShowBrand = true;
                        Drawable drawable2 = getResources().getDrawable(R.drawable.arrow_up);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        allBrandBtn.setCompoundDrawables(null, null, drawable2, null);
                    }
                    brandGridview.setAdapter(brandAdapter);
                    brandAdapter.setBrandSelect(new BrandAdapter.BrandSelect() {
                        @Override
                        public void setSelectId(String brandId) {
                            // 选择的品牌id
                            brand = brandId;
                        }
                    });
                }

                break;
            case R.id.all_type_btn: //选择品种
                // Same expand and collapse for categories; a pick writes into classify, which
                // replaces any category id from the intent extras.
                if (flag_commdity) {
                    if (isShowType) {
                        typeAdapter = new SearchTypeAdapter(mContext, currentCommdityList, classify);
                        isShowType = false;
                        Drawable drawable1 = getResources().getDrawable(R.drawable.icon_type_no_selected);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        allTypeBtn.setCompoundDrawables(null, null, drawable1, null);
                    } else {
                        typeAdapter = new SearchTypeAdapter(mContext, commdityClassBeanList, classify);
                        isShowType = true;
                        Drawable drawable2 = getResources().getDrawable(R.drawable.arrow_up);
                        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                        allTypeBtn.setCompoundDrawables(null, null, drawable2, null);
                    }
                    typeGridview.setAdapter(typeAdapter);
                    typeAdapter.setTypeSelect(new SearchTypeAdapter.TypeSelect() {
                        @Override
                        public void setSelectId(String classifySecondId) {
                            // 选择的品种id
                            classify = classifySecondId;
                        }
                    });
                }

                break;
            case R.id.reset_btn: //重置
                // Clears the drawer filters, fetches the options again and reloads from page 1.
                // Sort fields are left as they are, so the current sort still applies.
                initSelectCondition();
                getClassList();
                loadDataEnd = false;
                getCommodityList();
                break;
        }

    }

    /**
     * Returns the live list, so changes made by the caller act directly on the pending selection.
     */
    public List<CommodityBean> getCartBeanList() {
        return cartBeanList;
    }

    /**
     * Inserts or updates the pending quantity for a commodity id. Where ids repeat, the last
     * matching index wins. Number "0" removes an existing entry or skips a new one. Any other
     * value must parse as an int. Example: id 7 with number "5" adds or updates one entry with
     * count 5.
     */
    public void saveEditData(String commodityName, int commodityId, String number, String wholeSale, String commodityExitCount) {
        if (cartBeanList != null) {
            int position = -1;
            for (int i = 0; i < cartBeanList.size(); i++) {
                if (cartBeanList.get(i).getId() == commodityId) {
                    position = i;
                }
            }
            if (position > -1) { //找到了当前商品
                if (number.equals("0")) { //数量0，删除商品
                    cartBeanList.remove(position);
                } else {
                    CommodityBean bean = cartBeanList.get(position);
                    bean.setCommodityName(commodityName);
                    bean.setId(commodityId);
                    bean.setSaleCount(Integer.parseInt(number));
                    bean.setCommodityExitCount(commodityExitCount);
                    bean.setWholeSale(wholeSale);
                }
            } else { //没有找到当前商品
                if (number.equals("0")) { //数量为0，不添加
                    return;
                } else {
                    CommodityBean bean = new CommodityBean();
                    bean.setCommodityName(commodityName);
                    bean.setId(commodityId);
                    bean.setSaleCount(Integer.parseInt(number));
                    bean.setCommodityExitCount(commodityExitCount);
                    bean.setWholeSale(wholeSale);
                    cartBeanList.add(bean);
                }
            }
        }
    }

    /**
     * 判断是否登录
     */
    private void checkIsLogin(final String commodityList) {
        AppUserBean appUserBean = MyApplication.getAppUser();
        if (appUserBean == null) {
            final MyDialog myDialog = new MyDialog(mContext, "您尚未登陆，是否登陆");
            myDialog.setConfirm("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    myDialog.dismiss();
                }
            });
            myDialog.setCancel("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        } else {
            String phone = appUserBean.getPhone();
            addToShopCartList(phone, commodityList);
        }
    }

    /**
     * 加入购物车
     */
    private void addToShopCartList(String phone, String commodityList) {
        Dialog dialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
        RequestParams params = new RequestParams(MyApplication.url + "order/buyAgain");
        params.addParameter("phone", phone);
        params.addParameter("commodityList", commodityList);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (appJsonBaseBean != null) {
                    if (appJsonBaseBean.getCode().equals("200")) {
                        toastMessage("添加成功");
                        getGoodsList();
                        Intent intent = new Intent(MyApplication.MAIN_ACTION); //广播<可选>更新商品数量
                        sendBroadcast(intent);

                        Intent intent_broad = new Intent(MyApplication.CART_ACTION); //广播<可选>更新数据
                        sendBroadcast(intent_broad);

                    } else {
                        toastMessage(appJsonBaseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toastMessage(throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                WeiboDialogUtils.closeDialog(dialog);
            }
        });
    }

    /**
     * 初始化筛选条件
     */
    private void initSelectCondition() {
        if (commodityBeanList != null) {
            commodityBeanList.clear();
        }
        page = 0;
        if ("search".equals(flag)) {
            classify = "";
        }
        promotion = "0";
        isPromotion = false;
        all = "";
        isAll = true;
        brand = "";

        allShippBtn.setBackgroundResource(R.drawable.search_normal);
        haveShippBtn.setBackgroundResource(R.drawable.search_normal);
        saleBtn.setBackgroundResource(R.drawable.search_normal);
    }

    /**
     * Loads brand and category options for the drawer. The search key is classfySecondId when
     * content is "" (category entry) and content otherwise.
     */
    private void getClassList() {
        startLoading(this);
        //获取筛选用的品牌和品种
        RequestParams params = new RequestParams(MyApplication.url + "commodity/getPromotion");
        if ("".equals(content)) {// 通过底部的分类跳转过来的
            Log.e(TAG, "getClassList: classfySecondId=" + classfySecondId);
            params.addParameter("searchKey", classfySecondId);
        } else { //从搜索页面跳转过来的
            params.addParameter("searchKey", content);
        }
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean bean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (bean.getCode().equals("200")) {
                    // The data field holds a brand list and a category list, each as JSON text
                    // that is parsed separately below.
                    CommdityClassBaseBean commdityBean = JSON.parseObject(bean.getData(), CommdityClassBaseBean.class);

                    brandClassBeanList = JSON.parseArray(commdityBean.getBrandList(), BrandClassBean.class);
                    if (brandClassBeanList != null && !"[]".equals(brandClassBeanList)) {
                        // Up to six brands are shown in full with expanding disabled. Example:
                        // nine brands show the first six through a subList view of the full list,
                        // and flag_brand is set so the expand button can reveal all nine.
                        if (brandClassBeanList.size() <= 6) {
                            brandAdapter = new BrandAdapter(mContext, brandClassBeanList, brand);
                            flag_brand = false;
                        } else {
                            currentBrandList = brandClassBeanList.subList(0, 6);
                            brandAdapter = new BrandAdapter(mContext, currentBrandList, brand);
                            flag_brand = true;
                        }
                        brandGridview.setAdapter(brandAdapter);
                        // The listener must be set on each new adapter, or picking a brand would
                        // no longer update brand.
                        brandAdapter.setBrandSelect(new BrandAdapter.BrandSelect() {
                            @Override
                            public void setSelectId(String brandId) {
                                // 选择的品牌id
                                brand = brandId;
                            }
                        });
                    }

                    // Categories come from the promotion list field and follow the same six-entry
                    // collapse rule as the brands, writing picks into classify.
                    commdityClassBeanList = JSON.parseArray(commdityBean.getPromotionList(), CommdityClassBean.class);
                    if (commdityClassBeanList != null && !"[]".equals(commdityClassBeanList)) {

                        if (commdityClassBeanList.size() <= 6) {
                            typeAdapter = new SearchTypeAdapter(mContext, commdityClassBeanList, classify);
                            flag_commdity = false;
                        } else {
                            currentCommdityList = commdityClassBeanList.subList(0, 6);
                            typeAdapter = new SearchTypeAdapter(mContext, currentCommdityList, classify);
                            flag_commdity = true;
                        }
                        typeGridview.setAdapter(typeAdapter);
                        typeAdapter.setTypeSelect(new SearchTypeAdapter.TypeSelect() {
                            @Override
                            public void setSelectId(String classifySecondId) {
                                classify = classifySecondId;
                            }
                        });
                    }

                } else {
                    // A non-200 code leaves the previous grids and flags in place and only shows
                    // the server message.
                    toastMessage(bean.getMessage());
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toastMessage(throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                stopLoading(SearchScreenActivity.this);
            }
        });
    }


}
