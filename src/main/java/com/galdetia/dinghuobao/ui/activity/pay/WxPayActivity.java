/*
 * Starts a WeChat payment for an order whose prepay id arrives in the launching intent's extras.
 * onCreate registers the API handle and, only if registration succeeds, initData builds the nonce,
 * timestamp and signature in that order (the signature covers the first two) and hands them to
 * payWx. initData also copies the caller's close flag into the shared MyApplication.Flag_Close.
 * When the request cannot be sent, payWx uses that flag to decide which earlier order screens to
 * finish before opening the order list.
 */
package com.galdetia.dinghuobao.ui.activity.pay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.R;
import com.galdetia.dinghuobao.ui.activity.order.MyOrderActivity;
import com.galdetia.dinghuobao.ui.activity.order.OrderDetailActivity;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.galdetia.dinghuobao.util.MD5;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;
import java.util.Date;

public class WxPayActivity extends BaseActivity {
    private String timeStamp;
    private String partnerId;
    private IWXAPI api;
    private static final String TAG = "WxPayActivity";
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String sign;
    /**
     * Set to this instance in onCreate; each new instance overwrites it.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay);
        activity = this;
        // The same app id string appears here, in registerApp, in the request's appId and in the
        // signed string, so all four must stay identical.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        boolean flag = api.registerApp("YOUR_WX_APP_ID");
        // On a failed registration only a toast is shown; no request is built and this screen
        // stays open.
        if (!flag) {
            toastMessage("微信注册失败");
        } else {
            initData();
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Only "0", "2" and "4" change the shared flag: "0" is stored as "1", the other two as
        // themselves, and any other value or a missing extra leaves the previous flag in place.
        String string = bundle.getString("Flag_Close");
        if (string != null) {
            if (string.equals("0")) {
                MyApplication.Flag_Close = "1";
            }
            if (string.equals("2")) {
                MyApplication.Flag_Close = "2";
            }
            if (string.equals("4")) {
                MyApplication.Flag_Close = "4";
            }
        }
        prepayId = bundle.getString("prepay_id");
        partnerId = "YOUR_PARTNER_ID";
        packageValue = "Sign=WXPay";
        // The nonce and timestamp must be assigned before getSign reads them; getSign also writes
        // the sign field itself.
        nonceStr = getRandomString(32);
        timeStamp = getTime();
        sign = getSign();
        payWx();


    }

    private void payWx() {
        PayReq payReq = new PayReq();
        payReq.appId = "YOUR_WX_APP_ID";
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.packageValue = packageValue;
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;
        Log.e(TAG, "payWx: " + payReq.prepayId + "++++" + payReq.sign);
        if (!api.sendReq(payReq)) {
            // 微信没能打开（如未安装），WXPayEntryActivity 不会收到结果：同它的支付失败，关闭支付页面，进入订单列表
            toastMessage("支付失败");
            // With flag "1" (caller passed "0") only the payment-way screen is finished; with "2"
            // the order list and order detail are both finished; with "4" or any other value the
            // order list is finished but not the detail.
            if (!"1".equals(MyApplication.Flag_Close)) {
                MyOrderActivity.activity.finish();
            }
            if ("2".equals(MyApplication.Flag_Close)) {
                OrderDetailActivity.activity.finish();
            }
            PayWayActivity.activity.finish();
            forwardIntent(this, MyOrderActivity.class);
            finish();
        }

    }

    private String getSign() {
        // Keys are joined in ascending order (appid, noncestr, package, partnerid, prepayid,
        // timestamp), the key is appended last, and the digest of the whole string is upper-cased.
        String str = "appid=YOUR_WX_APP_ID&noncestr=" + nonceStr + "&package=" + packageValue + "&partnerid=" + partnerId + "&prepayid=" + prepayId + "&timestamp=" + timeStamp;
        String temp = str + "&key=" + "YOUR_API_KEY";
        Log.e(TAG, "getSign: " + str);
        sign = MD5.getMessageDigest(temp.getBytes()).toUpperCase();
        return sign;
    }

    private String getTime() {
        Date date = new Date();
        // Milliseconds are divided down to whole seconds, so 5,999 ms yields "5".
        int time = (int) (date.getTime() / 1000L);
        return time + "";
    }

    /**
     * 随机字符串
     */
    private String getRandomString(int length) {
        String chars = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        SecureRandom random = new SecureRandom();
        StringBuffer stringBuffer = new StringBuffer();
        for (int m = 0; m < length; m++) {
            // nextInt(62) returns 0 to 61, covering every index of the 62-character alphabet, so a
            // call with 32 returns 32 characters.
            int number = random.nextInt(62);
            stringBuffer.append(chars.charAt(number));
        }
        return stringBuffer.toString();
    }

}
