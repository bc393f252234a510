/*
 * Shows the signed-in user's orders in a pull-to-refresh list, loaded page by page from
 * order/selectMyOrder and filtered by orderStatue. Unlike a list that waits for a gesture, it
 * starts a load as soon as its view is created. onCreateView stores the phone, sets up the list,
 * adapter and listeners, then calls updateDate; after that, pull-down and pull-up call
 * getOrderList. Each request callback shares the fields pageNo, orderBaseBeanList and
 * currentOrderBeanList. The adapter also reports buy-again and confirm-receipt taps, which post to
 * their own endpoints and then switch screens on success.
 */
package com.galdetia.dinghuobao.ui.fragment.myOrder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.activity.order.MyOrderActivity;
import com.galdetia.dinghuobao.ui.activity.order.OrderDetailActivity;
import com.galdetia.dinghuobao.ui.adapter.myOrder.MyOrderAdapter;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.bean.order.OrderBaseBean;
import com.galdetia.dinghuobao.ui.dialog.WeiboDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyOrderFragmentFirst extends Fragment {
    private static final String TAG = "MyOrderFragment";
    /**
     * Put under the "FlagFragment" extra when MainActivity is opened after a successful buy-again.
     */
    private static final int FlagFragment = 5;
    public static final String INTENT_INT_POSITION = "intent_int_position";
    public static final String ACTION = "com.galdetia.ui.order";

    private View view;
    PullToRefreshListView listView;//下拉刷新
    /**
     * Holds just the latest parsed page; it is cleared before each request and its items are
     * copied into orderBaseBeanList.
     */
    public List<OrderBaseBean> currentOrderBeanList;
    /**
     * 0 means no page has been asked for; getOrderList increments it before adding it to the
     * parameters, so the first request is page 1.
     */
    public int pageNo = 0;
    /**
     * Set once in onCreateView and reused by every request; it is null when no user was signed in.
     */
    private String phone;//用户电话
    private String position;
    private Context mContext;//上下文
    public String orderStatue = "";//订单状态
    /**
     * The adapter holds this same instance. It is only changed in place with clear and addAll, so
     * notifyDataSetChanged shows the new rows.
     */
    public List<OrderBaseBean> orderBaseBeanList = new ArrayList<>();
    private MyOrderAdapter myOrderAdapter;

    public MyOrderFragmentFirst() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_order, container, false);
        mContext = getActivity();
        AppUserBean appUserBean = MyApplication.getAppUser();
        // Without a signed-in user the login screen is opened, but the view is still built and the
        // first load is still sent, with a null phone.
        if (appUserBean == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        } else {
            phone = appUserBean.getPhone();
        }

        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        initListView();
        // The adapter is wired only after the list's refresh listener is set.
        myOrderAdapter = new MyOrderAdapter(mContext, orderBaseBeanList);
        listView.setAdapter(myOrderAdapter);
        myOrderAdapter.notifyDataSetChanged();
        myOrderAdapter.setBuyAgainListener(new MyOrderAdapter.BuyAgainListener() {
            @Override
            public void buyAgain(String commodityList) {
                //再次购买
                if (!"".equals(commodityList)) {
                    buyCommodityAgain(commodityList);
                }
            }
        });
        myOrderAdapter.setConfirmReceiptListener(new MyOrderAdapter.ConfirmReceiptListener() {
            @Override
            public void confirmReceipt(String order_id) {
                //确认收货
                if (!"".equals(order_id)) {
                    confirmReceiptGoods(order_id);
                }
            }
        });
        initClick();
        updateDate(orderStatue); // a new view starts again from page 1
        return view;
    }

    /**
     * 确认收货
     *
     * @param orderId
     */
    private void confirmReceiptGoods(String orderId) {
        // Shows the global loading indicator; onFinished hides it after either outcome.
        MyApplication.startLoading(getActivity());
        RequestParams params = new RequestParams(MyApplication.url + "order/confirmReceipt");
        params.addParameter("orderId", orderId);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AppJsonBaseBean baseBean = JSON.parseObject(s, AppJsonBaseBean.class);
                if (baseBean != null) {
                    if (baseBean.getCode().equals("200")) {
                        // On success the order screen held in MyOrderActivity's static field is
                        // finished and a fresh one is started, rather than the row being changed
                        // here.
                        MyOrderActivity.activity.finish();
                        Intent intent = new Intent(mContext, MyOrderActivity.class);
                        startActivity(intent);
                    } else {
                        MyApplication.toastMessage(getActivity(), baseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                MyApplication.toastMessage(getActivity(), throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                MyApplication.stopLoading(getActivity());
            }
        });

    }

    /**
     * 再次购买
     *
     * @param commodityList
     */
    private void buyCommodityAgain(String commodityList) {
        // Sends the phone and the commodity list string. Code "200" opens MainActivity with
        // FlagFragment 5; any other code shows the server's message.
        RequestParams params = new RequestParams(MyApplication.url + "order/buyAgain");
        params.addParameter("phone", phone);
        params.addParameter("commodityList", commodityList);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        // Logs the request parameters at error level so they appear in logcat.
        Log.e(TAG, "buyCommodityAgain: " + params.getStringParams());
        MyApplication.startLoading(getActivity());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AppJsonBaseBean baseBean = JSON.parseObject(s, AppJsonBaseBean.class);
                if (baseBean.getCode().equals("200")) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("FlagFragment", FlagFragment);
                    startActivity(intent);
                } else {
                    MyApplication.toastMessage(getActivity(), baseBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                MyApplication.toastMessage(getActivity(), throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                MyApplication.stopLoading(getActivity());
            }
        });

    }

    /**
     * 初始化下拉刷新
     */
    private void initListView() {
        // The header proxy (true, false) and the footer proxy (false, true) get separate pull,
        // refreshing and release labels.
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");

        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");

        // BOTH turns on both gestures: pull-down restarts the list and pull-up appends the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting pageNo to 0 and clearing the list makes the next request fetch page 1
                // and replace the rows.
                pageNo = 0;
                if (orderBaseBeanList != null) {
                    orderBaseBeanList.clear();
                }
                getOrderList(getActivity());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Keeps pageNo and the rows, so the next page is appended; for example, with
                // pageNo 1 this asks for page 2.
                getOrderList(getActivity());
            }
        });
    }

    /**
     * 更新数据
     *
     * @param flag
     */
    public void updateDate(String flag) {
        // Clears the rows, sets pageNo to 0 and stores the new filter, so the following
        // getOrderList fetches page 1 of that status. Unlike a version that reads the user again,
        // it uses the stored phone field and the fragment's own activity.
        if (orderBaseBeanList != null) {
            orderBaseBeanList.clear();
        }
        pageNo = 0;
        orderStatue = flag;
        getOrderList(getActivity());
    }

    /**
     * 获取订单列表
     *
     */
    public void getOrderList(FragmentActivity mContext) {
        // The loading dialog is shown over the given activity and closed in onFinished.
        final Dialog dialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
        if (currentOrderBeanList != null) {
            currentOrderBeanList.clear();
        }
        RequestParams params = new RequestParams(MyApplication.url + "order/selectMyOrder");
        // Incremented before it is added, so the parameter is the page being requested; for
        // example, 0 becomes 1 on the first load.
        pageNo++;
        params.addParameter("phone", phone);
        params.addParameter("pageNo", pageNo);
        params.addParameter("orderStatue", orderStatue);

        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AppJsonBaseBean baseBean = JSON.parseObject(s, AppJsonBaseBean.class);
                if (baseBean != null) {
                    if (baseBean.getCode().equals("200")) {
                        if (baseBean.getData() != null) {
                            // Data is parsed as a JSON array of OrderBaseBean. A non-empty page is
                            // appended; an empty page shows "no data", leaves the rows unchanged
                            // and keeps pageNo's increment.
                            currentOrderBeanList = JSON.parseArray(baseBean.getData(), OrderBaseBean.class);
                            if (currentOrderBeanList != null && currentOrderBeanList.size() > 0) {
                                orderBaseBeanList.addAll(currentOrderBeanList);
                            } else {
                                MyApplication.toastMessage(getActivity(), "没有数据");
                            }
                        }
                    } else {
                        // On a non-200 code pageNo goes back to 0, so the next pull-up requests
                        // page 1, while rows already shown remain.
                        pageNo = 0;
                        MyApplication.toastMessage(getActivity(), baseBean.getMessage());
                    }
                }
                // The refresh indicator is closed one second later through the view's message
                // queue.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Rolls back the increment so a retry sends the same page number; for example, if
                // page 2 fails, pageNo returns to 1 and the next pull-up sends 2 again.
                pageNo--;
                listView.onRefreshComplete();
                MyApplication.toastMessage(getActivity(), throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success and after error, so the adapter is redrawn and the dialog
                // closed either way.
                myOrderAdapter.notifyDataSetChanged();
                WeiboDialogUtils.closeDialog(dialog);
            }
        });
    }

    /**
     * 单个Item的点击事件
     */
    private void initClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // Position 0 belongs to the pull-to-refresh header, so i - 1 gives the list index;
                // for example, tapping the third order gives i = 3 and index 2.
                String order_id = orderBaseBeanList.get(i - 1).getId();
                bundle.putString("order_id", order_id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Only calls the superclass; nothing is released here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
