/*
 * Runs a catalog screen: a two-level category tree in an expandable list beside a paged
 * pull-to-refresh commodity list, with sort, filter and brand drop-down popups and an add-to-cart
 * action. On view creation it requests the first-level classes, then fetches each class's
 * second-level list one request at a time, and once the first classes arrive it loads page one of
 * commodities for the first class. Category clicks, sort choices and filter confirm or reset all
 * rewrite the shared query fields, set page to 0 and clear typeCommdityBeanList before calling
 * getCommodityList, which increments page and appends results. Adding to cart checks the logged-in
 * user and the wholesale multiple, posts the item, then sends two broadcasts.
 */
package com.galdetia.dinghuobao.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.search.SearchActivity;
import com.galdetia.dinghuobao.ui.adapter.type.TypeCommodityAdapter;
import com.galdetia.dinghuobao.ui.adapter.type.TypeExpandAdapter;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.bean.type.FirstClassBean;
import com.galdetia.dinghuobao.ui.bean.type.SecondClassBean;
import com.galdetia.dinghuobao.ui.bean.type.TypeCommdityBean;
import com.galdetia.dinghuobao.ui.dialog.MyDialog;
import com.galdetia.dinghuobao.ui.dialog.WeiboDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements View.OnClickListener so one onClick switch serves both the fixed header buttons and
 * the views inside the popups, which register this fragment as their listener each time a popup is
 * rebuilt.
 */
public class TypeFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "TypeFragment";

    private Context mContext;
    private View view;

    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.listview)
    PullToRefreshListView listview;
    @BindView(R.id.soft_btn)
    TextView softBtn;
    @BindView(R.id.soft_click_btn)
    LinearLayout softClickBtn;
    @BindView(R.id.brand_text)
    TextView brandText;
    @BindView(R.id.screen_text_btn)
    LinearLayout screenTextBtn;
    @BindView(R.id.expandable_list_view)
    ExpandableListView expandableListView;
    @BindView(R.id.screen_text)
    TextView screenText;
    @BindView(R.id.brand_text_btn)
    LinearLayout brandTextBtn;
    @BindView(R.id.pop_width_view)
    LinearLayout popWidthView;

    Unbinder unbinder;


    private TypeExpandAdapter expandAdapter;
    /**
     * Holds the first-level classes in server order; the group positions of the expandable list
     * index into this list.
     */
    private List<FirstClassBean> firstClassBeanList = new ArrayList<>();
    /**
     * Parallel to firstClassBeanList: entry i holds the second-level classes of first class i,
     * which onChildClick relies on when it reads get(groupPosition).get(childPosition).
     */
    private List<List<SecondClassBean>> secondListBeanList = new ArrayList<>();
    private PopupWindow softPopupWindow;
    private PopupWindow screenPopupWindow;
    private PopupWindow brandPopWindow;
    private TextView inStoreView;
    private TextView saleView;
    /**
     * The raw parsed first-class response, copied into firstClassBeanList and cleared before each
     * reload.
     */
    private List<FirstClassBean> currentFirstBeans;
    private List<SecondClassBean> secondClassBeanList;
    private TypeCommodityAdapter commodityAdapter;
    /**
     * Captured in onAttach rather than onCreateView; used only to send the broadcasts after a
     * successful add to cart.
     */
    private Context myContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.myContext = context;
    }

    public String[] groupStrings = {
            "西游记",
            "水浒传",
            "三国演义",
            "红楼梦"
    };
    public String[][] childStrings = {
            {"唐三藏", "孙悟空", "猪八戒", "沙和尚"},
            {"宋江", "林冲", "李逵", "鲁智深"},
            {"曹操", "刘备", "孙权", "诸葛亮", "周瑜"},
            {"贾宝玉", "林黛玉", "薛宝钗", "王熙凤"}
    };

    /**
     * Which sort row is highlighted when the sort popup is built: 1 to 5 match pop_soft,
     * pop_sales_volume, pop_new, pop_asc and pop_desc, and 0 (set by dismissScreenPop) highlights
     * none.
     */
    private int softFlag = 1;
    /**
     * Tag selection flags kept outside the popup, so initScreenPopwindow can restore the tag
     * backgrounds each time it rebuilds the view.
     */
    private boolean inStoreSelected = false;
    private boolean saleSelected = false;
    /**
     * The query fields from here to classifySecondId are sent as-is with every commodity request;
     * screenType and discount hold "1" while their tag is selected and "" otherwise.
     */
    private String sortType = "0";
    private String brandId = "";
    private String screenType = "";
    private String discount = "";
    private String classifyFirstId = "";
    private String classifySecondId = "";
    private List<TypeCommdityBean> typeCommdityBeanList = new ArrayList<>();
    /**
     * Last page requested; getCommodityList increments it before sending, so after a reset to 0
     * the request carries pageNo 1.
     */
    private int page = 0;
    private List<TypeCommdityBean> currentPageList;
    /**
     * Makes the first class the default category only on the first successful class load of this
     * fragment instance, so later loads keep the category the user picked.
     */
    private boolean isFirstLoading = true;
    private List<String> firstClassList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_type, container, false);
        mContext = getActivity();
        // Binding must come before initClick and initListView, which use the bound views.
        unbinder = ButterKnife.bind(this, view);
        initClick();
        // The class request is asynchronous, so its callback, which ends in getCommodityList, runs
        // after initAdapter below has created commodityAdapter.
        getFirstClassList();
        initListView();
        initAdapter();
        return view;
    }

    private void initListView() {
        // Arguments (true, false) select the header shown when pulling down; the later (false,
        // true) call selects the footer shown when pulling up.
        ILoadingLayout startLabels = listview.getLoadingLayoutProxy(true, false);

        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");

        ILoadingLayout endLabels = listview.getLoadingLayoutProxy(false, true);

        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");

        // BOTH enables pull-down, which restarts from page 1, and pull-up, which loads the next
        // page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page and emptying the list first makes the next request send pageNo 1
                // and replace, not append to, the shown items.
                page = 0;
                if (typeCommdityBeanList!=null){
                    typeCommdityBeanList.clear();
                    commodityAdapter.notifyDataSetChanged();
                }
                getCommodityList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page is left unchanged so getCommodityList advances it: after pages 1 and 2 are
                // loaded page is 2, and this sends pageNo 3.
                getCommodityList();
            }
        });
    }


    private void getFirstClassList() {
        // All three lists are emptied so a reload cannot append to old data; secondListBeanList
        // matters most because its entries are matched to first classes by position.
        if (currentFirstBeans != null) {
            currentFirstBeans.clear();
        }
        if (firstClassBeanList != null) {
            firstClassBeanList.clear();
        }
        if (secondListBeanList != null) {
            secondListBeanList.clear();
        }
        RequestParams params = new RequestParams(MyApplication.url + "commodity/firstClassList");
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                // Only a "200" code with non-empty data is handled; any other response leaves both
                // lists empty with no message.
                if (appJsonBaseBean != null && appJsonBaseBean.getCode().equals("200") && appJsonBaseBean.getData() != null && !"".equals(appJsonBaseBean.getData())) {
                    currentFirstBeans = JSON.parseArray(appJsonBaseBean.getData(), FirstClassBean.class);
                    if (currentFirstBeans != null && currentFirstBeans.size() > 0) {
                        firstClassBeanList.addAll(currentFirstBeans);
                        String firstId = firstClassBeanList.get(0).getId() + "";
                        if (firstId != null && !"".equals(firstId)) {
                            // Starts the sequential second-level chain at index 0;
                            // getSecondClassList moves on to the next index itself.
                            getSecondClassList(firstClassBeanList, 0);
                        }
                        for (int i = 0; i < firstClassBeanList.size(); i++) {
                        }
                        if (isFirstLoading) {
                            classifyFirstId = firstClassBeanList.get(0).getId() + "";
                            isFirstLoading = false;
                        }
                        // The commodity load starts now, alongside the second-level chain, without
                        // waiting for the category tree to be built.
                        getCommodityList();
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyApplication.toastMessage(getActivity(), ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // Loads the second-level classes of each first-level class one after another, then builds the expandable list
    private void getSecondClassList(List<FirstClassBean> firstClassBeanList, final int i) {
        RequestParams params = new RequestParams(MyApplication.url + "commodity/secondClassList");
        // The class at index i decides which second-level list is requested and where it is
        // appended.
        params.addParameter("firstClassId", firstClassBeanList.get(i).getId() + "");
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                // On a non-200 reply or a network error the chain stops here and the expandable
                // list adapter is never built.
                if (appJsonBaseBean != null && appJsonBaseBean.getCode().equals("200")) {
                    secondClassBeanList = JSON.parseArray(appJsonBaseBean.getData(), SecondClassBean.class);
                    if (secondClassBeanList == null) { // no second-level classes
                        // An empty list is stored instead of null so the position in
                        // secondListBeanList still lines up with the first class.
                        secondClassBeanList = new ArrayList<>();
                    }
                    // Each request starts only after the previous one succeeds, so entries arrive
                    // in index order: with 3 first classes the requests run for i = 0, 1, 2 and
                    // the adapter is built after the third.
                    secondListBeanList.add(secondClassBeanList);
                    if (i < firstClassBeanList.size() - 1) {
                        getSecondClassList(firstClassBeanList, i + 1);
                    } else {
                        expandAdapter = new TypeExpandAdapter(firstClassBeanList, secondListBeanList, mContext);
                        expandableListView.setAdapter(expandAdapter);
                        // Opening group 0 matches the default classifyFirstId set from the first
                        // class.
                        expandableListView.expandGroup(0);
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getCommodityList() {
        MyApplication.startLoading(getActivity());
        // Two loading indicators are shown, the global one and this dialog; onFinished closes both
        // on success and on error.
        final Dialog dialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
        // Incremented before the parameters are built, so pageNo carries the new value.
        page++;
        if (currentPageList != null) {
            // typeCommdityBeanList received its own copy of the items through addAll, so clearing
            // the previous page here does not remove shown items.
            currentPageList.clear();
        }
        RequestParams params = new RequestParams(MyApplication.url + "commodity/classificationQuery");
        params.addParameter("sortType", sortType);
        params.addParameter("brandId", brandId);
        params.addParameter("screenType", screenType);
        params.addParameter("discount", discount);
        params.addParameter("classifyFirstId", classifyFirstId);
        params.addParameter("classifySecondId", classifySecondId);
        params.addParameter("pageNo", page + "");
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (appJsonBaseBean.getCode().equals("200")) {
                    if (appJsonBaseBean.getData() != null) {
                        currentPageList = JSON.parseArray(appJsonBaseBean.getData(), TypeCommdityBean.class);
                        if (currentPageList != null && currentPageList.size() > 0) {
                            // Appends rather than replaces, which is how pull-up paging
                            // accumulates pages in the shared list the adapter displays.
                            typeCommdityBeanList.addAll(currentPageList);
                            commodityAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page undoes the increment: if page 3 comes back empty page
                            // returns to 2, and the next pull-up asks for 3 again.
                            page--;
                            MyApplication.toastMessage(getActivity(), "没有数据");
                        }
                        // The add-to-cart listener is set again after each response that carries
                        // data; every add request from a row goes through checkIsLogin.
                        commodityAdapter.setAddToShopCartListener(new TypeCommodityAdapter.AddToShopCartListener() {
                            @Override
                            public void addToShopCart(int id, String number, String wholeSale, String name) {
                                checkIsLogin(id, number, wholeSale, name);
                            }
                        });
                    }
                } else {
                    // Any non-200 reply resets paging, so the next pull-up requests page 1.
                    page = 0;
                    MyApplication.toastMessage(getActivity(), appJsonBaseBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyApplication.toastMessage(getActivity(), ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                MyApplication.stopLoading(getActivity());
                WeiboDialogUtils.closeDialog(dialog);
                // The refresh header or footer is released one second after the request ends, on
                // success and on failure alike.
                listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listview != null) { // the view may be gone by now
                            listview.onRefreshComplete();
                        }
                    }
                }, 1000);
            }
        });
    }

    private void initAdapter() {
        // The adapter holds this same list instance, so every clear or addAll on
        // typeCommdityBeanList followed by notifyDataSetChanged updates the view; assigning a new
        // list to the field would leave the adapter on the old one.
        commodityAdapter = new TypeCommodityAdapter(mContext, typeCommdityBeanList);
        listview.setAdapter(commodityAdapter);
    }


    private void initClick() {
        // The four header buttons all go through the onClick switch below.
        searchBtn.setOnClickListener(this);
        softClickBtn.setOnClickListener(this);
        brandTextBtn.setOnClickListener(this);
        screenTextBtn.setOnClickListener(this);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // A group click selects a first class and clears any second-level choice, so the
                // query covers the whole first class.
                FirstClassBean bean = firstClassBeanList.get(groupPosition);
                classifyFirstId = bean.getId() + "";
                classifySecondId = "";
                page = 0;
                if (typeCommdityBeanList != null) {
                    typeCommdityBeanList.clear();
                }
                getCommodityList();
                // Notifying straight after the clear shows an empty list at once; the request is
                // asynchronous and its results appear later.
                commodityAdapter.notifyDataSetChanged();
                expandAdapter.setSelectGroupPosition(groupPosition);
                expandAdapter.setSelectChildPosition(-1);
                expandAdapter.notifyDataSetChanged();
                // Returning false lets ExpandableListView still run its own expand or collapse for
                // the group.
                return false;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                classifyFirstId = firstClassBeanList.get(groupPosition).getId() + "";
                // Reads the child list at the group's position, which depends on
                // secondListBeanList matching firstClassBeanList index for index.
                classifySecondId = secondListBeanList.get(groupPosition).get(childPosition).getId() + "";
                page = 0;
                if (typeCommdityBeanList != null) {
                    typeCommdityBeanList.clear();
                }
                getCommodityList();
                commodityAdapter.notifyDataSetChanged();
                expandAdapter.setSelectChildPosition(childPosition);
                expandAdapter.notifyDataSetChanged();
                // Returning true marks the child click as handled.
                return true;
            }
        });
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps one group open: while the new group is expanded, every group at another
                // position is collapsed.
                for (int j = 0; j < expandAdapter.getGroupCount(); j++) {

                    if (groupPosition != j && expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.collapseGroup(j);
                    }

                }
            }


        });

    }

    private void initSoftPopwindow() {
        View softView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_soft, null, false);
        // The popup takes its width from popWidthView and its height from the list, measured at
        // click time when both views are laid out.
        softPopupWindow = new PopupWindow(softView, popWidthView.getWidth(), listview.getHeight());
        softPopupWindow.setFocusable(true);
        softPopupWindow.setTouchable(true);
        // A background drawable (transparent colour 0) is set so that touches outside the popup
        // can dismiss it.
        softPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        softPopupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        softPopupWindow.update();
        // Touches that no clickable child consumes reach this listener, so tapping an empty part
        // of the popup closes it and drops the window; returning false leaves the event
        // unconsumed.
        softView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (softPopupWindow != null && softPopupWindow.isShowing()) {
                    softPopupWindow.dismiss();
                    softPopupWindow = null;
                }
                return false;
            }
        });
        TextView softPopview = (TextView) softView.findViewById(R.id.pop_soft);
        TextView salesVolume = (TextView) softView.findViewById(R.id.pop_sales_volume);
        TextView newView = (TextView) softView.findViewById(R.id.pop_new);
        TextView ascView = (TextView) softView.findViewById(R.id.pop_asc);
        TextView descView = (TextView) softView.findViewById(R.id.pop_desc);

        Drawable drawable = getResources().getDrawable(R.drawable.icon_type_pop_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // The popup is rebuilt on every opening, so this highlight always follows the current
        // softFlag; with softFlag 0 no row is marked.
        if (softFlag == 1) {
            softPopview.setTextColor(getResources().getColor(R.color.red));
            softPopview.setCompoundDrawables(null, null, drawable, null);
        } else if (softFlag == 2) {
            salesVolume.setTextColor(getResources().getColor(R.color.red));
            salesVolume.setCompoundDrawables(null, null, drawable, null);
        } else if (softFlag == 3) {
            newView.setTextColor(getResources().getColor(R.color.red));
            newView.setCompoundDrawables(null, null, drawable, null);
        } else if (softFlag == 4) {
            ascView.setTextColor(getResources().getColor(R.color.red));
            ascView.setCompoundDrawables(null, null, drawable, null);
        } else if (softFlag == 5) {
            descView.setTextColor(getResources().getColor(R.color.red));
            descView.setCompoundDrawables(null, null, drawable, null);
        }

        // Each sort row maps to a pop_* case in onClick, which sets sortType and reloads.
        softPopview.setOnClickListener(this);
        salesVolume.setOnClickListener(this);
        newView.setOnClickListener(this);
        ascView.setOnClickListener(this);
        descView.setOnClickListener(this);

    }

    private void initBrandPopWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_window_brand, null, false);
        // Sized like the other popups; apart from touch-to-dismiss, no item handlers are attached
        // here.
        brandPopWindow = new PopupWindow(view, popWidthView.getWidth(), listview.getHeight());
        brandPopWindow.setFocusable(true);
        brandPopWindow.setTouchable(true);
        brandPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        brandPopWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        brandPopWindow.update();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (brandPopWindow != null && brandPopWindow.isShowing()) {
                    brandPopWindow.dismiss();
                    brandPopWindow = null;
                }
                return false;
            }
        });
    }

    private void initScreenPopwindow() {
        View screenPopView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_screen, null, false);
        screenPopupWindow = new PopupWindow(screenPopView, popWidthView.getWidth(), listview.getHeight());
        screenPopupWindow.setFocusable(true);
        screenPopupWindow.setTouchable(true);
        screenPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        screenPopupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        screenPopupWindow.update();
        screenPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (screenPopupWindow != null && screenPopupWindow.isShowing()) {
                    screenPopupWindow.dismiss();
                    screenPopupWindow = null;
                }
                return false;
            }
        });

        // Kept in fields because clearInStore, clearSale, choiceInStore and choiceSale change
        // these views, so those methods need this popup to have been built first.
        inStoreView = (TextView) screenPopView.findViewById(R.id.just_in_store_btn);
        saleView = (TextView) screenPopView.findViewById(R.id.sale_btn);
        TextView resetView = (TextView) screenPopView.findViewById(R.id.reset_btn);
        TextView confirmView = (TextView) screenPopView.findViewById(R.id.confirm_btn);

        // Restores the tag look from the saved flags, since the popup view is new each time.
        if (inStoreSelected) {
            inStoreView.setBackgroundResource(R.drawable.icon_screen_tag_bag);
        }
        if (saleSelected) {
            saleView.setBackgroundResource(R.drawable.icon_screen_tag_bag);
        }

        inStoreView.setOnClickListener(this);
        saleView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }


    private void dismissSoftPop() {
        // Marks the sort button active and the filter label inactive, the reverse of
        // dismissScreenPop.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_type_selected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        softBtn.setTextColor(getResources().getColor(R.color.red));
        softBtn.setCompoundDrawables(null, null, drawable, null);
        Drawable drawable1 = getResources().getDrawable(R.drawable.icon_type_no_selected);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        screenText.setTextColor(getResources().getColor(R.color.text_default));
        screenText.setCompoundDrawables(null, null, drawable1, null);
        // The tag flags are cleared so the next filter popup opens with both tags unselected.
        inStoreSelected = false;
        saleSelected = false;
        if (softPopupWindow != null && softPopupWindow.isShowing()) {
            softPopupWindow.dismiss();
            softPopupWindow = null;
        }
    }

    private void dismissScreenPop() {
        // Marks the filter label active and the sort button inactive.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_type_selected);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        screenText.setTextColor(getResources().getColor(R.color.red));
        screenText.setCompoundDrawables(null, null, drawable, null);
        Drawable drawable1 = getResources().getDrawable(R.drawable.icon_type_no_selected);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        softBtn.setTextColor(getResources().getColor(R.color.text_default));
        softBtn.setCompoundDrawables(null, null, drawable1, null);
        // Zero makes the next sort popup highlight no row.
        softFlag = 0;
        if (screenPopupWindow != null && screenPopupWindow.isShowing()) {
            screenPopupWindow.dismiss();
            screenPopupWindow = null;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views when the view is destroyed, which is why the delayed
        // refresh callback checks listview for null.
        unbinder.unbind();
    }

    /**
     * Each of these four helpers sets a flag and the matching tag background together, keeping the
     * two in step.
     */
    private void clearInStore() {
        inStoreSelected = false;
        inStoreView.setBackgroundResource(R.drawable.search_normal);
    }

    private void clearSale() {
        saleSelected = false;
        saleView.setBackgroundResource(R.drawable.search_normal);
    }

    private void choiceInStore() {
        inStoreSelected = true;
        inStoreView.setBackgroundResource(R.drawable.icon_screen_tag_bag);
    }

    private void choiceSale() {
        saleSelected = true;
        saleView.setBackgroundResource(R.drawable.icon_screen_tag_bag);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                Intent intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.soft_click_btn:
                // Each header button toggles its popup: a visible one is dismissed, otherwise a
                // new one is built and shown below the button. Dismissing here keeps the field
                // set, but a hidden window fails the isShowing check, so the next click rebuilds
                // it.
                if (softPopupWindow != null && softPopupWindow.isShowing()) {
                    softPopupWindow.dismiss();
                } else {
                    initSoftPopwindow();
                    softPopupWindow.showAsDropDown(softClickBtn);
                }
                break;
            case R.id.brand_text_btn:
                if (brandPopWindow != null && brandPopWindow.isShowing()) {
                    brandPopWindow.dismiss();
                } else {
                    initBrandPopWindow();
                    brandPopWindow.showAsDropDown(brandTextBtn);
                }
                break;
            case R.id.screen_text_btn:
                if (screenPopupWindow != null && screenPopupWindow.isShowing()) {
                    screenPopupWindow.dismiss();
                } else {
                    initScreenPopwindow();
                    screenPopupWindow.showAsDropDown(screenTextBtn);
                }
                break;
            // Tag clicks only change state and the query field; nothing reloads until confirm or
            // reset.
            case R.id.just_in_store_btn:
                if (inStoreSelected) {
                    clearInStore();
                    screenType = "";
                } else {
                    choiceInStore();
                    screenType = "1";
                }
                break;
            case R.id.sale_btn:
                if (saleSelected) {
                    clearSale();
                    discount = "";
                } else {
                    choiceSale();
                    discount = "1";
                }
                break;
            // Reset clears both tags and their query fields, then restarts from page 1 with the
            // filter label marked.
            case R.id.reset_btn:
                clearInStore();
                clearSale();
                discount = "";
                screenType = "";
                initCommodityList();
                dismissScreenPop();
                getCommodityList();
                commodityAdapter.notifyDataSetChanged();
                break;
            // Confirm reloads from page 1 using whatever screenType and discount the tag clicks
            // left.
            case R.id.confirm_btn:
                initCommodityList();
                dismissScreenPop();
                getCommodityList();
                commodityAdapter.notifyDataSetChanged();
                break;
            // Each sort row sets sortType "0" to "4" and softFlag one higher; clearData runs
            // before getCommodityList so the request sends pageNo 1.
            case R.id.pop_soft:
                sortType = "0";
                clearData();
                getCommodityList();
                softFlag = 1;
                dismissSoftPop();
                break;
            case R.id.pop_sales_volume:
                sortType = "1";
                clearData();
                getCommodityList();
                softFlag = 2;
                dismissSoftPop();
                break;
            case R.id.pop_new:
                sortType = "2";
                clearData();
                getCommodityList();
                softFlag = 3;
                dismissSoftPop();
                break;
            case R.id.pop_asc:
                sortType = "3";
                clearData();
                getCommodityList();
                softFlag = 4;
                dismissSoftPop();
                break;
            case R.id.pop_desc:
                sortType = "4";
                clearData();
                getCommodityList();
                softFlag = 5;
                dismissSoftPop();
                break;
            default:
                break;
        }
    }

    /**
     * Sets page to 0 and empties the shared list so the next getCommodityList starts at page 1.
     */
    private void clearData() {
        page = 0;
        if (typeCommdityBeanList != null) {
            typeCommdityBeanList.clear();
        }
    }

    /**
     * Does the same reset as clearData; the filter confirm and reset cases use this one.
     */
    private void initCommodityList() {
        page = 0;
        if (typeCommdityBeanList != null) {
            typeCommdityBeanList.clear();
        }
    }


    private void checkIsLogin(int id, String number, String wholeSale, String name) {
        AppUserBean appUserBean = MyApplication.getAppUser();
        // With no stored user the item is not added; a dialog offers to open the login screen
        // instead.
        if (appUserBean == null) {
            final MyDialog myDialog = new MyDialog(mContext, "您尚未登陆，是否登陆");
            myDialog.setConfirm("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    myDialog.dismiss();
                }
            });
            myDialog.setCancel("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        } else {
            String phone = appUserBean.getPhone();
            // The amount must be non-empty and at least 1, and an exact multiple of the wholesale
            // unit: number "12" with wholeSale "6" gives 12 % 6 = 0 and is added, while "10" shows
            // the multiple message.
            if (!number.equals("")&&Integer.parseInt(number) >= 1) {
                // An empty wholeSale skips the modulo and goes to the multiple message.
                if (!TextUtils.isEmpty(wholeSale)&&Integer.parseInt(number) % Integer.parseInt(wholeSale) == 0) {
                    addToShopCartList(phone, id, number);
                } else {
                    MyApplication.toastMessage(getActivity(), name + "必须" + wholeSale + "倍批购");
                }
            } else {
                MyApplication.toastMessage(getActivity(), "商品数量必须大于0");
            }
        }
    }

    private void addToShopCartList(String phone, int id, String number) {
        final Dialog dialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
        RequestParams params = new RequestParams(MyApplication.url + "order/addToCat");
        // Posts the commodity id, the count as entered and the user's phone.
        params.addParameter("commodityID", id);
        params.addParameter("commodityCount", number);
        params.addParameter("phone", phone);
        params.setConnectTimeout(MyApplication.connect_time);
        params.setCacheMaxAge(MyApplication.cache_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (appJsonBaseBean != null) {
                    if (appJsonBaseBean.getCode().equals("200")) {
                        MyApplication.toastMessage(getActivity(), "添加成功");
                        // A successful add sends MAIN_ACTION and then CART_ACTION through the
                        // context saved in onAttach.
                        Intent intent_broad = new Intent(MyApplication.MAIN_ACTION);
                        myContext.sendBroadcast(intent_broad);
                        Intent intent_cart = new Intent(MyApplication.CART_ACTION);
                        myContext.sendBroadcast(intent_cart);
                    } else
                        MyApplication.toastMessage(getActivity(), appJsonBaseBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyApplication.toastMessage(getActivity(), ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The loading dialog is closed on every outcome, since onFinished follows both
                // success and error.
                WeiboDialogUtils.closeDialog(dialog);
            }
        });
    }
}
