/*
 * Shows the logged-in user's shopping cart: it fetches the cart from the server, lists buyable and
 * expired items through two adapters, keeps a selection for checkout or batch deletion, and
 * updates a cart-count badge owned by the host activity. Each network call is an xUtils post whose
 * callback parses the reply with fastjson and then changes the lists the adapters were built on
 * before notifying them. Loading appends to those lists, so every reload path calls clearData
 * before getGoodsList. The IsBatchDelete flag decides whether the bottom button settles the
 * selection or deletes it. Views must be bound before initView and initClick run, and the cart
 * broadcast receiver is registered per view and unregistered with it.
 */
package com.galdetia.dinghuobao.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.global.customView.listView.MyListView;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.activity.order.ConfirmOrderActivity;
import com.galdetia.dinghuobao.ui.adapter.shoppingCart.LoseGoodsAdapter;
import com.galdetia.dinghuobao.ui.adapter.shoppingCart.ShoppingCartAdapter;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.bean.cart.CartBaseBean;
import com.galdetia.dinghuobao.ui.bean.cart.CartCommodityBean;
import com.galdetia.dinghuobao.ui.bean.cart.CartCommodityLoseBean;
import com.galdetia.dinghuobao.ui.bean.cart.CartTotalBean;
import com.galdetia.dinghuobao.ui.dialog.MyDialog;
import com.galdetia.dinghuobao.ui.dialog.WeiboDialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述:购物车fragment
 */

public class ShoppingCartFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Not bound by ButterKnife: it is looked up in the host activity's layout in onAttach, and
     * only when the host is MainActivity, so otherwise it stays null.
     */
    TextView cartTextView;
    @BindView(R.id.shopping_listview)
    MyListView shoppingListview;
    @BindView(R.id.lose_layout)
    RelativeLayout lose_layout;
    @BindView(R.id.all_checked)
    CheckBox allChecked;
    @BindView(R.id.lose_shipp_listview)
    MyListView loseShippListview;
    Unbinder unbinder;
    @BindView(R.id.delete_btn)
    TextView deleteBtn;
    @BindView(R.id.discount_price)
    TextView discount_price_text;
    @BindView(R.id.totle_money)
    TextView totle_money;
    @BindView(R.id.close_an_accounts_btn)
    TextView closeAnAccountsBtn;
    @BindView(R.id.delete_lose_btn)
    TextView deleteLoseBtn;
    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;
    private Context mContext;
    private ShoppingCartAdapter adapter;
    /**
     * Shared by reference with ShoppingCartAdapter, so it is only ever cleared or appended in
     * place; reassigning it would detach the adapter from the data shown here.
     */
    private List<CartCommodityBean> cartCommodityBeanList = new ArrayList<>();
    private LoseGoodsAdapter loseGoodsAdapter;
    /**
     * Shared in the same way with LoseGoodsAdapter; its ids are joined to clear expired goods in
     * bulk.
     */
    private List<CartCommodityLoseBean> cartCommodityLoseBeanList = new ArrayList<>();
    private static final String TAG = "ShoppingCartFragment";
    private AppUserBean appUserBean;
    /**
     * Holds the items parsed from the latest server reply only, unlike cartCommodityBeanList,
     * which accumulates; the empty-cart and select-all checks read these per-reply lists.
     */
    private List<CartCommodityBean> currentCartCommodityBeanList;
    private List<CartCommodityLoseBean> currentCartCommodityLoseBeanList;
    //结算数据拼接字符串
    private String calculate = "";
    /**
     * Created in onAttach but registered in onCreateView, so it exists before any view needs it
     * and is tied to the view's lifetime.
     */
    private BroadcastReceiver broadcastReceiver;
    //点击结算时传递的已结算参数
    private List<CartCommodityBean> commodityCalculateBeanList = new ArrayList<>();
    private boolean isFirstSelectAll = true;
    private int count;
    private boolean isFirstCreate = true;

    /**
     * Runs before onCreateView, so the badge view and the receiver are ready when the view is
     * built and the first load is started.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            cartTextView = (TextView) ((MainActivity) context).findViewById(R.id.goods_count);
        }
        // On a cart-changed broadcast, it empties every list, requests the cart again and unchecks
        // every row, so the selection cannot point at beans that were just replaced.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                clearData();
                getGoodsList();
                //取消全选
                adapter.setCheckedAll(false);
                Log.e(TAG, "onReceive:  我不应该执行");
            }
        };
    }

    /**
     * Builds the view, wires adapters and listeners, then either prompts the user to log in
     * (hiding the expired-goods area) or starts the first cart load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        // Binding must come first, because initView and initClick dereference the bound list
        // views, checkbox and buttons.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // registered with the view, as onDestroyView unregisters it
        IntentFilter intentFilter = new IntentFilter(MyApplication.CART_ACTION);
        mContext.registerReceiver(broadcastReceiver, intentFilter);
        // initView creates the adapter that initClick then attaches callbacks to, so this order
        // cannot be swapped.
        initView();
        initClick();
        // A null user means not logged in; in that case no request is sent, and the dialog offers
        // to open LoginActivity.
        appUserBean = MyApplication.getAppUser();
        if (appUserBean == null) {
            lose_layout.setVisibility(View.GONE);//没有登陆，隐藏失效商品
            final MyDialog myDialog = new MyDialog(mContext, "您尚未登陆，是否登陆");
            myDialog.setConfirm("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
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
            //获取购物车列表
            getGoodsList();
            isFirstCreate = false;
        }
        //监听下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        return view;
    }

    /**
     * 获取购物车列表
     */
    public void getGoodsList() {
        // Only the per-reply lists are reset here; the adapter-backed lists are appended to
        // further down, so a caller wanting a fresh view has to run clearData first.
        if (currentCartCommodityBeanList != null) {
            currentCartCommodityBeanList.clear();
        }
        if (currentCartCommodityLoseBeanList != null) {
            currentCartCommodityLoseBeanList.clear();
        }
        // The loading dialog is closed in onFinished, which also stops the pull-to-refresh
        // spinner.
        final android.app.Dialog dialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
        RequestParams params = new RequestParams(MyApplication.url + "order/getShoppingList");
        // 设置连接超时时间
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        //判断是否登陆
        final AppUserBean appUserBean = MyApplication.getAppUser();
        // Without a logged-in user nothing is posted, and onFinished never runs for this call.
        if (appUserBean != null) {
            params.addParameter("phone", appUserBean.getPhone());
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    //解析返回的数据
                    AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                    // Only code "200" counts as success; a null or empty data field leaves every
                    // list and view as it was.
                    if (appJsonBaseBean.getCode().equals("200")) {
                        if (appJsonBaseBean.getData() != null && !"".equals(appJsonBaseBean.getData())) {
                            CartBaseBean cartBaseBean = JSON.parseObject(appJsonBaseBean.getData(), CartBaseBean.class);
                            if (cartBaseBean != null) {
                                CartTotalBean cartTotalBean = JSON.parseObject(cartBaseBean.getCcommodity(), CartTotalBean.class);
                                if (cartTotalBean != null) {
                                    //购物车总真实价格/优惠
                                    double allPrice = cartTotalBean.getCartRealPrice() - cartTotalBean.getCounpPrice();
                                }
                                //解析Json数组
                                currentCartCommodityBeanList = JSON.parseArray(cartBaseBean.getCommodityList(), CartCommodityBean.class);
                                // Appends rather than replaces, because the adapter holds this
                                // same list instance.
                                if (currentCartCommodityBeanList != null && currentCartCommodityBeanList.size() != 0) {
                                    cartCommodityBeanList.addAll(currentCartCommodityBeanList);
                                }
                                adapter.notifyDataSetChanged();
                                //设置购物车商品总数目
                                int commodity_count = 0;
                                // The badge shows the total quantity, not the number of rows: rows
                                // with quantities 2 and 3 give "5".
                                if (cartCommodityBeanList.size() > 0) {
                                    for (int i = 0; i < cartCommodityBeanList.size(); i++) {
                                        commodity_count = commodity_count + cartCommodityBeanList.get(i).getCommodityNo();
                                    }
                                }
                                cartTextView.setText(commodity_count + "");
                                // Expired goods are parsed from a separate field of the same
                                // reply, and their panel is shown only when at least one came
                                // back.
                                currentCartCommodityLoseBeanList = JSON.parseArray(cartBaseBean.getCommodityLoseList(), CartCommodityLoseBean.class);
                                if (currentCartCommodityLoseBeanList != null && currentCartCommodityLoseBeanList.size() != 0) {
                                    cartCommodityLoseBeanList.addAll(currentCartCommodityLoseBeanList);
                                    lose_layout.setVisibility(View.VISIBLE);
                                } else {
                                    lose_layout.setVisibility(View.GONE);
                                }
                                loseGoodsAdapter.notifyDataSetChanged();
                                //判断是否购物车内失效商品和可购买商品数目都为0  显示没有数据页面
                                if ((currentCartCommodityBeanList == null || currentCartCommodityBeanList.size() == 0)
                                        && (currentCartCommodityLoseBeanList == null || currentCartCommodityLoseBeanList.size() == 0)) {
                                    // The empty-cart page appears only when both the buyable and
                                    // the expired lists from this reply are empty or missing.
                                    no_data_layout.setVisibility(View.VISIBLE);
                                } else {
                                    no_data_layout.setVisibility(View.GONE);
                                }
                                //如果购物车内可购买商品为0  全选按钮置空并且不可选
                                if (currentCartCommodityBeanList == null || currentCartCommodityBeanList.size() == 0) {
                                    // With nothing buyable, select-all is unchecked and made
                                    // unclickable, so it cannot enter a selected state that has no
                                    // rows to select.
                                    allChecked.setChecked(false);
                                    allChecked.setClickable(false);
                                } else {
                                    allChecked.setClickable(true);
                                }
                            }
                        }
                    } else {
                        // Any non-200 code shows the server's message and leaves the current lists
                        // untouched.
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
                    // onFinished follows both success and error, so the dialog and spinner are
                    // cleared either way.
                    WeiboDialogUtils.closeDialog(dialog);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }

    }

    /**
     * 监听回调
     */
    private void initClick() {
        // The adapter reports each check, uncheck or quantity change for a row here;
        // commodityCalculateBeanList is kept as copies of the selected rows, matched by
        // commodityInformationId, with the reported quantity.
        adapter.setCommitInfoListener(new ShoppingCartAdapter.CommitInfoListener() {
            @Override
            public void getCommodityInfo(boolean isSelect, int number, CartCommodityBean bean) {
                count++;
                if (isSelect) {
                    // If nothing is selected yet, a copy carrying the reported quantity is added
                    // directly.
                    if (commodityCalculateBeanList.size() < 1) {   //判断集合是否大于0,不大于0直接添加商品进入集合
                        CartCommodityBean bean1 = new CartCommodityBean();
                        bean1.setCommodityInformationId(bean.getCommodityInformationId());
                        bean1.setCommodityNo(number);
                        bean1.setCommodityPrice(bean.getCommodityPrice());
                        bean1.setCommodityDiscountPrice(bean.getCommodityDiscountPrice());
                        bean1.setCommodityImgUrl(bean.getCommodityImgUrl());
                        bean1.setId(bean.getId());
                        bean1.setCommodityName(bean.getCommodityName());
                        bean1.setWholeSale(bean.getWholeSale());
                        commodityCalculateBeanList.add(bean1);
                    } else {  //集合中有数据
                        // Otherwise a fresh copy is built, entries with the same
                        // commodityInformationId are removed, and the copy is appended; a
                        // reselected item or a changed quantity therefore ends up as one new entry
                        // at the end of the list.
                        CartCommodityBean bean2 = null;
                        for (int i = 0; i < commodityCalculateBeanList.size(); i++) {
                            bean2 = new CartCommodityBean();
                            bean2.setCommodityInformationId(bean.getCommodityInformationId());
                            bean2.setCommodityNo(number);
                            bean2.setCommodityPrice(bean.getCommodityPrice());
                            bean2.setCommodityDiscountPrice(bean.getCommodityDiscountPrice());
                            bean2.setCommodityImgUrl(bean.getCommodityImgUrl());
                            bean2.setId(bean.getId());
                            bean2.setCommodityName(bean.getCommodityName());
                            bean2.setWholeSale(bean.getWholeSale());
                            if (commodityCalculateBeanList.get(i).getCommodityInformationId() == bean.getCommodityInformationId()) {
                                commodityCalculateBeanList.remove(commodityCalculateBeanList.get(i));
                            }
                        }
                        commodityCalculateBeanList.add(bean2);
                    }
                } else {
                    // On uncheck, every entry with the matching id is removed; lowering size and
                    // stepping i back makes the element that shifted into slot i get checked too.
                    int size = commodityCalculateBeanList.size();
                    for (int i = 0; i < size; i++) {
                        if (commodityCalculateBeanList.get(i).getCommodityInformationId() == bean.getCommodityInformationId()) {
                            commodityCalculateBeanList.remove(commodityCalculateBeanList.get(i));
                            size--;
                            i--;
                        }
                    }
                }
                //显示最底部总结算价格
                //如果当前不是批量删除模式则显示金额
                if (!IsBatchDelete) {
                    // The totals are refreshed only in checkout mode, so while batch deleting the
                    // bottom bar keeps the zero totals set when the mode was entered.
                    showBottomMoney();
                }
            }
        });
        //删除商品回调
        adapter.setDeleteListener(new ShoppingCartAdapter.DeleteListener() {
            // Deleting one row asks for confirmation first, then sends that row's id on its own,
            // with no ";" separator.
            @Override
            public void deleteItem(final String id) {
                final MyDialog myDialog = new MyDialog(mContext, "确定要删除该商品码？");
                myDialog.setConfirm("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteCommodity(id);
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
            }
        });

        // Recomputes the badge by summing quantities across cartCommodityBeanList, so it reflects
        // whatever quantities the adapter has written into those shared beans.
        adapter.setAddOrDeleteCartListener(new ShoppingCartAdapter.AddOrDeleteCartListener() {
            @Override
            public void changeCartCount() {
                //设置购物车商品总数目
                int commodity_count = 0;
                if (cartCommodityBeanList.size() > 0) {
                    for (int i = 0; i < cartCommodityBeanList.size(); i++) {
                        commodity_count = commodity_count + cartCommodityBeanList.get(i).getCommodityNo();
                    }
                }
                cartTextView.setText(commodity_count + "");
            }
        });

        // All four buttons are handled by the fragment's onClick switch.
        allChecked.setOnClickListener(this);
        closeAnAccountsBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        deleteLoseBtn.setOnClickListener(this);
    }

    /**
     * Both adapters receive the fragment's list instances, so later in-place changes plus
     * notifyDataSetChanged are enough to refresh the rows.
     */
    private void initView() {
        adapter = new ShoppingCartAdapter(mContext, cartCommodityBeanList);
        shoppingListview.setAdapter(adapter);
        //自动改变下全选CheckBox
        adapter.setAllCheckBox(allChecked);

        loseGoodsAdapter = new LoseGoodsAdapter(mContext, cartCommodityLoseBeanList);
        loseShippListview.setAdapter(loseGoodsAdapter);
    }

    /**
     * 显示最低下面的钱
     */
    private void showBottomMoney() {
        // It sums quantity times discount price and quantity times list price over the selection:
        // 2 at 8.0 (list 10.0) plus 1 at 5.0 (list 5.0) gives a total of 21.0, an original of
        // 25.0, 4.0 saved and 3 items.
        if (commodityCalculateBeanList.size() > 0) {
            //计算后的钱
            double total_money = 0;
            //原价
            double original_money = 0;
            //购买商品数量
            int goods_count = 0;
            for (int i = 0; i < commodityCalculateBeanList.size(); i++) {
                //购买数量
                int number = commodityCalculateBeanList.get(i).getCommodityNo();
                //原价
                double price = commodityCalculateBeanList.get(i).getCommodityPrice();
                //折扣价
                double discount_price = commodityCalculateBeanList.get(i).getCommodityDiscountPrice();
                //累加计算价格
                total_money = total_money + number * discount_price;
                original_money = original_money + number * price;
                goods_count = goods_count + number;
            }
            // The saving shown is the list-price total minus the discounted total, computed over
            // the whole selection rather than per item.
            final double different_price = original_money - total_money;
            final double finalTotal_money = total_money;
            final int finalGoods_count = goods_count;
            // The text update is posted as a message on the current thread's looper, so it runs on
            // a later pass of the queue rather than immediately; the values are copied into finals
            // for the anonymous Handler.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        totle_money.setText("合计金额:¥" + MyApplication.formatDouble(finalTotal_money));
                        discount_price_text.setText("共" + finalGoods_count + "件商品，已优惠：¥" + MyApplication.formatDouble(different_price));
                    }
                }
            }.sendEmptyMessage(0);

        } else { //没有商品
            // With an empty selection, both labels are reset to zero through the same deferred
            // message path, this time using what code 1.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        totle_money.setText("合计金额:¥0.0");
                        discount_price_text.setText("共0件商品，已优惠：¥0.0");
                    }
                }
            }.sendEmptyMessage(1);

        }
    }

    /**
     * Unbinds the views and unregisters the receiver, the counterpart of the registration made in
     * onCreateView for each view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mContext.unregisterReceiver(broadcastReceiver);//注销广播
    }

    //批量删除是否被触发
    private boolean IsBatchDelete = false;

    /**
     * IsBatchDelete switches the bottom button between checkout and deleting the selection, and
     * the delete button toggles it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_btn:   //点击删除按钮
                // Leaving batch mode restores the checkout labels and colour, while entering it
                // relabels the buttons and turns the toggle text red.
                if (IsBatchDelete) {  //批量删除为真
                    deleteBtn.setText("批量删除");
                    closeAnAccountsBtn.setText("去结算");
                    deleteBtn.setTextColor(getResources().getColor(R.color.text_default));
                    //删除所有的状态
                    adapter.setCheckedAll(false);
                    // The selection is cleared on every toggle, so neither mode acts on rows
                    // picked in the other.
                    if (commodityCalculateBeanList != null) {
                        commodityCalculateBeanList.clear();
                    }
                    IsBatchDelete = false;
                    adapter.setBatchDelete(IsBatchDelete);
                } else {  //批量删除为假
                    deleteBtn.setText("取消");
                    closeAnAccountsBtn.setText("删除");
                    deleteBtn.setTextColor(Color.RED);
                    //删除所有的状态
                    adapter.setCheckedAll(false);
                    if (commodityCalculateBeanList != null) {
                        commodityCalculateBeanList.clear();
                    }
                    IsBatchDelete = true;
                    adapter.setBatchDelete(IsBatchDelete);
                }
                // The redraw shows the unchecked rows, and showBottomMoney, with the selection now
                // empty, resets the totals to zero.
                adapter.notifyDataSetChanged();
                showBottomMoney();
                break;
            case R.id.delete_lose_btn:  //清空失效商品
                // If confirmed while no expired goods are listed, nothing is sent and the dialog
                // stays open.
                final MyDialog myDialog = new MyDialog(getActivity(), "确定要清空失效商品码？");
                myDialog.show();
                myDialog.setConfirm("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cartCommodityLoseBeanList.size() > 0) {
                            String id = "";
                            for (int i = 0; i < cartCommodityLoseBeanList.size(); i++) {
                                // Ids are joined with a trailing ";" each: ids 4 and 6 give
                                // "4;6;".
                                id = id + cartCommodityLoseBeanList.get(i).getId() + ";";
                            }
                            clearLoseCommodity(id);
                            myDialog.dismiss();
                        }
                    }
                });
                myDialog.setCancel("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                });
                break;
            case R.id.all_checked:  //全选按钮点击
                // Only the uncheck branch empties commodityCalculateBeanList here; the check
                // branch adds nothing to it directly.
                boolean isSelected = allChecked.isChecked();
                if (isSelected) {
                    //选中了
                    adapter.setCheckedAll(true);
                } else {
                    //取消选中
                    adapter.setCheckedAll(false);
                    if (commodityCalculateBeanList != null) {
                        commodityCalculateBeanList.clear();
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.close_an_accounts_btn:  //结算按钮点击
                // In batch mode, the button deletes the selected rows after confirmation, or shows
                // a toast if none are selected.
                if (IsBatchDelete) { //批量删除为真
                    if (commodityCalculateBeanList.size() == 0) {
                        MyApplication.toastMessage(getActivity(), "您没有选中任何商品");
                        return;
                    } else {
                        final MyDialog myDialog1 = new MyDialog(mContext, "确定要删除所选商品");
                        myDialog1.setConfirm("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String commodityIdList = "";
                                // The selected rows' ids are joined as "id;" pairs, for example
                                // "12;15;", and sent in a single delete request.
                                for (int i = 0; i < commodityCalculateBeanList.size(); i++) {
                                    //点击确定 调用接口 拼接id
                                    commodityIdList = commodityIdList + commodityCalculateBeanList.get(i).getId() + ";";
                                }
                                deleteCommodity(commodityIdList);
                                myDialog1.dismiss();
                            }
                        });
                        myDialog1.setCancel("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myDialog1.dismiss();
                            }
                        });
                        myDialog1.show();
                    }
                } else {  //非批量删除
                    // The checkout string is rebuilt from empty on each press, so it matches only
                    // the current selection.
                    calculate = "";
                    if (commodityCalculateBeanList.size() == 0) {
                        MyApplication.toastMessage(getActivity(), "您没有选中任何商品");
                        return;
                    }
                    // Each selected item adds "commodityInformationId-quantity;": ids 7 (2 pieces)
                    // and 9 (1 piece) give "7-2;9-1;".
                    for (int i = 0; i < commodityCalculateBeanList.size(); i++) {
                        //拼接结算字符串
                        calculate = calculate + commodityCalculateBeanList.get(i).getCommodityInformationId() + "-" + commodityCalculateBeanList.get(i).getCommodityNo() + ";";
                    }
                    goToCalculate();
                }
                break;
            default:
                break;
        }
    }

    //清空失效商品
    private void clearLoseCommodity(String commodityIdList) {
        // Posts the joined ids of the expired goods; on code 200 it empties that list and reloads
        // the whole cart.
        RequestParams params = new RequestParams(MyApplication.url + "order/deleteLoseCommodities");
        params.addParameter("commodityId", commodityIdList);
        params.setConnectTimeout(MyApplication.connect_time);
        params.setCacheMaxAge(MyApplication.cache_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (appJsonBaseBean != null) {
                    if (appJsonBaseBean.getCode().equals("200")) {
                        //清空数据
                        if (cartCommodityLoseBeanList != null) {
                            cartCommodityLoseBeanList.clear();
                        }
                        loseGoodsAdapter.notifyDataSetChanged();
                        // clearData has to run before getGoodsList, because the reload appends to
                        // the lists.
                        clearData();
                        getGoodsList();
                    } else {
                        MyApplication.toastMessage(getActivity(), appJsonBaseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyApplication.toastMessage(getActivity(), "清空失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 点击结算接口
     */
    private void goToCalculate() {
        // Posts the checkout string to the settlement endpoint; only on code 200 does it open
        // ConfirmOrderActivity, passing the same string and the selection list.
        RequestParams params = new RequestParams(MyApplication.url + "order/settlement");
        params.addParameter("commodityList", calculate);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (appJsonBaseBean != null) {
                    if (appJsonBaseBean.getCode().equals("200")) {
                        //跳转到结算页面
                        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("commodityList", calculate);
                        // The cast works because ArrayList is Serializable; the selection list
                        // itself is placed in the bundle.
                        bundle1.putSerializable("beanList", (Serializable) commodityCalculateBeanList);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    } else {
                        MyApplication.toastMessage(getActivity(), appJsonBaseBean.getMessage());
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

    /**
     * Pull-to-refresh: without a login, the spinner is stopped and the login prompt shown;
     * otherwise the lists are cleared and a reload is scheduled.
     */
    @Override
    public void onRefresh() {
        AppUserBean appUserBean = MyApplication.getAppUser();
        if (appUserBean == null) {
            swipeRefreshLayout.setRefreshing(false);
            final MyDialog myDialog = new MyDialog(mContext, "您尚未登陆，是否登陆？");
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
            //清空数据，重新请求数据
            clearData();
            //刷新页面
            swipeRefreshLayout.postDelayed(new Runnable() {
                // The reload starts one second later; the spinner keeps running until
                // getGoodsList's onFinished stops it.
                @Override
                public void run() {
                    getGoodsList();
                }
            }, 1000);
        }
    }

    //清空方法
    public void clearData() {
        // Empties the two adapter lists and the selection, then resets the bottom totals to zero;
        // it does not notify the adapters, which happens when the following load succeeds.
        if (cartCommodityBeanList != null) {
            cartCommodityBeanList.clear();
        }
        if (cartCommodityLoseBeanList != null) {
            cartCommodityLoseBeanList.clear();
        }
        if (commodityCalculateBeanList != null) {
            commodityCalculateBeanList.clear();
        }
        showBottomMoney();
    }

    /**
     * 删除
     *
     * @param id
     */
    private void deleteCommodity(final String id) {
        // Posts the given id string to the same endpoint used for clearing expired goods, wrapped
        // in the application's loading indicator.
        RequestParams params = new RequestParams(MyApplication.url + "order/deleteLoseCommodities");
        MyApplication.startLoading(getActivity());
        params.addParameter("commodityId", id);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess: id" + id + "==================" + result);
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);
                if (appJsonBaseBean != null) {
                    if (appJsonBaseBean.getCode().equals("200")) {
                        // On success it clears the lists, reloads the cart and unchecks every row,
                        // as the cart broadcast handler does.
                        clearData();
                        getGoodsList();
                        adapter.setCheckedAll(false);
                    } else {
                        MyApplication.toastMessage(getActivity(), appJsonBaseBean.getMessage());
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
                // stopLoading runs in onFinished, so the indicator is dismissed after success or
                // error.
                MyApplication.stopLoading(getActivity());
            }
        });
    }

}
