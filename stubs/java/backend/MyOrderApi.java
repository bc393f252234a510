package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The stand-in's paths for my orders and order detail. */
class MyOrderApi {

    /** Orders per page of order/selectMyOrder; small, so that the seeded orders already take two pages. */
    static final int PAGE_SIZE = 3;

    /** Order statuses (orderStatue): 0 unpaid, 1 awaiting shipment, 2 awaiting receipt, 3 completed, 4 cancelled. */
    static final int UNPAID = 0, AWAITING_RECEIPT = 2, COMPLETED = 3, CANCELLED = 4;

    static void register(final Backend backend) {
        // phone, pageNo (from 1), orderStatue ("" for all): that status's orders, newest first, a page at a time
        backend.on("order/selectMyOrder", params -> {
            String phone = params.get("phone");
            if (!backend.users.containsKey(phone)) {
                return Backend.fail("201", "用户不存在");
            }
            String statue = params.get("orderStatue") == null ? "" : params.get("orderStatue");
            if (!statue.matches("[0-4]?")) {
                return Backend.fail("201", "订单状态不正确");
            }
            int pageNo;
            try {
                pageNo = Integer.parseInt(params.get("pageNo"));
            } catch (NumberFormatException e) {
                pageNo = 0;
            }
            if (pageNo < 1) {
                return Backend.fail("201", "页码不正确");
            }
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject order : backend.orders) {
                if (phone.equals(order.getString("userPhone"))
                        && (statue.isEmpty() || order.getIntValue("orderStatue") == Integer.parseInt(statue))) {
                    mine.add(0, order);
                }
            }
            Collections.sort(mine, (a, b) -> b.getString("createOrderTime").compareTo(a.getString("createOrderTime")));
            JSONArray page = new JSONArray();
            for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(mine.size(), pageNo * PAGE_SIZE); i++) {
                JSONObject order = mine.get(i);
                JSONObject row = fields(order);
                int count = 0;
                for (Object line : order.getJSONArray("lines")) {
                    count += ((JSONObject) line).getIntValue("commodityNo");
                }
                row.put("count", count);
                row.put("commodityList", lines(backend, order));
                page.add(row);
            }
            return Backend.ok(page);
        });

        // orderId: the order with the receiver it keeps, and its lines
        backend.on("order/selectOrderDetail", params -> {
            JSONObject order = order(backend, params.get("orderId"));
            if (order == null) {
                return Backend.fail("201", "订单不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("order", fields(order));
            data.put("commodityList", lines(backend, order));
            return Backend.ok(data);
        });

        backend.on("order/confirmReceipt", params -> move(backend, params.get("orderId"), AWAITING_RECEIPT, COMPLETED,
                "只有待收货的订单可以确认收货"));

        backend.on("order/cancelOrder", params -> move(backend, params.get("orderId"), UNPAID, CANCELLED,
                "只有待付款的订单可以取消"));
    }

    /** Keeps the receiver of the order's address on the order, as it is when the order is placed. */
    static void keepReceiver(JSONObject order, JSONObject address) {
        for (String field : new String[]{"receiverName", "recevierPhone", "area", "street", "recevierAddress"}) {
            order.put(field, address.get(field));
        }
    }

    private static JSONObject order(Backend backend, String orderId) {
        for (JSONObject order : backend.orders) {
            if (order.getString("id").equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /** Moves an order from one status to another, or refuses when it isn't in the first. */
    private static String move(Backend backend, String orderId, int from, int to, String refusal) {
        JSONObject order = order(backend, orderId);
        if (order == null) {
            return Backend.fail("201", "订单不存在");
        }
        if (order.getIntValue("orderStatue") != from) {
            return Backend.fail("201", refusal);
        }
        order.put("orderStatue", to);
        return Backend.ok(null);
    }

    /** An order's own fields, without its lines. */
    private static JSONObject fields(JSONObject order) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(order);
        copy.remove("lines");
        return copy;
    }

    /** An order's lines filled with their commodities' fields (stock and status as they are now). */
    private static JSONArray lines(Backend backend, JSONObject order) {
        JSONArray lines = new JSONArray();
        for (Object line : order.getJSONArray("lines")) {
            JSONObject item = backend.withCommodity((JSONObject) line);
            item.put("orderId", order.getString("id"));
            lines.add(item);
        }
        return lines;
    }
}
