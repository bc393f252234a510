package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The stand-in's address/ paths: the users' shipping addresses. */
class AddressApi {

    static void register(final Backend backend) {
        backend.on("address/selectShippingAddress", params -> {
            if (!backend.users.containsKey(params.get("phone"))) {
                return Backend.fail("201", "用户不存在");
            }
            return Backend.ok(backend.addresses.getOrDefault(params.get("phone"), new ArrayList<>()));
        });

        backend.on("address/addShippingAddress", params -> {
            String refused = refuse(backend, params);
            if (refused != null) {
                return Backend.fail("201", refused);
            }
            JSONObject address = new JSONObject(true);
            address.put("id", backend.newId());
            fill(address, params);
            List<JSONObject> list = backend.addresses.get(params.get("phone"));
            if (list == null) {
                list = new ArrayList<>();
                backend.addresses.put(params.get("phone"), list);
            }
            list.add(address);
            keepOneDefault(list, address);
            return Backend.ok(null);
        });

        // the app leaves pretermission out for an address that is not the default
        backend.on("address/editShippingAddress", params -> {
            String refused = refuse(backend, params);
            if (refused != null) {
                return Backend.fail("201", refused);
            }
            List<JSONObject> list = backend.addresses.get(params.get("phone"));
            JSONObject address = find(list, params.get("id"));
            if (address == null) {
                return Backend.fail("201", "收货地址不存在");
            }
            fill(address, params);
            keepOneDefault(list, address);
            return Backend.ok(null);
        });

        backend.on("address/deleteShippingAddress", params -> {
            for (List<JSONObject> list : backend.addresses.values()) {
                JSONObject address = find(list, params.get("id"));
                if (address != null) {
                    list.remove(address);
                    return Backend.ok(null);
                }
            }
            return Backend.fail("201", "收货地址不存在");
        });
    }

    /** Why an add or edit is refused: an unknown user or an empty field; null if it is accepted. */
    private static String refuse(Backend backend, Map<String, String> params) {
        if (!backend.users.containsKey(params.get("phone"))) {
            return "用户不存在";
        }
        for (String field : new String[]{"receiverName", "receiverPhone", "area", "street", "receiverAddress"}) {
            String value = params.get(field);
            if (value == null || value.trim().isEmpty()) {
                return "收货信息不完整";
            }
        }
        return null;
    }

    /** Sets an address's fields (AddressBean's names) from the request's (the app's names). */
    private static void fill(JSONObject address, Map<String, String> params) {
        address.put("receiverName", params.get("receiverName"));
        address.put("recevierPhone", params.get("receiverPhone"));
        address.put("area", params.get("area"));
        address.put("street", params.get("street"));
        address.put("recevierAddress", params.get("receiverAddress"));
        address.put("pretermission", "1".equals(params.get("pretermission")) ? 1 : 0);
    }

    /** A new default address takes the mark from the user's others. */
    private static void keepOneDefault(List<JSONObject> list, JSONObject address) {
        if (address.getIntValue("pretermission") == 1) {
            for (JSONObject other : list) {
                if (other != address) {
                    other.put("pretermission", 0);
                }
            }
        }
    }

    static JSONObject find(List<JSONObject> list, String id) {
        for (JSONObject address : list == null ? new ArrayList<JSONObject>() : list) {
            if (address.getString("id").equals(id)) {
                return address;
            }
        }
        return null;
    }
}
