package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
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
            List<int[]> lines = new ArrayList<>();
            for (String pair : params.get("commodityList").split(";")) {
                if (!pair.isEmpty()) {
                    String[] idCount = pair.split("-");
                    int[] line = {Integer.parseInt(idCount[0]), Integer.parseInt(idCount[1])};
                    String refused = refuse(backend, phone, backend.commodity(line[0]), line[1]);
                    if (refused != null) {
                        return Backend.fail("201", refused);
                    }
                    lines.add(line);
                }
            }
            for (int[] line : lines) {
                backend.addToCart(phone, line[0], line[1]);
            }
            return Backend.ok(null);
        });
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
