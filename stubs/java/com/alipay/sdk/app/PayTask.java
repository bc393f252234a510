// Stand-in for Alipay's PayTask (com.alipay.sdk.app), which no registry serves: only the calls this app makes.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay checkout. No Alipay client or server is reachable here, so every payment ends unpaid
 * with resultStatus "6001" (user cancelled), unless a test has chosen another status.
 */
public class PayTask {

    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: makes later payV2 calls answer with this resultStatus (e.g. "9000" for paid);
     * null restores the default "6001".
     */
    public static void setTestResultStatus(String status) {
        testResultStatus = status;
    }

    /**
     * Blocks like the real call, so run it off the main thread. Returns the keys resultStatus,
     * result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored, unlike Alipay's payV2, which sends orderInfo to
        // Alipay for checkout.
        String status = testResultStatus == null ? "6001" : testResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", memo(status));
        return result;
    }

    private static String memo(String status) {
        switch (status) {
            case "9000":
                return "支付成功";
            case "8000":
                return "正在处理中";
            case "4000":
                return "订单支付失败";
            case "6001":
                return "用户中途取消";
            case "6002":
                return "网络连接出错";
            default:
                return "";
        }
    }
}
