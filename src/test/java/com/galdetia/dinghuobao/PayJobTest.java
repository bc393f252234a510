/*
 * Takes a new order from the confirm-order screen to the pay-way screen, then pays it by Alipay,
 * WeChat or on delivery, checking intent extras, toasts, finished screens and the fields the
 * backend records. payWayForNewOrder builds the cart bundle, confirms it, launches the started
 * PayWayActivity and keeps the confirm screen in confirm. startedNext takes each started intent,
 * and the test launches it itself. Both online payments end with the order unpaid (status 0) on
 * MyOrderActivity, and paying on delivery records paymentType 3.
 */
package com.galdetia.dinghuobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdetia.dinghuobao.ui.activity.order.ConfirmOrderActivity;
import com.galdetia.dinghuobao.ui.activity.order.MyOrderActivity;
import com.galdetia.dinghuobao.ui.activity.pay.PayActivity;
import com.galdetia.dinghuobao.ui.activity.pay.PayWayActivity;
import com.galdetia.dinghuobao.ui.activity.pay.WxPayActivity;
import com.galdetia.dinghuobao.ui.bean.cart.CartCommodityBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Paying a new order: Alipay, WeChat, or on delivery. */
public class PayJobTest extends AppTestBase {

    /**
     * Set only by payWayForNewOrder. JUnit builds a new instance for each test, so it is null in
     * tests that never call that method.
     */
    private ConfirmOrderActivity confirm;

    /** Confirms the seeded cart's 4 bottles of commodity 1 as the cart tab hands them on, and opens the pay screen. */
    private PayWayActivity payWayForNewOrder() throws Exception {
        storeSeededUser();
        CartCommodityBean bean = new CartCommodityBean();
        bean.setCommodityInformationId(1);
        bean.setCommodityNo(4);
        bean.setCommodityPrice(30);
        bean.setCommodityDiscountPrice(28);
        List<CartCommodityBean> beans = new ArrayList<>();
        beans.add(bean);
        Bundle settled = new Bundle();
        // The entry for commodity 1 with count 4, matching the bean, ends with a semicolon.
        settled.putString("commodityList", "1-4;");
        settled.putSerializable("beanList", (Serializable) beans);
        confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent().putExtras(settled)).setup().get();
        // Waits until the receiver's name is shown before confirming.
        idleUntil(() -> ((TextView) confirm.findViewById(R.id.user_name)).getText().length() > 0);
        confirm.findViewById(R.id.confirm_order_btn).performClick();
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The started activity is launched without checking its class.
        return Robolectric.buildActivity(PayWayActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
    }

    private static JSONObject order(String id) throws Exception {
        for (JSONObject order : backend.orders) {
            if (order.getString("id").equals(id)) {
                return order;
            }
        }
        // Null when no order has that id.
        return null;
    }

    /**
     * Consumes the started intent, so the next call sees the following one, and asserts its class.
     */
    private static Intent startedNext(Activity activity, Class<?> expected) throws Exception {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void alipayEndsUnpaidOnMyOrders() throws Exception {
        PayWayActivity payWay = payWayForNewOrder();
        String id = payWay.getIntent().getStringExtra("id");
        // 4 bottles at the discount price of 28 make 112.00.
        assertEquals("需支付：112.00元", ((TextView) payWay.findViewById(R.id.pay_money)).getText().toString());
        payWay.findViewById(R.id.pay_ali_btn).performClick();
        payWay.findViewById(R.id.pay_btn).performClick();
        Intent alipay = startedNext(payWay, PayActivity.class);
        // The sign's length only shows that a signature is present. orderParam is URL-encoded JSON
        // where %22%3A%22 is ":", so the check finds out_trade_no followed by the order id.
        assertTrue(alipay.getStringExtra("sign").length() > 20);
        assertTrue(alipay.getStringExtra("orderParam").contains("out_trade_no%22%3A%22" + id));

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, alipay).setup().get();
        // Payment fails here, so both screens finish and MyOrderActivity opens.
        startedNext(pay, MyOrderActivity.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing() && payWay.isFinishing());
        // Status 0 means the order is still unpaid after the failed payment.
        assertEquals(0, order(id).getIntValue("orderStatue"));
    }

    @Test
    public void wechatEndsUnpaidOnMyOrders() throws Exception {
        PayWayActivity payWay = payWayForNewOrder();
        String id = payWay.getIntent().getStringExtra("id");
        payWay.findViewById(R.id.pay_weixin_btn).performClick();
        payWay.findViewById(R.id.pay_btn).performClick();
        Intent wechat = startedNext(payWay, WxPayActivity.class);
        assertTrue(wechat.getStringExtra("prepay_id").startsWith("wx"));

        WxPayActivity pay = Robolectric.buildActivity(WxPayActivity.class, wechat).setup().get();
        startedNext(pay, MyOrderActivity.class); // no WeChat here to pay with
        assertEquals("支付失败", lastToast());
        assertTrue(pay.isFinishing() && payWay.isFinishing());
        assertEquals(0, order(id).getIntValue("orderStatue"));
    }

    @Test
    public void payOnDeliveryRecordsThePayType() throws Exception {
        PayWayActivity payWay = payWayForNewOrder();
        String id = payWay.getIntent().getStringExtra("id");
        payWay.findViewById(R.id.pay_btn).performClick();
        // Pressing pay with no method chosen only shows a toast.
        assertEquals("请选择支付方式", lastToast());
        payWay.findViewById(R.id.pay_arrive_btn).performClick();
        payWay.findViewById(R.id.pay_btn).performClick();
        startedNext(payWay, MyOrderActivity.class);
        assertTrue(payWay.isFinishing() && confirm.isFinishing());
        assertEquals(3, order(id).getIntValue("paymentType"));
    }

    @Test
    public void payOnDeliveryFromTheOrderListAndRefusals() throws Exception {
        storeSeededUser();
        ConfirmOrderActivity.activity = null; // no order confirmed since the app started
        Bundle fromList = new Bundle();
        fromList.putString("orderPrice", "110.0");
        fromList.putString("id", "9001");
        fromList.putString("Flag_Close", "4");
        // Gives the same extras the order list passes: the price as a string, the order id and
        // Flag_Close "4".
        final PayWayActivity payWay = Robolectric.buildActivity(PayWayActivity.class, new Intent().putExtras(fromList)).setup().get();
        payWay.findViewById(R.id.pay_arrive_btn).performClick();
        payWay.findViewById(R.id.pay_btn).performClick();
        startedNext(payWay, MyOrderActivity.class);
        assertEquals(3, order("9001").getIntValue("paymentType"));

        fromList.putString("id", "9002"); // awaiting receipt: no longer to be paid
        final PayWayActivity again = Robolectric.buildActivity(PayWayActivity.class, new Intent().putExtras(fromList)).setup().get();
        again.findViewById(R.id.pay_ali_btn).performClick();
        again.findViewById(R.id.pay_btn).performClick();
        // The refusal arrives with an answer from the backend, so the test waits, and afterwards
        // no screen has been started.
        idleUntil(() -> "订单不存在或不是待付款订单".equals(lastToast()));
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
