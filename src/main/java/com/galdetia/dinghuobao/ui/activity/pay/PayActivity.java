/*
 * Runs an Alipay payment for an order prepared on the previous screen, then sends the user to the
 * order list. onCreate reads the order string, the signature and a close flag from the intent
 * extras and calls payV2 right away. payV2 appends the signature as a sign pair and turns every
 * '+' into '%20'. It then hands the string to PayTask on a new thread, because that call blocks.
 * The result comes back to the UI thread through mHandler, which shows a toast, finishes the
 * earlier screens chosen by Flag_Close, opens MyOrderActivity and closes itself.
 */
package com.galdetia.dinghuobao.ui.activity.pay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.order.ConfirmOrderActivity;
import com.galdetia.dinghuobao.ui.activity.order.MyOrderActivity;
import com.galdetia.dinghuobao.ui.activity.order.OrderDetailActivity;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.util.OrderInfoUtil2_0;
import com.galdetia.dinghuobao.util.PayResult;

import java.util.Map;

public class PayActivity extends BaseActivity {

    private static final String TAG = "PayActivity";
    /**
     * The what code of the message that carries the PayTask result from the worker thread to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String orderParam;
    private String sign;
    /**
     * Chooses which earlier screens get finished after payment. '0' finishes ConfirmOrderActivity
     * and PayWayActivity. '2' finishes MyOrderActivity, PayWayActivity and OrderDetailActivity.
     * '4' finishes MyOrderActivity and PayWayActivity. Any other value finishes none of them.
     */
    private String Flag_Close;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    Log.e(TAG, "handleMessage: " + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        // Success and failure take the same close-and-redirect steps; only the
                        // toast text differs. The user lands on MyOrderActivity either way.
                        if (Flag_Close.equals("0")) {
                            // 正常支付  关闭上一个页面
                            ConfirmOrderActivity.activity.finish();
                            // These calls go through static activity fields, so each of those
                            // screens must have set its field before this branch runs.
                            PayWayActivity.activity.finish();
                        }

                        if (Flag_Close.equals("2")) {
                            // 从待付款订单页面进入
                            MyOrderActivity.activity.finish();
                            PayWayActivity.activity.finish();
                            OrderDetailActivity.activity.finish();
                        }

                        if (Flag_Close.equals("4")) {
                            MyOrderActivity.activity.finish();
                            PayWayActivity.activity.finish();
                        }

                        // The order list is started before this screen finishes, so the user has a
                        // screen to land on.
                        forwardIntent(PayActivity.this,MyOrderActivity.class);
                        finish();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        if (Flag_Close.equals("0")) {
                            // 正常支付  关闭上一个页面
                            ConfirmOrderActivity.activity.finish();
                            PayWayActivity.activity.finish();
                        }

                        if (Flag_Close.equals("2")) {
                            // 从待付款订单页面进入
                            MyOrderActivity.activity.finish();
                            PayWayActivity.activity.finish();
                            OrderDetailActivity.activity.finish();
                        }

                        if (Flag_Close.equals("4")) {
                            MyOrderActivity.activity.finish();
                            PayWayActivity.activity.finish();
                        }

                        forwardIntent(PayActivity.this,MyOrderActivity.class);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // 要验证的参数
        Bundle bundle = getIntent().getExtras();
        // getExtras must return a bundle; a missing extra just leaves the matching field null.
        String param = bundle.getString("orderParam");
        String sig = bundle.getString("sign");
        String flag =  bundle.getString("Flag_Close");
        if (sig != null) {
            sign = sig;
        }
        if (param != null) {
            orderParam = param;
        }

        if(flag != null){
            Flag_Close = flag;
        }
        // Payment starts as soon as the screen opens, without any tap from the user.
        payV2();
    }

    /**
     * 支付宝支付业务
     */
    public void payV2() {
        // If APPID is empty, a warning dialog appears instead of the payment, and its button
        // closes the screen.
        if (TextUtils.isEmpty(APPID)) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置APPID | RSA_PRIVATE")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                            finish();
                        }
                    }).show();
            return;
        }


        // Builds the sign pair from the value that PayWayActivity received from order/payOrder.
        String sg = OrderInfoUtil2_0.buildKeyValue("sign", sign, true);

        // Example: an orderParam of a=1&b=2 and a sign pair of sign=xyz give a=1&b=2&sign=xyz.
        String orderInfo = orderParam + "&" + sg;

        Log.e(TAG, "payV2: " + orderInfo.replaceAll("\\+", "%20"));
        // replaceAll takes a regular expression, so the plus is escaped. Every '+' in the string
        // becomes '%20'; for example, x+y turns into x%20y.
        final String info = orderInfo.replaceAll("\\+", "%20");

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // Blocks this worker thread until the Alipay flow returns its result map.
                Map<String, String> result = alipay.payV2(info, true);
                Log.e("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result to the main-thread handler; the worker thread ends after this.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Only tested for emptiness in payV2. PayWayActivity defines its own APPID for building the
     * order parameters.
     */
    public static final String APPID = "YOUR_ALIPAY_APP_ID";

}
