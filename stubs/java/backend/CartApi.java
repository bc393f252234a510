package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
                JSONObject item = new JSONObject(true);
                for (String field : new String[]{"commodityName", "commodityImgUrl", "commodityPrice",
                        "commodityDiscountPrice", "commodityStand", "commodityStatus", "wholeSale", "commodityExitCount"}) {
                    item.put(field, commodity.get(field));
                }
                item.putAll(line);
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
    }
}
