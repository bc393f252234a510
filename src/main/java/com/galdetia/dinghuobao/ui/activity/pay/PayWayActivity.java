/*
 * Lets the user pick a payment method for one order and starts it. onCreate reads the price, order
 * id and Flag_Close from the extras and shows the amount. From one parameter map it builds two
 * Alipay order strings: aliParam, which is not encoded and goes to the server, and param, which is
 * encoded and goes on to PayActivity. Alipay and WeChat both post to order/payOrder and pass the
 * returned value on, as a sign to PayActivity or as a prepay_id to WxPayActivity. Pay on arrival
 * posts to order/editPayType and opens the order list. The static activity field lets the later
 * payment screens finish this one.
 */
package com.galdetia.dinghuobao.ui.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.order.ConfirmOrderActivity;
import com.galdetia.dinghuobao.ui.activity.order.MyOrderActivity;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.ui.bean.AppJsonBaseBean;
import com.galdetia.dinghuobao.util.OrderInfoUtil2_0;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayWayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to OrderInfoUtil2_0.buildOrderParamMap together with the price and the order id.
     */
    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    private static final String TAG = "PayWayActivity";
    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.ali_checked)
    CheckBox aliChecked;
    @BindView(R.id.pay_ali_btn)
    LinearLayout payAliBtn;
    @BindView(R.id.wechat_checked)
    CheckBox wechatChecked;
    @BindView(R.id.pay_weixin_btn)
    LinearLayout payWeixinBtn;
    @BindView(R.id.arrive_checked)
    CheckBox arrive_checked;
    @BindView(R.id.pay_arrive_btn)
    LinearLayout pay_arrive_btn;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.pay_btn)
    TextView payBtn;

    private Context mContext;

    private String orderPrice;
    private String orderId;
    private String param;
    private String Flag_Close;

    /**
     * Set in onCreate to the newest instance, so PayActivity can finish this screen after a
     * payment.
     */
    public static Activity activity;

    /**
     * Unencoded form of the order parameters; it is sent to the server only when Alipay is chosen.
     */
    private String aliParam;
    /**
     * 1 is Alipay, 2 is WeChat, 3 is pay on arrival. It is set just before the matching request
     * and read again in its callback.
     */
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way);

        // Must run before any bound view is touched; payMoney is used a few lines below.
        ButterKnife.bind(this);
        mContext = this;
        activity = this;

        Bundle bundle = getIntent().getExtras();
        String price = bundle.getString("orderPrice");
        String id = bundle.getString("id");
        String flag = bundle.getString("Flag_Close");
        if(price != null){
            orderPrice = price;
        }

        // orderPrice must be a numeric string. For example, "12.5" parses to 12.5, which is then
        // passed to MyApplication.formatDouble for the label.
        double format_price = Double.parseDouble(orderPrice);

        payMoney.setText("需支付："+MyApplication.formatDouble(format_price)+"元");

        if(id != null){
            orderId = id;
        }

        if(flag != null){
            Flag_Close = flag;
        }

        initClick();

        // Both order strings come from the same map, so they describe the same order and price.
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(APPID,true,orderPrice,orderId);
        aliParam = OrderInfoUtil2_0.buildOrderParamNoEncode(params);
        param = OrderInfoUtil2_0.buildOrderParam(params);

    }

    private void initClick() {
        payAliBtn.setOnClickListener(this);
        payWeixinBtn.setOnClickListener(this);
        pay_arrive_btn.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    /**
     * The back key runs the same steps as the back_view button in onClick.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (Flag_Close.equals("4")){
                finish();
            }
            if (Flag_Close.equals("0")){
                // 从确认订单页进入
                ConfirmOrderActivity.activity.finish();
                forwardIntent(mContext, MyOrderActivity.class);
                finish();
            }

            if (Flag_Close.equals("2")){
                // 从待付款订单进入
                finish();
            }

            // Sent for every back press, whatever the flag.
            Intent intent = new Intent(MyApplication.CART_ACTION);
            sendBroadcast(intent);


        }
        return  false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                if (Flag_Close.equals("4")){
                    finish();
                }
                // From the confirm-order flow, ConfirmOrderActivity is closed and the order list
                // is opened instead.
                if (Flag_Close.equals("0")){
                    // 从确认订单页进入
                    ConfirmOrderActivity.activity.finish();
                    forwardIntent(mContext, MyOrderActivity.class);
                    finish();
                }

                if (Flag_Close.equals("2")){
                    // 从待付款订单进入
                    finish();
                }
                Intent intent = new Intent(MyApplication.CART_ACTION);
                sendBroadcast(intent);

                break;
            case R.id.pay_ali_btn:
                // Each row click checks its own box and clears the other two, so the rows act like
                // a radio group.
                aliChecked.setChecked(true);
                wechatChecked.setChecked(false);
                arrive_checked.setChecked(false);
                break;
            case R.id.pay_weixin_btn:
                wechatChecked.setChecked(true);
                aliChecked.setChecked(false);
                arrive_checked.setChecked(false);
                break;
            case R.id.pay_arrive_btn:
                wechatChecked.setChecked(false);
                aliChecked.setChecked(false);
                arrive_checked.setChecked(true);

                break;
            case R.id.pay_btn:

                // The box left checked by the row handlers picks the branch below; payType is set
                // before each request, because both callbacks read it.
                if(wechatChecked.isChecked() || aliChecked.isChecked() || arrive_checked.isChecked()){
                    if(aliChecked.isChecked()){
                        payType = 1;
                        pay();
                    }

                    if (wechatChecked.isChecked()) {
                        payType = 2;
                        pay();
                    }

                    if (arrive_checked.isChecked()){
                        // 选择到付
                        payType = 3;
                        arrivePay();
                    }

                }else {
                    // If no box is checked, only a toast is shown and no request is sent.
                    toastMessage("请选择支付方式");
                }
        }
    }

    private void arrivePay() {
            Log.e(TAG, "arrivePay: "+payType );
            // Only the order id is sent; the server switches that order to pay on arrival.
            RequestParams params = new RequestParams(MyApplication.url + "order/editPayType");
            params.addParameter("id",orderId);
            params.setCacheMaxAge(MyApplication.cache_time);
            params.setConnectTimeout(MyApplication.connect_time);
            // Paired with stopLoading in onFinished, which runs after success, error or cancel.
            startLoading(this);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    AppJsonBaseBean appJsonBaseBean = com.alibaba.fastjson.JSON.parseObject(s, AppJsonBaseBean.class);
                    if(appJsonBaseBean != null){
                        // The code "200" means success; any other code shows the server's message
                        // and the user stays on this screen.
                        if(appJsonBaseBean.getCode().equals("200")){
                              forwardIntent(mContext,MyOrderActivity.class);
                              // ConfirmOrderActivity is closed only in the '0' flow, which was
                              // opened from it.
                              if (Flag_Close.equals("0")) {
                                  ConfirmOrderActivity.activity.finish();
                              }
                              finish();
                        }else {
                            toastMessage(appJsonBaseBean.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Network or parse failures show the exception message as a toast.
                    toastMessage(throwable.getMessage());
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {
                    // Hides the loading view in every outcome, because onFinished follows each of
                    // the other callbacks.
                    stopLoading(PayWayActivity.this);
                }
            });
    }

    private void pay() {
        startLoading(this);
        RequestParams params = new RequestParams(MyApplication.url + "order/payOrder");
        params.addParameter("orderId", orderId);
        params.addParameter("orderPrice", orderPrice);
        params.addParameter("payType", payType);
        // Sends aliParam only for Alipay; otherwise an empty string is sent, so the parameter is
        // always there.
        if(payType == 1){
            params.addParameter("aliParam", aliParam);
        }else {
            params.addParameter("aliParam", "");
        }
        Log.e(TAG, "getPayInfo: " + params.getStringParams());
        params.setConnectTimeout(MyApplication.connect_time);
        params.setCacheMaxAge(MyApplication.cache_time);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                AppJsonBaseBean appJsonBaseBean = com.alibaba.fastjson.JSON.parseObject(s, AppJsonBaseBean.class);
                if (appJsonBaseBean != null) {
                    if (appJsonBaseBean.getCode().equals("200")) {
                        // 请求成功
                        if (appJsonBaseBean.getData() != null && !"".equals(appJsonBaseBean.getData())) {
                            // fastjson turns the data field into a String; it becomes the Alipay
                            // sign or the WeChat prepay id, depending on payType.
                            String sign = com.alibaba.fastjson.JSON.parseObject(appJsonBaseBean.getData(), String.class);
                            if(payType == 1){
                                Intent intent = new Intent(mContext, PayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("sign", sign);
                                // PayActivity gets the encoded param, while the server received
                                // the unencoded aliParam.
                                bundle.putString("orderParam", param);
                                bundle.putString("Flag_Close",Flag_Close);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else {
                                Log.e(TAG, "onSuccess: "+sign );
                                // For WeChat, the same returned value is passed on as the prepay
                                // id.
                                String prepay_id = sign;
                                Intent intent = new Intent(mContext, WxPayActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("prepay_id", prepay_id);
                                bundle.putString("Flag_Close",Flag_Close);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        }
                    } else {
                        // 请求失败
                        toastMessage(appJsonBaseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                // Shows the failure message and keeps the user on this screen to try again.
                toastMessage(throwable.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

                // Closes the loading view opened at the start of pay.
                stopLoading(PayWayActivity.this);

            }
        });
    }
}
