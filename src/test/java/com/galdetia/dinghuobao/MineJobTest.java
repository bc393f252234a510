/*
 * Covers MineFragment inside MainActivity and the screens it opens, each built from the intent the
 * previous screen started. mineTab() sets the main field that the tests read started intents from,
 * so it must run first; fromMine adds storing the seeded user and waiting for the profile name.
 * Edits are made in child screens whose results are passed back through receiveResult, and saved
 * values are then read from backend. The last test installs a WeChat package record and looks for
 * the app's registration broadcast.
 */
package com.galdetia.dinghuobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdetia.dinghuobao.ui.activity.address.ShippingAddressActivity;
import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.activity.message.MessageActivity;
import com.galdetia.dinghuobao.ui.activity.order.MyOrderActivity;
import com.galdetia.dinghuobao.ui.activity.setting.AboutActivity;
import com.galdetia.dinghuobao.ui.activity.setting.FeedbackActivity;
import com.galdetia.dinghuobao.ui.activity.setting.ModifyPhoneActivity;
import com.galdetia.dinghuobao.ui.activity.setting.ModifyPwdActivity;
import com.galdetia.dinghuobao.ui.activity.setting.SettingActivity;
import com.galdetia.dinghuobao.ui.activity.setting.personalData.PersonalDataActivity;
import com.galdetia.dinghuobao.ui.activity.setting.personalData.UserEmailActivity;
import com.galdetia.dinghuobao.ui.activity.setting.personalData.UserNameActivity;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;
import com.galdetia.dinghuobao.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.List;


/** The mine tab and what it opens: profile, settings, about, feedback, messages; and WeChat registration. */
public class MineJobTest extends AppTestBase {

    /**
     * Set by mineTab and read for the intents the tab starts; null until the first mineTab call.
     */
    private MainActivity main;

    /** MainActivity on its mine tab; returns the tab's view. */
    private View mineTab() {
        // Each call builds a new MainActivity and replaces main, so intents started by an earlier
        // one are no longer read through main.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_btn).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // The fragment manager is searched by type, since more than one fragment can be attached
        // to MainActivity.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        // Reached only when no attached fragment is a MineFragment.
        throw new AssertionError("no mine tab");
    }

    /** Clicks a view and returns the activity of the kind expected that it started, set up. */
    private static <T extends Activity> T opens(Activity from, View button, Class<T> expected) {
        button.performClick();
        // Reads the oldest unread intent started by from; a button that starts nothing gives null,
        // and getComponent then throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The new activity is set up with that intent, so it sees the extras the click put there.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The seeded user's mine tab, loaded, then one of its buttons. */
    private <T extends Activity> T fromMine(int button, Class<T> expected) throws Exception {
        storeSeededUser();
        final View mine = mineTab();
        // Clicking only after the name appears means the button works on a tab whose profile has
        // loaded.
        idleUntil(() -> "张三".equals(text(mine, R.id.user_name)));
        return opens(main, mine.findViewById(button), expected);
    }

    /**
     * Accepts an Activity, a Dialog or a View, because each has its own findViewById without a
     * shared type; any other object fails the cast to View.
     */
    private static String text(Object in, int id) {
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog
                ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void confirmDialog(String message) {
        // Takes the most recently created dialog, so it must run right after the action that
        // opened the dialog it checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, text(dialog, R.id.message));
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void mineTabShowsNameAndOrderCountsAndOpensItsScreens() throws Exception {
        storeSeededUser();
        // Changing order 9002's status before the tab loads moves it into the unpaid count.
        for (JSONObject order : backend.orders) {
            if ("9002".equals(order.getString("id"))) {
                order.put("orderStatue", 0);   // two unpaid, none awaiting receipt
            }
        }
        final View mine = mineTab();
        idleUntil(() -> "张三".equals(text(mine, R.id.user_name)));
        assertEquals("售后", text(mine, R.id.service_btn));   // the fifth tab of my orders
        int[] badges = {R.id.obligation_icon, R.id.wait_receiving_icon, R.id.complete_icon, R.id.service_icon};
        // counts pair with badges by index. null means that badge must be INVISIBLE because no
        // orders are in its state.
        String[] counts = {"2", null, "1", "1"};
        for (int i = 0; i < badges.length; i++) {
            View badge = mine.findViewById(badges[i]);
            assertEquals(counts[i] == null ? View.INVISIBLE : View.VISIBLE, badge.getVisibility());
            if (counts[i] != null) {
                assertEquals(counts[i], text(badge, badges[i]));
            }
        }

        int[] buttons = {R.id.my_order_btn, R.id.obligation_btn, R.id.wait_receiving_btn, R.id.complete_btn,
                R.id.service_btn, R.id.message_btn, R.id.setting_btn, R.id.about_app};
        for (int i = 0; i < buttons.length; i++) {
            mine.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // The first five buttons open MyOrderActivity with ORDER_TYPE equal to their index, 0
            // to 4; the other three open messages, settings and about in array order.
            Class<?> screen = i < 5 ? MyOrderActivity.class : i == 5 ? MessageActivity.class
                    : i == 6 ? SettingActivity.class : AboutActivity.class;
            assertEquals(screen.getName(), next.getComponent().getClassName());
            if (i < 5) {
                assertEquals(i, next.getIntExtra(MineFragment.ORDER_TYPE, -1));
            }
        }

        // With CALL_PHONE granted, confirming starts the call itself instead of a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        mine.findViewById(R.id.service_phone).performClick();
        confirmDialog("是否拨打客服电话？");
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is MyApplication.Customer_Service_Phone as a tel: URI.
        assertEquals("tel:" + MyApplication.Customer_Service_Phone, call.getDataString());
    }

    @Test
    public void mineTabAsksToLogInWithoutUserAndShowsRefusalForUnknownOne() throws Exception {
        View mine = mineTab();
        // With no user, building the tab raises a log-in dialog ending in an ASCII question mark,
        // while the settings click raises one ending in a full-width mark, so each text is matched
        // exactly.
        confirmDialog("您尚未登陆，是否登陆?");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.setting_btn).performClick();
        confirmDialog("您尚未登陆，是否登陆？");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A user stored only locally, with a phone the server doesn't know, makes the tab's
        // profile load end in a toast.
        AppUserBean stranger = new AppUserBean();
        stranger.setPhone("13900000000");
        MyApplication.saveUser(stranger);
        // A fresh tab is needed so its load runs with the newly stored user.
        mineTab();
        idleUntil(() -> "用户不存在".equals(lastToast()));
    }

    @Test
    public void settingsOpenTheirScreensAndLogOut() throws Exception {
        SettingActivity settings = fromMine(R.id.setting_btn, SettingActivity.class);
        int[] buttons = {R.id.personal_data_btn, R.id.address_manage_btn, R.id.modify_pwd_btn, R.id.modify_phone_btn};
        Class<?>[] screens = {PersonalDataActivity.class, ShippingAddressActivity.class, ModifyPwdActivity.class,
                ModifyPhoneActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            settings.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        // A 1x1 bitmap in the memory cache and one byte in the disk cache give the clear button
        // something to remove from each.
        Bitmap picture = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        MyApplication.imageLoader.getMemoryCache().put("picture_1x1", picture);
        MyApplication.imageLoader.getDiskCache().save("picture", new ByteArrayInputStream(new byte[]{1}), null);
        settings.findViewById(R.id.clear_btn).performClick();
        // Clearing must not start any screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertNull(MyApplication.imageLoader.getMemoryCache().get("picture_1x1"));
        assertFalse(MyApplication.imageLoader.getDiskCache().get("picture").exists());
        assertEquals("清除成功", lastToast());

        settings.findViewById(R.id.logout_btn).performClick();
        // Confirming log out removes the stored user and starts LoginActivity.
        confirmDialog("是否退出登陆？");
        assertNull(MyApplication.getAppUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    private static PersonalDataActivity loaded(final PersonalDataActivity activity) throws Exception {
        // The phone field shows the seeded phone once the profile has been written into the
        // screen, so callers read filled fields.
        idleUntil(() -> SEEDED_PHONE.equals(text(activity, R.id.phone_edit)));
        return activity;
    }

    /** Opens a field's screen from personal data, enters a value, confirms, and hands its result back. */
    private static Activity enter(PersonalDataActivity data, int row, Class<? extends Activity> screen, int edit, String value) {
        Activity activity = opens(data, data.findViewById(row), screen);
        ((EditText) activity.findViewById(edit)).setText(value);
        activity.findViewById(R.id.confirm_btn).performClick();
        // Only a finished child returns a result. On refused input the child stays open and
        // nothing is handed back, so the returned activity shows which case happened.
        if (activity.isFinishing()) {
            // receiveResult matches the child's starting intent to the request data made, so
            // data's onActivityResult gets the right request code.
            shadowOf(data).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
        }
        return activity;
    }

    /** Opens the sex dialog, taps the rows given, and answers the sex shown afterwards. */
    private static String pickSex(PersonalDataActivity data, int... taps) {
        // Each call opens a new dialog and taps the latest one, so the taps go to this call's
        // dialog.
        data.findViewById(R.id.user_sex_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int tap : taps) {
            dialog.findViewById(tap).performClick();
        }
        // The sex is read from the screen after the taps; a cancel leaves the previous value.
        return text(data, R.id.sex);
    }

    @Test
    public void personalDataShowsProfileAndSavesEdits() throws Exception {
        SettingActivity settings = fromMine(R.id.setting_btn, SettingActivity.class);
        PersonalDataActivity data = loaded(opens(settings, settings.findViewById(R.id.personal_data_btn),
                PersonalDataActivity.class));
        assertEquals("张三", text(data, R.id.user_name));
        assertEquals("男", text(data, R.id.sex));
        assertEquals("1990-01-01", text(data, R.id.text_birthday));
        assertEquals("zhangsan@example.com", text(data, R.id.email_text));

        // Each child finishes with its own result code, UserName_Code or UserEmail_Code.
        assertEquals(UserNameActivity.UserName_Code, shadowOf(enter(data, R.id.username_btn, UserNameActivity.class,
                R.id.user_name_edit, "李四")).getResultCode());
        assertEquals(UserEmailActivity.UserEmail_Code, shadowOf(enter(data, R.id.personal_email_btn,
                UserEmailActivity.class, R.id.email_edit, "lisi@example.com")).getResultCode());
        pickSex(data, R.id.woman_selected_btn, R.id.sex_confirm_btn);
        data.findViewById(R.id.user_birthday_btn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a 0-based month, so 4 is May and the saved date reads 1995-05-20.
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper idle lets the positive button's answer reach the date listener before confirm
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();   // the dialog's buttons answer through the looper

        // Confirm saves all four edits together; once the activity finishes, backend's user record
        // holds each new value.
        data.findViewById(R.id.confirm_btn).performClick();
        idleUntil(data::isFinishing);
        JSONObject user = backend.users.get(SEEDED_PHONE);
        assertEquals("李四", user.getString("userName"));
        assertEquals("女", user.getString("userSex"));
        assertEquals("1995-05-20", user.getString("userBirthDate"));
        assertEquals("lisi@example.com", user.getString("userEmail"));
    }

    @Test
    public void sexRowsChooseTheirOwnSexAndBadEntriesEndInMessages() throws Exception {
        storeSeededUser();
        PersonalDataActivity data = loaded(Robolectric.buildActivity(PersonalDataActivity.class).setup().get());
        // The second case taps the woman row twice to check that a repeated tap keeps it chosen.
        // In the third, cancel keeps the earlier sex although man was tapped.
        assertEquals("男", pickSex(data, R.id.man_selected_btn, R.id.sex_confirm_btn));
        assertEquals("女", pickSex(data, R.id.woman_selected_btn, R.id.woman_selected_btn, R.id.sex_confirm_btn));
        assertEquals("女", pickSex(data, R.id.man_selected_btn, R.id.sex_cancle_btn));

        // A name of one space is refused like an empty one, so the child stays open and returns
        // nothing.
        assertFalse(enter(data, R.id.username_btn, UserNameActivity.class, R.id.user_name_edit, " ").isFinishing());
        assertEquals("请输入用户名", lastToast());
        assertFalse(enter(data, R.id.personal_email_btn, UserEmailActivity.class, R.id.email_edit, "").isFinishing());
        assertEquals("请填写邮箱", lastToast());
        // This address is only caught when personal data is confirmed: the format toast shows,
        // data stays open and the stored email stays the seeded one.
        enter(data, R.id.personal_email_btn, UserEmailActivity.class, R.id.email_edit, "lisi@example");
        data.findViewById(R.id.confirm_btn).performClick();
        assertEquals("邮箱格式不正确", lastToast());
        assertFalse(data.isFinishing());
        assertEquals("zhangsan@example.com", backend.users.get(SEEDED_PHONE).getString("userEmail"));
    }

    @Test
    public void aboutComparesServerVersionWithInstalledOne() throws Exception {
        // The first toast needs the installed version to equal the server's. Lowering versionName
        // to 0.9 in the shadow package info makes the server's 1.0 newer, and both numbers appear
        // in the second toast.
        final AboutActivity about = fromMine(R.id.about_app, AboutActivity.class);
        about.findViewById(R.id.update_version_btn).performClick();
        idleUntil(() -> "您的版本是最新的".equals(lastToast()));

        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionName = "0.9";
        about.findViewById(R.id.update_version_btn).performClick();
        idleUntil(() -> "发现新版本1.0，当前版本0.9".equals(lastToast()));
    }

    /**
     * Fills all three fields, clicks commit and returns the same activity, so a caller can wait on
     * it or send again.
     */
    private static FeedbackActivity send(FeedbackActivity feedback, String text, String phone, String email) {
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText(text);
        ((EditText) feedback.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) feedback.findViewById(R.id.email_edit)).setText(email);
        feedback.findViewById(R.id.commit).performClick();
        return feedback;
    }

    @Test
    public void feedbackIsSentAndKept() throws Exception {
        AboutActivity about = fromMine(R.id.about_app, AboutActivity.class);
        final FeedbackActivity feedback = send(opens(about, about.findViewById(R.id.feedback_btn), FeedbackActivity.class),
                "希望增加夜间配送", SEEDED_PHONE, "a@example.com");
        idleUntil(feedback::isFinishing);
        assertEquals("提交成功", lastToast());
        // feedbacks gains one entry per accepted submission, so a size of exactly one also shows
        // nothing was sent twice.
        List<JSONObject> kept = backend.feedbacks;
        assertEquals(1, kept.size());
        JSONObject first = kept.get(0);
        assertEquals("希望增加夜间配送", first.getString("feedStr"));
        assertEquals(SEEDED_PHONE, first.getString("phone"));
        assertEquals("a@example.com", first.getString("email"));
    }

    @Test
    public void feedbackRefusesEmptyTextAndBadContactsButTakesItWithoutThem() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Blank text, a seven-digit phone and an email without a domain suffix are each refused in
        // turn, and none of them reaches backend.
        send(feedback, "  ", SEEDED_PHONE, "");
        assertEquals("请填写反馈内容", lastToast());
        send(feedback, "好用", "1380000", "");
        assertEquals("手机格式不正确", lastToast());
        send(feedback, "好用", "", "a@example");
        assertEquals("邮箱格式不正确", lastToast());
        assertTrue(backend.feedbacks.isEmpty());

        // Both contacts are optional: only a non-empty value is format-checked, and an empty phone
        // is stored as an empty string.
        final FeedbackActivity sent = send(feedback, "好用", "", "");
        idleUntil(sent::isFinishing);
        assertEquals("", backend.feedbacks.get(0).getString("phone"));
    }

    @Test
    public void messagesShowTitleAndNoData() throws Exception {
        MessageActivity messages = fromMine(R.id.message_btn, MessageActivity.class);
        // The list stays empty for the seeded user, so the no-data layout is visible.
        assertEquals("消息", text(messages, R.id.title_text));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.no_data_layout).getVisibility());
    }

    /** WeChat's signing certificate, which the SDK checks before it talks to WeChat. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b30090603550406130238363112"
            + "3010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63"
            + "656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154"
            + "656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e"
            + "0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b30"
            + "0906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e313530"
            + "33060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e"
            + "742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902"
            + "818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86d"
            + "af56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e32"
            + "54c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481a"
            + "ac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389"
            + "a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    @Test
    public void weChatRefreshRegistersAppIdWithWeChat() {
        // A package record named com.tencent.mm, signed with WECHAT_CERT, gives the SDK's
        // signature check a package to find in the shadow package manager.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        // Idling the main looper delivers the refresh broadcast and runs the receiver that answers
        // it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        boolean registered = false;
        // getBroadcastIntents lists every broadcast sent so far, so the loop looks for any one
        // that carries both the register action and the appid URI built from MyApplication.APP_ID.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            registered |= "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction())
                    && ("weixin://registerapp?appid=" + MyApplication.APP_ID).equals(sent.getStringExtra("_mmessage_content"));
        }
        assertTrue(registered);
    }
}
