package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** The stand-in's cart paths under order/. */
class CartApi {

    static void register(final Backend backend) {
        backend.on("order/getShoppingList", params -> {
            String phone = params.get("phone");
            if (!backend.users.containsKey(phone)) {
                return Backend.fail("201", "用户不存在");
            }
            List<JSONObject> cart = backend.carts.get(phone);
            JSONArray onSale = new JSONArray();
            JSONArray lost = new JSONArray();
            int totalNo = 0;
            double totalPrice = 0;
            for (JSONObject line : cart == null ? Collections.<JSONObject>emptyList() : cart) {
                JSONObject commodity = backend.commodity(line.getIntValue("commodityInformationId"));
                JSONObject item = backend.withCommodity(line);
                if (commodity.getIntValue("commodityStatus") == 1) {
                    onSale.add(item);
                    totalNo += line.getIntValue("commodityNo");
                    totalPrice += line.getIntValue("commodityNo") * commodity.getDoubleValue("commodityDiscountPrice");
                } else {
                    lost.add(item);
                }
            }
            JSONObject total = new JSONObject(true);
            total.put("phone", phone);
            total.put("commodityStatus", 1);
            total.put("cartTotalNo", totalNo);
            total.put("cartRealPrice", totalPrice);
            total.put("counpPrice", 0);
            JSONObject data = new JSONObject(true);
            data.put("ccommodity", total);
            data.put("commodityList", onSale);
            data.put("commodityLoseList", lost);
            return Backend.ok(data);
        });

        backend.on("order/addToCat", params -> {
            String phone = params.get("phone");
            JSONObject commodity = backend.commodity(Integer.parseInt(params.get("commodityID")));
            int count = Integer.parseInt(params.get("commodityCount"));
            String refused = refuse(backend, phone, commodity, count);
            if (refused != null) {
                return Backend.fail("201", refused);
            }
            backend.addToCart(phone, commodity.getIntValue("id"), count);
            return Backend.ok(null);
        });

        // commodityList: "id-count;" for each commodity; all of them go into the cart, or none
        backend.on("order/buyAgain", params -> {
            String phone = params.get("phone");
            List<int[]> lines = lines(params.get("commodityList"));
            if (lines == null) {
                return Backend.fail("201", "商品参数有误");
            }
            for (int[] line : lines) {
                String refused = refuse(backend, phone, backend.commodity(line[0]), line[1]);
                if (refused != null) {
                    return Backend.fail("201", refused);
                }
            }
            for (int[] line : lines) {
                backend.addToCart(phone, line[0], line[1]);
            }
            return Backend.ok(null);
        });

        // commodityId: "id;id;" of cart lines (one id alone for a single row); removes them from whichever cart holds them
        backend.on("order/deleteLoseCommodities", params -> {
            List<String> ids = new ArrayList<>();
            for (String id : String.valueOf(params.get("commodityId")).split(";")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            if (ids.isEmpty()) {
                return Backend.fail("201", "请选择要删除的商品");
            }
            int removed = 0;
            for (List<JSONObject> cart : backend.carts.values()) {
                for (Iterator<JSONObject> it = cart.iterator(); it.hasNext(); ) {
                    if (ids.contains(it.next().getString("id"))) {
                        it.remove();
                        removed++;
                    }
                }
            }
            return removed == 0 ? Backend.fail("201", "购物车中没有这些商品") : Backend.ok(null);
        });

        // commodityList: "commodityId-count;" for each commodity to be bought; all of them must be on sale and in stock
        backend.on("order/settlement", params -> {
            List<int[]> lines = lines(params.get("commodityList"));
            String refused = lines == null ? "商品参数有误" : refuseSettlement(backend, lines);
            return refused != null ? Backend.fail("201", refused) : Backend.ok(null);
        });
    }

    /** The "commodityId-count;" pairs of a commodity list, or null when it can't be read. */
    static List<int[]> lines(String commodityList) {
        List<int[]> lines = new ArrayList<>();
        try {
            for (String pair : String.valueOf(commodityList).split(";")) {
                if (!pair.trim().isEmpty()) {
                    String[] idCount = pair.trim().split("-");
                    lines.add(new int[]{Integer.parseInt(idCount[0]), Integer.parseInt(idCount[1])});
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        return lines;
    }

    /** Why these commodity counts can't be bought, or null when they can. */
    static String refuseSettlement(Backend backend, List<int[]> lines) {
        if (lines.isEmpty()) {
            return "您没有选中任何商品";
        }
        for (int[] line : lines) {
            JSONObject commodity = backend.commodity(line[0]);
            if (commodity == null || commodity.getIntValue("commodityStatus") != 1) {
                return "商品已下架";
            }
            if (line[1] <= 0) {
                return "数量不正确";
            }
            if (line[1] > commodity.getIntValue("commodityExitCount")) {
                return commodity.getString("commodityName") + "库存不足";
            }
        }
        return null;
    }

    /** Why a count of a commodity can't go into a phone's cart, or null when it can. */
    private static String refuse(Backend backend, String phone, JSONObject commodity, int count) {
        if (!backend.users.containsKey(phone)) {
            return "用户不存在";
        }
        if (commodity == null || commodity.getIntValue("commodityStatus") != 1) {
            return "商品已下架";
        }
        if (count <= 0) {
            return "数量不正确";
        }
        int inCart = 0;
        List<JSONObject> cart = backend.carts.get(phone);
        for (JSONObject line : cart == null ? Collections.<JSONObject>emptyList() : cart) {
            if (line.getIntValue("commodityInformationId") == commodity.getIntValue("id")) {
                inCart = line.getIntValue("commodityNo");
            }
        }
        if (inCart + count > commodity.getIntValue("commodityExitCount")) {
            return commodity.getString("commodityName") + "库存不足";
        }
        return null;
    }
}
