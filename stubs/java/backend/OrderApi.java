package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The stand-in's paths for order confirmation and payment. */
class OrderApi {

    /** paymentType of an order: 0 none chosen yet, 1 Alipay, 2 WeChat, 3 pay on delivery. */
    static final int PAY_ON_DELIVERY = 3;

    static void register(final Backend backend) {
        // commodityList "commodityId-count;" from the phone's cart, brandId the shipping address's id; the order's
        // totals come from the catalogue and must match the ones sent
        backend.on("order/submitOrder", params -> {
            String phone = params.get("phone");
            if (!backend.users.containsKey(phone)) {
                return Backend.fail("201", "用户不存在");
            }
            String addressId = params.get("brandId");
            JSONObject address = AddressApi.find(backend.addresses.get(phone), addressId);
            if (address == null) {
                return Backend.fail("201", "请选择收货地址");
            }
            List<int[]> lines = CartApi.lines(params.get("commodityList"));
            String refused = lines == null ? "商品参数有误" : CartApi.refuseSettlement(backend, lines);
            if (refused != null) {
                return Backend.fail("201", refused);
            }
            List<JSONObject> cart = backend.carts.get(phone);
            double money = 0;
            double realPrice = 0;
            JSONArray orderLines = new JSONArray();
            for (int[] line : lines) {
                JSONObject commodity = backend.commodity(line[0]);
                if (cartLine(cart, line[0]) == null) {
                    return Backend.fail("201", "购物车中没有" + commodity.getString("commodityName"));
                }
                money += line[1] * commodity.getDoubleValue("commodityPrice");
                realPrice += line[1] * commodity.getDoubleValue("commodityDiscountPrice");
                JSONObject orderLine = new JSONObject(true);
                orderLine.put("commodityInformationId", line[0]);
                orderLine.put("commodityNo", line[1]);
                orderLines.add(orderLine);
            }
            if (!same(params.get("orderTotalPrice"), money) || !same(params.get("orderRealPrice"), realPrice)) {
                return Backend.fail("201", "订单金额有误");
            }
            for (int[] line : lines) {
                cart.remove(cartLine(cart, line[0]));
            }
            JSONObject order = new JSONObject(true);
            order.put("id", String.valueOf(backend.newId()));
            order.put("userPhone", phone);
            order.put("addressId", addressId);
            MyOrderApi.keepReceiver(order, address);
            order.put("orderStatue", MyOrderApi.UNPAID);
            order.put("createOrderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.put("paymentType", 0);
            order.put("orderFreight", 0);
            order.put("expirationTime", 30);
            order.put("orderMoney", Math.round(money * 100) / 100.0);
            order.put("orderRealPrice", Math.round(realPrice * 100) / 100.0);
            order.put("lines", orderLines);
            backend.orders.add(order);
            JSONObject answer = new JSONObject(true);
            answer.putAll(order);
            answer.remove("lines");
            return Backend.ok(answer);
        });

        // payType 1 Alipay (aliParam: the order's unsigned Alipay parameters; answers their sign), 2 WeChat
        // (answers a prepay_id); data is the JSON text of that string. Payment itself is confirmed by the
        // payment provider, never here, so the order stays unpaid.
        backend.on("order/payOrder", params -> {
            JSONObject order = unpaidOrder(backend, params.get("orderId"));
            if (order == null) {
                return Backend.fail("201", "订单不存在或不是待付款订单");
            }
            String id = order.getString("id");
            if ("1".equals(params.get("payType"))) {
                String aliParam = params.get("aliParam");
                if (aliParam == null || !aliParam.contains("\"out_trade_no\":\"" + id + "\"")) {
                    return Backend.fail("201", "支付参数有误");
                }
                return Backend.ok(JSON.toJSONString(sign(aliParam)));
            }
            if ("2".equals(params.get("payType"))) {
                // The prepay_id here is built locally from the current time and the order id, not
                // issued by WeChat Pay's unified order API as a real one is, so this value cannot
                // start a real WeChat payment.
                return Backend.ok(JSON.toJSONString("wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id));
            }
            return Backend.fail("201", "支付方式有误");
        });

        // id: an unpaid order, which is to be paid on delivery
        backend.on("order/editPayType", params -> {
            JSONObject order = unpaidOrder(backend, params.get("id"));
            if (order == null) {
                return Backend.fail("201", "订单不存在或不是待付款订单");
            }
            order.put("paymentType", PAY_ON_DELIVERY);
            return Backend.ok(null);
        });
    }

    private static JSONObject cartLine(List<JSONObject> cart, int commodityId) {
        for (JSONObject line : cart == null ? Collections.<JSONObject>emptyList() : cart) {
            if (line.getIntValue("commodityInformationId") == commodityId) {
                return line;
            }
        }
        return null;
    }

    /** Whether a price sent as text is the amount given, to the cent. */
    private static boolean same(String sent, double amount) {
        try {
            return Math.abs(Double.parseDouble(sent) - amount) < 0.005;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static JSONObject unpaidOrder(Backend backend, String id) {
        for (JSONObject order : backend.orders) {
            if (order.getString("id").equals(id) && order.getIntValue("orderStatue") == MyOrderApi.UNPAID) {
                return order;
            }
        }
        return null;
    }

    /** The merchant's signature of Alipay parameters (a digest here: no merchant key exists). */
    private static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
