/*
 * Builds the parameter map for an app payment order and turns it into a query string.
 * buildOrderParamMap fills the fixed and per-order values. buildOrderParam and
 * buildOrderParamNoEncode both sort the keys and join key=value pairs with '&'; they differ only
 * in whether each value is URL-encoded.
 */
package com.galdetia.dinghuobao.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝 2.0 订单参数：拼出 app 支付的请求参数（签名由服务端返回）。
 */
public class OrderInfoUtil2_0 {

    /**
     * 支付宝 app 支付的公共参数和业务参数
     *
     * @param app_id  支付宝分配的 APPID
     * @param rsa2    true 用 RSA2 签名，false 用 RSA
     * @param price   订单金额（元）
     * @param orderId 商户订单号
     */
    public static Map<String, String> buildOrderParamMap(String app_id, boolean rsa2, String price, String orderId) {
        Map<String, String> keyValues = new HashMap<String, String>();

        keyValues.put("app_id", app_id);
        keyValues.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\","
                + "\"total_amount\":\"" + price + "\",\"subject\":\"订货宝订单\",\"body\":\"订货宝订单\","
                + "\"out_trade_no\":\"" + orderId + "\"}");
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Formatted in the device's default time zone at the moment the map is built, so a map
        // reused later carries the earlier time.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date()));
        keyValues.put("version", "1.0");

        return keyValues;
    }

    /* 按参数名排序拼成 key=value&...，值做 URL 编码（发给支付宝） */
    public static String buildOrderParam(Map<String, String> map) {
        return build(map, true);
    }

    /* 同上，值不编码（交给服务端签名的待签名串） */
    public static String buildOrderParamNoEncode(Map<String, String> map) {
        return build(map, false);
    }

    private static String build(Map<String, String> map, boolean isEncode) {
        List<String> keys = new ArrayList<String>(map.keySet());
        // Sorting makes the output independent of HashMap order. The seven keys here sort as
        // app_id, biz_content, charset, method, sign_type, timestamp, version. An empty map yields
        // an empty string.
        Collections.sort(keys);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i > 0) {
                sb.append("&");
            }
            sb.append(buildKeyValue(key, map.get(key), isEncode));
        }
        return sb.toString();
    }

    /* 拼一个 key=value，isEncode 时值按 UTF-8 做 URL 编码 */
    public static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncode) {
            try {
                // URLEncoder turns the timestamp's space into '+' and each ':' into '%3A', and it
                // also percent-encodes the braces and quotes of biz_content.
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this raw fallback is not expected to
                // run.
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }
}
