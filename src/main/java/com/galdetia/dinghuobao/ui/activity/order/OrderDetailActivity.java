/*
 * Shows one order fetched from the server by its id: it fills the address, price, number, time and
 * status views and lists the order's goods through OrderDetailAdapter. onCreate binds the views
 * and reads the "order_id" extra. It then sets up the adapter and the customer-service button in
 * initView, and calls getOrderDetail only when the id is present. The detail response decides,
 * from payment type and order status, what the shared confirm button says and does: pay, confirm
 * receipt or buy again. Those actions lead to buyAgain, cancelOrder or confirmReceipt, each
 * posting to its own endpoint and leaving this screen when the server answers code "200".
 */
package com.galdetia.dinghuobao.ui.activity.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.global.customView.listView.MyListView;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.activity.pay.PayWayActivity;
import com.galdetia.dinghuobao.ui.adapter.myOrder.OrderDetailAdapter;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.bean.order.OrderDetailBaseBean;
import com.galdetia.dinghuobao.ui.bean.order.OrderDetailInfoBean;
import com.galdetia.dinghuobao.ui.bean.order.OrderDetailListBean;
import com.galdetia.dinghuobao.ui.dialog.MyDialog;
import com.galdetia.dinghuobao.util.BackUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Every network call here follows the same pattern: startLoading before the post, and stopLoading
 * in onFinished, so the loading indicator closes after success, error or cancellation alike.
 */
public class OrderDetailActivity extends BaseActivity {
    private static final String TAG = "OrderDetailActivity";

    //标示符
    //标示关闭订单
    private static final String Flag_Close = "2";

    /**
     * Set to the current instance in onCreate, so other screens can reach this one through the
     * class, the way this class reaches MyOrderActivity.activity.
     */
    public static Activity activity;
    /**
     * Assigned in onCreate and used by the dialogs and intents built inside anonymous listeners,
     * where "this" would mean the listener instead of the activity.
     */
    private Context context;

    @BindView(R.id.back_layout_btn)
    ImageView backLayoutBtn;
    @BindView(R.id.listView)
    MyListView listView;

    //实体类
    private List<OrderDetailListBean> orderDetailListBeanList = new ArrayList<OrderDetailListBean>();//该集合用于适配器渲染
    /**
     * Holds only the goods parsed from the latest detail response; its items are then appended to
     * orderDetailListBeanList, which is the list the adapter actually draws.
     */
    private List<OrderDetailListBean> currentList;
    /**
     * Read from the "order_id" intent extra; sent as the orderId parameter by the detail, cancel
     * and confirm-receipt requests.
     */
    private String orderId;
    private OrderDetailBaseBean orderDetailBaseBean;//外层数据解析
    /**
     * Kept as a field because the pay button's listener reads its real price and id later, at
     * click time, not when the listener is created.
     */
    private OrderDetailInfoBean orderDetailInfoBean;//返回数据的order解析

    //适配器
    private OrderDetailAdapter orderDetailAdapter;

    @BindView(R.id.address_detail)
    TextView addressDetail;
    @BindView(R.id.address_linkman)
    TextView addressLinkman;
    @BindView(R.id.address_image)
    ImageView addressImage;
    @BindView(R.id.pay_money)
    TextView pay_money;
    @BindView(R.id.totle_price)
    TextView totlePrice;
    @BindView(R.id.order_num_text)
    TextView order_num_text;
    @BindView(R.id.order_time_text)
    TextView order_time_text;
    @BindView(R.id.confirm_order_btn)
    TextView confirmOrderBtn;//确认公共按钮
    @BindView(R.id.order_status)
    TextView order_status;//显示订单状态
    @BindView(R.id.shipp_price_text)
    TextView shipp_price_text;
    @BindView(R.id.order_sale_text)
    TextView order_sale_text;//优惠
    @BindView(R.id.delete_order_btn)
    TextView deleteOrderBtn;//取消订单按钮
    @BindView(R.id.check_logistics_btn)
    TextView checkLogisticsBtn;//查看物流
    @BindView(R.id.order_service_btn)
    LinearLayout orderServiceBtn;//订单详情的客服

    /**
     * Passed unchanged as the "FlagFragment" extra to MainActivity after a successful buy-again
     * request.
     */
    private static final int FlagFragment = 5;

    /**
     * Must run after ButterKnife.bind, since it uses the bound listView and orderServiceBtn. The
     * adapter wraps the same list object that getOrderDetail later appends to, so a
     * notifyDataSetChanged call is enough to show new rows.
     */
    private void initView() {

        orderDetailAdapter = new OrderDetailAdapter(this, orderDetailListBeanList);
        listView.setAdapter(orderDetailAdapter);


        //联系客服
        orderServiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否打开权限
                final MyDialog myDialog;
                // Three paths: permission granted shows a call confirmation; denied with a
                // rationale due offers the app's settings page; otherwise the system permission
                // prompt is requested with request code 1.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(OrderDetailActivity.this, Manifest.permission.CALL_PHONE);
                    if (shouldShowRationale) {
                        myDialog = new MyDialog(context, "您尚未打开权限，是否打开权限");

                        myDialog.setConfirm("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the system details page for this app's own package, built
                                // as a "package" URI, where the user can grant the call permission
                                // by hand.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                intent.setData(uri);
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
                        ActivityCompat.requestPermissions(OrderDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                } else {
                    // ACTION_CALL places the call directly without the dialer's own button, which
                    // is why the CALL_PHONE permission is checked first; the number comes from
                    // MyApplication.Customer_Service_Phone.
                    myDialog = new MyDialog(context, "是否拨打客服电话？");
                    myDialog.setConfirm("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + MyApplication.Customer_Service_Phone);
                            intent.setData(data);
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
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // Binding has to follow setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
        BackUtil.backView(backLayoutBtn, this);

        context = this;
        activity = this;
        // When the extra exists but holds no "order_id" string, orderId stays null and the detail
        // request below is skipped, leaving the screen empty.
        orderId = getIntent().getExtras().getString("order_id");

        initView();

        if (orderId != null) {
            //获取数据
            getOrderDetail();
        }


    }


    //获取订单详情

    private void getOrderDetail() {

        // The loading indicator opened here is closed in onFinished whatever the outcome.
        startLoading(OrderDetailActivity.this);
        // Posts orderId to order/selectOrderDetail; cache age and connect timeout come from the
        // app-wide settings in MyApplication.
        RequestParams params = new RequestParams(MyApplication.url + "order/selectOrderDetail");

        params.addParameter("orderId", orderId);
        Log.e(TAG, "getOrderDetail: orderId=" + orderId);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                // Parsing happens in stages. The envelope's data string becomes an
                // OrderDetailBaseBean, whose order string and commodityList string are each parsed
                // again. Null or empty data ends handling with no message to the user.
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);

                if (appJsonBaseBean != null) {
                    if (appJsonBaseBean.getData() == null || "".equals(appJsonBaseBean.getData())) {
                    } else {
                        orderDetailBaseBean = JSON.parseObject(appJsonBaseBean.getData(), OrderDetailBaseBean.class);
                        Log.e(TAG, "onSuccess: " + appJsonBaseBean.getData());


                        //判断解析出来的实体类是否有效
                        if (orderDetailBaseBean != null) {
                            //获取order
                            orderDetailInfoBean = JSON.parseObject(orderDetailBaseBean.getOrder(), OrderDetailInfoBean.class);


                            if (orderDetailInfoBean != null) {
                                // Name and phone are separated by four spaces. The address is
                                // area, street and detail address joined with no separator.
                                addressLinkman.setText(orderDetailInfoBean.getReceiverName() + "    " + orderDetailInfoBean.getRecevierPhone());
                                addressDetail.setText(orderDetailInfoBean.getArea() + orderDetailInfoBean.getStreet() + orderDetailInfoBean.getRecevierAddress());
                                // This view shows orderMoney, the total before discount. Example:
                                // orderMoney 120.0 and orderRealPrice 100.0 give yh = 20.0. The
                                // sale view then shows "-¥" plus formatDouble(20.0), and pay_money
                                // shows "¥" plus formatDouble(100.0).
                                shipp_price_text.setText("¥" + MyApplication.formatDouble(orderDetailInfoBean.getOrderMoney()));

                                //优惠=orderMoney-orderRealPrice
                                double yh = orderDetailInfoBean.getOrderMoney() - orderDetailInfoBean.getOrderRealPrice();
                                order_sale_text.setText("-¥" + MyApplication.formatDouble(yh));//优惠
                                pay_money.setText("¥" + MyApplication.formatDouble(orderDetailInfoBean.getOrderRealPrice()));//实付
                                order_num_text.setText(orderDetailInfoBean.getId());// 订单编号
                                order_time_text.setText(orderDetailInfoBean.getCreateOrderTime()); //创建时间

                                //订单状态
                                String order_status_string = "";
                                //动态改变公共按钮参数
                                String confirm_order_text = "";
                                //付款方式为3，即为线下付款
                                //订单状态：0待付款;1待发货;2待收货;3已完成;4已取消
                                if (orderDetailInfoBean.getPaymentType() == 3) {
                                    // For payment type 3 the top status always reads "线下支付",
                                    // whatever the order status. Only the button changes: status 2
                                    // confirms receipt, 3 or 4 buys again, and any other status
                                    // gets a label but no listener here.
                                    order_status_string = "线下支付";
                                    if (orderDetailInfoBean.getOrderStatue() == 2) {
                                        //待收货，显示确认收货按钮
                                        confirm_order_text = "确认收货";//按钮
                                        confirmOrderBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // confirmReceipt runs only when the user presses 确定;
                                                // both buttons close the dialog.
                                                final MyDialog myDialog = new MyDialog(OrderDetailActivity.this, "是否确认收货");
                                                myDialog.setConfirm("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        confirmReceipt();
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
                                            }
                                        });

                                    } else if (orderDetailInfoBean.getOrderStatue() == 3 || orderDetailInfoBean.getOrderStatue() == 4) {
                                        //交易成功 或者取消
                                        confirm_order_text = "再次购买";//按钮
                                        // Completed (3) or cancelled (4) offline orders reuse the
                                        // buy-again flow, which checks stock before sending
                                        // anything.
                                        confirmOrderBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                buyAgain();
                                            }
                                        });

                                    } else {
                                        //都不是，直接显示正常线下支付
                                        confirm_order_text = "线下支付";
                                    }
                                }
                                else {

                                    // Online payment: the status picks both texts. A status
                                    // outside 0–4 matches no case, so the status view and button
                                    // are left with empty text and no listener.
                                    switch (orderDetailInfoBean.getOrderStatue()) {

                                        case 0:
                                            confirm_order_text = "去支付";//公共按钮上的
                                            order_status_string = "待支付";//顶部的文字显示
                                            // Opens PayWayActivity with the real price turned into
                                            // a string by appending "" (100.0 becomes "100.0"),
                                            // the order id, and Flag_Close under the key
                                            // "Flag_Close".
                                            confirmOrderBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    //去支付
                                                    Intent intent = new Intent(context, PayWayActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("orderPrice", orderDetailInfoBean.getOrderRealPrice() + "");
                                                    bundle.putString("id", orderDetailInfoBean.getId());
                                                    bundle.putString("Flag_Close", Flag_Close);//标识符
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            });
                                            // Only unpaid orders make the cancel button visible
                                            // here; for other statuses its visibility is whatever
                                            // the layout gives it, even though its listener is set
                                            // below for every status.
                                            deleteOrderBtn.setVisibility(View.VISIBLE);//显示取消订单按钮
                                            break;
                                        // Awaiting shipment: the button only shows the status
                                        // text, with no listener attached.
                                        case 1:
                                            confirm_order_text = "待发货";//公共按钮上的
                                            order_status_string = "待发货";//顶部的文字显示
                                            break;
                                        case 2:
                                            //待收货，显示确认收货按钮
                                            confirm_order_text = "确认收货";

                                            order_status_string = "待收货";//显示
                                            confirmOrderBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    final MyDialog myDialog = new MyDialog(OrderDetailActivity.this, "是否确认收货");
                                                    myDialog.setConfirm("确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            confirmReceipt();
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
                                                }
                                            });
                                            break;
                                        // Completed and cancelled orders (cases 3 and 4) both
                                        // offer buying the same goods again.
                                        case 3:
                                            confirm_order_text = "再次购买";//公共按钮上的
                                            order_status_string = "已完成";//顶部的文字显示
                                            confirmOrderBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    buyAgain();
                                                }
                                            });
                                            break;
                                        case 4:
                                            confirm_order_text = "再次购买";//公共按钮上的
                                            order_status_string = "已取消";//顶部的文字显示

                                            confirmOrderBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    buyAgain();
                                                }
                                            });
                                            break;
                                    }
                                }
                                // Both texts are applied once after the branches, so each branch
                                // only has to choose strings and, where needed, a listener.
                                order_status.setText(order_status_string);
                                //公共按钮
                                confirmOrderBtn.setText(confirm_order_text);


                                //取消按钮
                                deleteOrderBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //彈出忠告框
                                        final MyDialog myDialog = new MyDialog(context, "确定要取消订单");
                                        // cancelOrder runs only after the user confirms in this
                                        // dialog.
                                        myDialog.setConfirm("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                cancelOrder();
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

                                    }
                                });
                            }

                            //获取订单的商品列表
                            currentList = JSON.parseArray(orderDetailBaseBean.getCommodityList(), OrderDetailListBean.class);

                            //动态显示
                            if (currentList != null) {
                                // The goods are parsed whenever the outer bean exists, even if the
                                // order part failed to parse. They are appended to the adapter's
                                // list, and notifyDataSetChanged redraws the rows.
                                orderDetailListBeanList.addAll(currentList);
                                orderDetailAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shows the exception message as a toast; onFinished still closes the loading
                // indicator afterwards.
                toastMessage(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after onSuccess, onError or onCancelled, so every path ends the loading
                // state started in getOrderDetail.
                stopLoading(OrderDetailActivity.this);

            }
        });


    }


    //再次购买
    private void buyAgain() {
        // Without a logged-in user from MyApplication.getAppUser nothing happens, since the phone
        // number is required for the request.
        AppUserBean appUserBean = MyApplication.getAppUser();
        //购买的时候需要查证订单下的每个商品的库存
        //needNumber,exitCount
        //循环判断商品的需求数目和库存,需求>库存，跳出方法
        if (appUserBean != null) {
            String phone = appUserBean.getPhone();
            // Built as "id-quantity;" per item. Example: items 12 ×3 and 13 ×4 give "12-3;13-4;".
            String commodityList = "";
            if (orderDetailListBeanList != null && orderDetailListBeanList.size() > 0) {
                for (int i = 0; i < orderDetailListBeanList.size(); i++) {
                    //拼接商品id，用字符串拼接
                    //格式：12-3;13-4;
                    String commodity = orderDetailListBeanList.get(i).getCommodityInformationId() + "";
                    String commodityNumber = orderDetailListBeanList.get(i).getCommodityNo() + "";

                    commodityList = commodityList + commodity + "-" + commodityNumber + ";";
                    // Stock is checked item by item while building the string. The first item
                    // whose quantity exceeds its stock count (e.g. 5 wanted, "3" in stock) toasts
                    // 库存不足 and returns, so no request is sent. A non-numeric stock count makes
                    // Integer.parseInt throw NumberFormatException.
                    if (orderDetailListBeanList.get(i).getCommodityNo() > Integer.parseInt(orderDetailListBeanList.get(i).getCommodityExitCount())) {
                        //说明库存不足
                        toastMessage("库存不足");
                        return;
                    }
                }

                // Reached only when the list is non-empty and every item passed the stock check;
                // an empty goods list sends nothing.
                buyCommodityAgain(phone, commodityList);
            }
        }
    }

    //购买商品调用
    private void buyCommodityAgain(String phone, String commityList) {
        // Posts the user's phone and the "id-quantity;" list to order/buyAgain.
        RequestParams params = new RequestParams(MyApplication.url + "order/buyAgain");
        params.addParameter("phone", phone);
        params.addParameter("commodityList", commityList);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);

        startLoading(this);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);

                // Success is the code string "200". It opens MainActivity with the FlagFragment
                // extra and finishes this screen. Any other code shows the server's message and
                // stays here.
                if (appJsonBaseBean.getCode().equals("200")) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("FlagFragment", FlagFragment);
                    startActivity(intent);
                    finish();
                } else {
                    toastMessage(appJsonBaseBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toastMessage(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                stopLoading(OrderDetailActivity.this);

            }
        });
    }

    //取消订单
    private void cancelOrder() {
        // Posts orderId to order/cancelOrder. The list screen and this one close only after the
        // server answers code "200".
        startLoading(OrderDetailActivity.this);

        RequestParams params = new RequestParams(MyApplication.url + "order/cancelOrder");
        params.addParameter("orderId", orderId);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);

                if (appJsonBaseBean != null) {
                    // On success, the MyOrderActivity instance held in its static field is
                    // finished and a new one is opened through forwardIntent. This screen then
                    // finishes, so the user lands on a freshly created order list.
                    if (appJsonBaseBean.getCode().equals("200")) {
                        //关闭上个页面，前往我的订单
                        MyOrderActivity.activity.finish();
                        forwardIntent(context, MyOrderActivity.class);
                        finish();
                    } else {
                        toastMessage(appJsonBaseBean.getMessage());
                    }

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toastMessage(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                stopLoading(OrderDetailActivity.this);

            }
        });

    }

    //确认收货
    private void confirmReceipt() {
        // Same flow as cancelOrder but against order/confirmReceipt; reached only from the
        // confirm-receipt dialog for status 2.
        startLoading(OrderDetailActivity.this);

        RequestParams params = new RequestParams(MyApplication.url + "order/confirmReceipt");
        params.addParameter("orderId", orderId);
        params.setCacheMaxAge(MyApplication.cache_time);
        params.setConnectTimeout(MyApplication.connect_time);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppJsonBaseBean appJsonBaseBean = JSON.parseObject(result, AppJsonBaseBean.class);

                if (appJsonBaseBean != null) {
                    // A "200" code replaces the old order-list screen with a new one and closes
                    // this detail screen; any other code shows the server's message.
                    if (appJsonBaseBean.getCode().equals("200")) {
                        //关闭上个页面，前往我的订单
                        MyOrderActivity.activity.finish();
                        forwardIntent(context, MyOrderActivity.class);
                        finish();
                    } else {
                        toastMessage(appJsonBaseBean.getMessage());
                    }

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toastMessage(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                stopLoading(OrderDetailActivity.this);

            }
        });
    }


}
