package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

/** The stand-in's paths for user profile, version and feedback. */
class UserApi {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    static void register(final Backend backend) {
        // the profile (UserInfoBean), with the counts of the orders that MyOrderActivity's tabs list
        backend.on("users/selectInformationByPhone", params -> {
            JSONObject user = backend.users.get(params.get("phone"));
            if (user == null) {
                return Backend.fail("201", "用户不存在");
            }
            int[] counts = new int[5];
            for (JSONObject order : backend.orders) {
                int statue = order.getIntValue("orderStatue");
                if (user.getString("userPhone").equals(order.getString("userPhone")) && statue >= 0 && statue < 5) {
                    counts[statue]++;
                }
            }
            JSONObject data = new JSONObject(true);
            for (String field : new String[]{"id", "userPhone", "userName", "userSex", "userBirthDate", "userEmail",
                    "userAddress"}) {
                data.put(field, user.get(field));
            }
            data.put("userStatus", 1);
            data.put("orderObligationNum", counts[MyOrderApi.UNPAID]);
            data.put("orderReceivingNum", counts[MyOrderApi.AWAITING_RECEIPT]);
            data.put("orderCompleteNum", counts[MyOrderApi.COMPLETED]);
            data.put("orderCancleNum", counts[MyOrderApi.CANCELLED]);
            return Backend.ok(data);
        });

        backend.on("users/modifyInformationByPhone", params -> {
            JSONObject user = backend.users.get(params.get("phone"));
            if (user == null) {
                return Backend.fail("201", "用户不存在");
            }
            String name = value(params, "userName");
            String sex = value(params, "userSex");
            String birth = value(params, "userBirthDate");
            String email = value(params, "userEmail");
            if (name.isEmpty()) {
                return Backend.fail("202", "用户名不能为空");
            }
            if (!sex.isEmpty() && !sex.equals("男") && !sex.equals("女")) {
                return Backend.fail("203", "性别不正确");
            }
            if (!birth.isEmpty() && !pastDate(birth)) {
                return Backend.fail("204", "出生日期不正确");
            }
            if (!email.isEmpty() && !EMAIL.matcher(email).matches()) {
                return Backend.fail("205", "邮箱格式不正确");
            }
            user.put("userName", name);
            user.put("userSex", sex);
            user.put("userBirthDate", birth);
            user.put("userEmail", email);
            return Backend.ok(null);
        });

        // the published versions of one platform, newest first (the stand-in keeps one)
        backend.on("vsersion/findByVersionType", params -> {
            JSONObject version = backend.catalogue.getJSONObject("version");
            if (version == null || !version.getString("versiontype").equals(params.get("versionType"))) {
                return Backend.fail("201", "没有该平台的版本");
            }
            JSONArray versions = new JSONArray();
            versions.add(version);
            return Backend.ok(versions);
        });

        backend.on("feedBack/feedBackInformation", params -> {
            String text = value(params, "feedStr");
            String phone = value(params, "phone");
            String email = value(params, "email");
            if (text.isEmpty()) {
                return Backend.fail("201", "反馈内容不能为空");
            }
            if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
                return Backend.fail("202", "手机格式不正确");
            }
            if (!email.isEmpty() && !EMAIL.matcher(email).matches()) {
                return Backend.fail("203", "邮箱格式不正确");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.put("id", backend.newId());
            feedback.put("feedStr", text);
            feedback.put("phone", phone);
            feedback.put("email", email);
            feedback.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            backend.feedbacks.add(feedback);
            return Backend.ok(null);
        });
    }

    private static String value(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    /** Whether text is a yyyy-MM-dd date (months and days may lack their zero) not after today. */
    private static boolean pastDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        format.setLenient(false);
        try {
            return text.matches("\\d{4}-\\d{1,2}-\\d{1,2}") && !format.parse(text).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
