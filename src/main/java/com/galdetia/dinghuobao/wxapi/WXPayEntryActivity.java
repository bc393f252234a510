/*
 * Receives WeChat payment results through the WeChat open SDK, shows a toast for success,
 * cancellation or failure, then closes the payment-flow screens and opens the order list. onCreate
 * and onNewIntent both hand the intent to the SDK, which calls back onResp. Which earlier screens
 * are closed depends on a flag read from the application when the activity is created.
 */
package com.galdetia.dinghuobao.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galdetia.dinghuobao.MyApplication;
import com.galdetia.dinghuobao.ui.activity.order.ConfirmOrderActivity;
import com.galdetia.dinghuobao.ui.activity.order.MyOrderActivity;
import com.galdetia.dinghuobao.ui.activity.order.OrderDetailActivity;
import com.galdetia.dinghuobao.ui.activity.pay.PayWayActivity;
import com.galdetia.dinghuobao.ui.activity.pay.WxPayActivity;
import com.galdetia.dinghuobao.ui.base.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
    
	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;

	private String flag;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here, so a result arriving through onNewIntent still uses this value.
        flag = MyApplication.Flag_Close;
        Log.e(TAG, "onCreate: ================================");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent returning the latest intent after a relaunch into this instance.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode + resp.errStr);

		// WeChat codes: 0 means success, -2 means the user cancelled; -1 and any other code count
		// as a failure.
		switch (resp.errCode){
			case 0:
				toastMessage("支付成功");
				goToOrder();
				break;
			case -1:
			// Every outcome, success included, ends in goToOrder, so only the toast text differs.
			default:
				toastMessage("支付失败");
				goToOrder();
				break;
			case -2:
				toastMessage("取消支付");
				goToOrder();
				break;
		}
	}

	/**
	 * 支付成功和失败返回
	 */
	private void goToOrder() {
		// Flag "1" closes confirm-order and pay-way, "2" also closes order list and order detail,
		// and "4" closes order list and pay-way; any other value closes only the WeChat pay screen
		// below.
		if (flag.equals("1")){
			ConfirmOrderActivity.activity.finish();
			PayWayActivity.activity.finish();
		}
		if (flag.equals("2")){
			MyOrderActivity.activity.finish();
			PayWayActivity.activity.finish();
			OrderDetailActivity.activity.finish();
		}
		if (flag.equals("4")){
			MyOrderActivity.activity.finish();
			PayWayActivity.activity.finish();
		}
		WxPayActivity.activity.finish();
		// Opens a fresh order list after the older screens are closed.
		forwardIntent(this,MyOrderActivity.class);
		finish();
	}


}
