package backend;

import java.util.ArrayList;

/** The stand-in's address/ paths: the users' shipping addresses. */
class AddressApi {

    static void register(final Backend backend) {
        backend.on("address/selectShippingAddress", params -> {
            if (!backend.users.containsKey(params.get("phone"))) {
                return Backend.fail("201", "用户不存在");
            }
            return Backend.ok(backend.addresses.getOrDefault(params.get("phone"), new ArrayList<>()));
        });
    }
}
