/*
 * Drives the account screens through their real buttons under Robolectric: registering with a
 * map-picked area, resetting a forgotten password, and changing the password and phone from
 * settings. Each flow is checked for success and for refusals. Helpers open the activity a screen
 * started, type into fields and click views, and code() asks backend for the last verification
 * code it sent. Server replies arrive later, so checks after a request wait with idleUntil, while
 * form checks that need no request are asserted at once. Results are read from MyApplication's
 * stored user.
 */
package com.galdetia.dinghuobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdetia.dinghuobao.ui.activity.address.ShippingAddressActivity;
import com.galdetia.dinghuobao.ui.activity.forgotPwd.ForgotPwdActivity;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.activity.maps.MapSearchActivity;
import com.galdetia.dinghuobao.ui.activity.maps.MyMapActivity;
import com.galdetia.dinghuobao.ui.activity.setting.ModifyPasswordActivity;
import com.galdetia.dinghuobao.ui.activity.setting.ModifyPhoneActivity;
import com.galdetia.dinghuobao.ui.activity.setting.ModifyPwdActivity;
import com.galdetia.dinghuobao.ui.activity.setting.SettingActivity;
import com.galdetia.dinghuobao.ui.regist.RegistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Register, forgotten password, change password and change phone against the backend stand-in. */
public class AccountJobTest extends AppTestBase {

    /**
     * The seeded data does not hold this number: forgot-password refuses it as unregistered, so
     * tests use it for new registrations and phone changes.
     */
    private static final String NEW_PHONE = "13900000001";

    /** Builds the activity that a started intent names, as Android would start it. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component name, and the cast to the caller's type is
        // unchecked. setup() runs create, start and resume and makes the activity visible. A null
        // intent, as when nothing was started, fails at getComponent.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    private static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the
        // following started activity.
        return open(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Setting the text directly still runs the field's TextWatchers but sends no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * performClick runs the listener synchronously; anything the handler requests still needs
     * idleUntil to complete.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks a "get code" button and waits until the stand-in has sent phone its code. */
    private static String code(Activity activity, int button, String phone) throws Exception {
        click(activity, button);
        // The click only starts the request, so the code is read once backend reports one for this
        // phone.
        idleUntil(() -> backend.lastCode(phone) != null);
        return backend.lastCode(phone);
    }

    /** Opens the register screen from the log-in screen, with name, phone and a sent code filled in. */
    private static RegistActivity registerForm(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.regist_btn);
        // next builds the register screen from the intent that the login screen's register button
        // started.
        RegistActivity regist = next(login);
        type(regist, R.id.name_edit, "李四");
        // The phone is typed before code() clicks the button, so the request goes out for this
        // number; the code is typed last.
        type(regist, R.id.phone_edit, phone);
        type(regist, R.id.code_edit, code(regist, R.id.get_verification_code, phone));
        return regist;
    }

    /** Picks the area through the map screens as the register screen starts them. */
    private static void pickArea(RegistActivity regist, String keyword) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Location permission and an enabled GPS provider are set before the map screen opens, so
        // it starts with location allowed and GPS on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(regist, R.id.select_relative);
        // The register screen starts the map for a result; keeping the intent lets the result be
        // fed back later.
        IntentForResult toMap = shadowOf(regist).getNextStartedActivityForResult();
        MyMapActivity map = open(toMap.intent);
        type(map, R.id.map_search_edit, keyword);
        click(map, R.id.map_search_btn);
        IntentForResult toSearch = shadowOf(map).getNextStartedActivityForResult();
        MapSearchActivity search = open(toSearch.intent);
        final ListView list = (ListView) search.findViewById(R.id.address_listView);
        // Search results load asynchronously; the first row is clicked only once the adapter holds
        // at least one.
        idleUntil(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        // Robolectric does not pass results between these separately built activities, so each
        // result is delivered by hand, innermost first: search to map, then the map's own result
        // to register.
        shadowOf(map).receiveResult(toSearch.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(regist).receiveResult(toMap.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    private static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.name_edit, phone);
        type(login, R.id.pwd_edit, password);
        // Returns right after the click; callers wait for the screen to finish to know the login
        // went through.
        click(login, R.id.login_btn);
        return login;
    }

    private static <T extends Activity> T fromSettings(int button) throws Exception {
        // The seeded user is stored first, so the settings screens open as that logged-in account;
        // the change-password screen shows its phone.
        storeSeededUser();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, button);
        return next(setting);
    }

    @Test
    public void registerWithMapPickedAreaStoresUserAndOpensMain() throws Exception {
        final RegistActivity regist = registerForm(NEW_PHONE);
        pickArea(regist, "灵隐寺");
        // The address field shows the area built from the picked search result, with province,
        // city and district before the place name.
        assertEquals("浙江省杭州市西湖区灵隐寺", text(regist, R.id.select_address_edit));
        type(regist, R.id.address_edit, "法云弄1号");
        click(regist, R.id.confirm_btn);
        // Registering is asynchronous. The screen finishing marks success, after which
        // MainActivity must be the started page and the new user must be stored.
        idleUntil(regist::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
        assertEquals(NEW_PHONE, MyApplication.getAppUser().getPhone());
        assertEquals("李四", MyApplication.getAppUser().getUsername());
        // the new account has an (empty) address list that the other paths see
        Robolectric.buildActivity(ShippingAddressActivity.class).setup();
        idleUntil(() -> "没有数据".equals(lastToast()));
    }

    @Test
    public void registerRefusesMissingFieldsWrongCodeAndTakenPhone() throws Exception {
        final RegistActivity regist = registerForm(NEW_PHONE);
        click(regist, R.id.confirm_btn);
        // Form checks run before any request, so their toasts are asserted at once. The second
        // click has no name and no area, yet shows the name message, so the name is checked before
        // the area.
        assertEquals("请选择地址", lastToast());
        type(regist, R.id.name_edit, "");
        click(regist, R.id.confirm_btn);
        assertEquals("请输入店主姓名", lastToast());

        ((TextView) regist.findViewById(R.id.select_address_edit)).setText("浙江省杭州市西湖区");
        // The area text was set directly above to skip the map screens, so only the code is now
        // wrong.
        type(regist, R.id.name_edit, "李四");
        // Picks a code that cannot match the one sent: '111111' when the sent code is '000000',
        // otherwise '000000'.
        type(regist, R.id.code_edit, "000000".equals(backend.lastCode(NEW_PHONE)) ? "111111" : "000000");
        click(regist, R.id.confirm_btn);
        idleUntil(() -> "验证码错误".equals(lastToast()));

        RegistActivity taken = registerForm(SEEDED_PHONE);
        ((TextView) taken.findViewById(R.id.select_address_edit)).setText("浙江省杭州市西湖区");
        click(taken, R.id.confirm_btn);
        idleUntil(() -> "该手机号已注册".equals(lastToast()));
        // A refused registration stores no user in MyApplication.
        assertNull(MyApplication.getAppUser());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgot_pwd_btn);
        final ForgotPwdActivity forgot = next(login);
        type(forgot, R.id.phone_edit, SEEDED_PHONE);
        type(forgot, R.id.code_edit, code(forgot, R.id.get_code_btn, SEEDED_PHONE));
        click(forgot, R.id.next_btn);
        // peekNextStartedActivity leaves the intent in place, so next() can still consume it once
        // the code check has passed.
        idleUntil(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        final ModifyPasswordActivity modify = next(forgot);
        type(modify, R.id.password_edit, "654321");
        type(modify, R.id.confirm_edit, "654321");
        click(modify, R.id.confirm);
        idleUntil(modify::isFinishing);
        // Resetting ends on the login screen; logging in with the new password must then store the
        // seeded account.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        final LoginActivity again = logIn(SEEDED_PHONE, "654321");
        idleUntil(again::isFinishing);
        assertEquals(SEEDED_PHONE, MyApplication.getAppUser().getPhone());
    }

    @Test
    public void forgottenPasswordRefusesWrongCodeUnknownPhoneAndUnequalPasswords() throws Exception {
        final ForgotPwdActivity forgot = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
        type(forgot, R.id.phone_edit, SEEDED_PHONE);
        click(forgot, R.id.next_btn);
        // With no code typed, the screen refuses before any request.
        assertEquals("请输入验证码", lastToast());
        String sent = code(forgot, R.id.get_code_btn, SEEDED_PHONE);
        type(forgot, R.id.code_edit, "000000".equals(sent) ? "111111" : "000000");
        click(forgot, R.id.next_btn);
        idleUntil(() -> "验证码错误".equals(lastToast()));
        type(forgot, R.id.phone_edit, NEW_PHONE);
        type(forgot, R.id.code_edit, code(forgot, R.id.get_code_btn, NEW_PHONE));
        click(forgot, R.id.next_btn);
        idleUntil(() -> "该手机号未注册".equals(lastToast()));
        // None of the refused attempts started the next screen.
        assertNull(shadowOf(forgot).getNextStartedActivity());

        // Opened directly with the phone extra, skipping the code step that the earlier test
        // passes through.
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent().putExtra("phone", SEEDED_PHONE)).setup().get();
        type(modify, R.id.password_edit, "654321");
        type(modify, R.id.confirm_edit, "654320");
        click(modify, R.id.confirm);
        // A mismatched confirmation is refused on the form itself, without a request.
        assertEquals("两次输入密码不一致", lastToast());
        // without a checked code the stand-in keeps the old password
        type(modify, R.id.confirm_edit, "654321");
        click(modify, R.id.confirm);
        idleUntil(() -> "请先验证手机号".equals(lastToast()));
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        final ModifyPwdActivity modify = fromSettings(R.id.modify_pwd_btn);
        // The change-password screen shows the stored user's phone; user_name_edit holds the old
        // password here.
        assertEquals(SEEDED_PHONE, text(modify, R.id.phone_text));
        type(modify, R.id.user_name_edit, SEEDED_PASSWORD);
        type(modify, R.id.new_pwd_edit, "abcdef");
        type(modify, R.id.again_pwd_edit, "abcdef");
        click(modify, R.id.confirm_btn);
        idleUntil(modify::isFinishing);
        // Clearing the stored user makes the following login depend only on the changed password.
        MyApplication.deleteUser();
        final LoginActivity login = logIn(SEEDED_PHONE, "abcdef");
        idleUntil(login::isFinishing);
    }

    @Test
    public void changePasswordRefusesWrongOldSameOrUnequalPasswords() throws Exception {
        final ModifyPwdActivity modify = fromSettings(R.id.modify_pwd_btn);
        type(modify, R.id.user_name_edit, SEEDED_PASSWORD);
        type(modify, R.id.new_pwd_edit, SEEDED_PASSWORD);
        click(modify, R.id.confirm_btn);
        // The same-as-old and unequal-confirmation checks are local and come before the server
        // checks the old password, which needs idleUntil.
        assertEquals("新密码不能和原密码一样", lastToast());
        type(modify, R.id.new_pwd_edit, "abcdef");
        type(modify, R.id.again_pwd_edit, "abcdeg");
        click(modify, R.id.confirm_btn);
        assertEquals("两次输入密码不一样", lastToast());
        type(modify, R.id.user_name_edit, "wrong");
        type(modify, R.id.again_pwd_edit, "abcdef");
        click(modify, R.id.confirm_btn);
        idleUntil(() -> "原密码错误".equals(lastToast()));
        // A wrong old password leaves the screen open.
        assertFalse(modify.isFinishing());
    }

    @Test
    public void changedPhoneIsStoredAndLogsInWithTheAccount() throws Exception {
        final ModifyPhoneActivity modify = fromSettings(R.id.modify_phone_btn);
        type(modify, R.id.phone_edit, NEW_PHONE);
        // On this screen user_name_edit takes the verification code.
        type(modify, R.id.user_name_edit, code(modify, R.id.get_code_btn, NEW_PHONE));
        click(modify, R.id.confirm_btn);
        idleUntil(modify::isFinishing);
        assertEquals("修改成功", lastToast());
        // The stored user now carries the new phone. After it is deleted, logging in with the new
        // phone and the unchanged password must succeed.
        assertEquals(NEW_PHONE, MyApplication.getAppUser().getPhone());
        MyApplication.deleteUser();
        final LoginActivity login = logIn(NEW_PHONE, SEEDED_PASSWORD);
        idleUntil(login::isFinishing);
    }

    @Test
    public void changePhoneClearsFieldAndRefusesEmptyWrongCodeOrPhoneInUse() throws Exception {
        final ModifyPhoneActivity modify = fromSettings(R.id.modify_phone_btn);
        type(modify, R.id.phone_edit, NEW_PHONE);
        click(modify, R.id.clear_btn);
        // clear_btn empties the phone field, so asking for a code right after is refused for a
        // missing phone.
        assertEquals("", text(modify, R.id.phone_edit));
        click(modify, R.id.get_code_btn);
        assertEquals("请输入手机号", lastToast());
        type(modify, R.id.phone_edit, NEW_PHONE);
        click(modify, R.id.confirm_btn);
        assertEquals("请输入验证码", lastToast());
        String sent = code(modify, R.id.get_code_btn, NEW_PHONE);
        type(modify, R.id.user_name_edit, "000000".equals(sent) ? "111111" : "000000");
        click(modify, R.id.confirm_btn);
        idleUntil(() -> "验证码错误".equals(lastToast()));
        type(modify, R.id.phone_edit, SEEDED_PHONE);
        type(modify, R.id.user_name_edit, code(modify, R.id.get_code_btn, SEEDED_PHONE));
        click(modify, R.id.confirm_btn);
        // SEEDED_PHONE is the logged-in account's own number, and backend still refuses it as in
        // use; the stored phone stays unchanged.
        idleUntil(() -> "该手机号已被使用".equals(lastToast()));
        assertEquals(SEEDED_PHONE, MyApplication.getAppUser().getPhone());
    }
}
