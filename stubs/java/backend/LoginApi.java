package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;

/** The stand-in's login/ paths: log in, verification codes, register and passwords. */
class LoginApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Marks a user whose phone passed forgotPwd's code check, until resetPwd sets the new password. */
    private static final String RESET_ALLOWED = "resetAllowed";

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

        // sendType 1 for registering, 2 for the forgotten password and a new phone; the SMS is the log line
        backend.on("login/getCerificationCode", params -> {
            String phone = params.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return Backend.fail("201", "手机号码格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            backend.codes.put(phone, code);
            System.out.println("[stand-in] verification code for " + phone + " (sendType "
                    + params.get("sendType") + "): " + code);
            return Backend.ok(null);
        });

        // no password: the owner sets one through the forgotten-password screens
        backend.on("login/register", params -> {
            String phone = params.get("phone");
            if (backend.users.containsKey(phone)) {
                return Backend.fail("203", "该手机号已注册");
            }
            if (!useCode(backend, phone, params.get("code"))) {
                return Backend.fail("204", "验证码错误");
            }
            JSONObject user = new JSONObject(true);
            user.put("userPhone", phone);
            user.put("userName", params.get("name"));
            user.put("userSex", "");
            user.put("userBirthDate", "");
            user.put("userEmail", "");
            user.put("userAddress", params.get("address"));
            user.put("id", backend.newId());
            backend.users.put(phone, user);
            backend.addresses.put(phone, new ArrayList<>());
            backend.carts.put(phone, new ArrayList<>());
            return Backend.ok(null);
        });

        backend.on("login/forgotPwd", params -> {
            JSONObject user = backend.users.get(params.get("phone"));
            if (user == null) {
                return Backend.fail("201", "该手机号未注册");
            }
            if (!useCode(backend, params.get("phone"), params.get("vertificationCode"))) {
                return Backend.fail("204", "验证码错误");
            }
            user.put(RESET_ALLOWED, true);
            return Backend.ok(null);
        });

        backend.on("login/resetPwd", params -> {
            JSONObject user = backend.users.get(params.get("phone"));
            if (user == null) {
                return Backend.fail("201", "该手机号未注册");
            }
            if (!user.getBooleanValue(RESET_ALLOWED)) {
                return Backend.fail("205", "请先验证手机号");
            }
            String refused = refuseNewPassword(params.get("pwd"), params.get("confirmPwd"));
            if (refused != null) {
                return Backend.fail("206", refused);
            }
            user.remove(RESET_ALLOWED);
            user.put("userPassword", params.get("pwd"));
            return Backend.ok(null);
        });

        backend.on("login/modifyPwd", params -> {
            JSONObject user = backend.users.get(params.get("phone"));
            if (user == null) {
                return Backend.fail("201", "用户不存在");
            }
            if (!params.get("oldPwd").equals(user.getString("userPassword"))) {
                return Backend.fail("202", "原密码错误");
            }
            String refused = refuseNewPassword(params.get("newPwd"), params.get("confirmPwd"));
            if (refused != null) {
                return Backend.fail("206", refused);
            }
            user.put("userPassword", params.get("newPwd"));
            return Backend.ok(null);
        });

        // moves the account, with its cart, addresses and orders, to the new phone
        backend.on("login/modifyPhone", params -> {
            String phone = params.get("phone");
            String newPhone = params.get("editPhone");
            JSONObject user = backend.users.get(phone);
            if (user == null) {
                return Backend.fail("201", "用户不存在");
            }
            if (backend.users.containsKey(newPhone)) {
                return Backend.fail("203", "该手机号已被使用");
            }
            if (!useCode(backend, newPhone, params.get("verificationCode"))) {
                return Backend.fail("204", "验证码错误");
            }
            backend.users.remove(phone);
            user.put("userPhone", newPhone);
            backend.users.put(newPhone, user);
            backend.carts.put(newPhone, backend.carts.remove(phone));
            backend.addresses.put(newPhone, backend.addresses.remove(phone));
            for (JSONObject order : backend.orders) {
                if (phone.equals(order.getString("userPhone"))) {
                    order.put("userPhone", newPhone);
                }
            }
            return Backend.ok(null);
        });
    }

    /** Whether code is the one last sent to phone; a matching code is used up. */
    private static boolean useCode(Backend backend, String phone, String code) {
        String sent = backend.codes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        backend.codes.remove(phone);
        return true;
    }

    /** Why a new password and its repetition can't be taken, or null when they can. */
    private static String refuseNewPassword(String password, String again) {
        if (password == null || password.isEmpty()) {
            return "请输入密码";
        }
        if (!password.equals(again)) {
            return "两次输入密码不一致";
        }
        return null;
    }
}
