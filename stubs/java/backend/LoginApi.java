package backend;

import com.alibaba.fastjson.JSONObject;

/** The stand-in's login/ paths: log in, verification codes, register and passwords. */
class LoginApi {

    static void register(final Backend backend) {
        backend.on("login/login", params -> {
            JSONObject user = backend.users.get(params.get("phone"));
            if (user == null) {
                return Backend.fail("201", "该手机号未注册");
            }
            if (!params.get("password").equals(user.getString("userPassword"))) {
                return Backend.fail("202", "密码错误");
            }
            return Backend.ok(null);
        });
    }
}
