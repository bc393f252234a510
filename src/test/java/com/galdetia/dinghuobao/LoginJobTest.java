/*
 * Exercises LoginActivity. open() fills the phone and password fields and clicks log in, and each
 * test then checks the user stored in MyApplication and the screen started next. Empty fields are
 * refused before any request, so that test reads its toasts without waiting.
 */
package com.galdetia.dinghuobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The log-in job against the backend stand-in. */
public class LoginJobTest extends AppTestBase {

    /**
     * Each call builds a fresh activity, so two calls in one test leave two separate screens with
     * their own started intents.
     */
    private LoginActivity open(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.pwd_edit)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void seededUserLogsInAndIsStored() throws Exception {
        final LoginActivity activity = open(SEEDED_PHONE, SEEDED_PASSWORD);
        // Waiting for the activity to finish lets the answer arrive before the stored user and the
        // next screen are read.
        idleUntil(() -> activity.isFinishing());
        assertEquals(SEEDED_PHONE, MyApplication.getAppUser().getPhone());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        open(SEEDED_PHONE, "wrong");
        idleUntil(() -> "密码错误".equals(lastToast()));
        assertNull(MyApplication.getAppUser());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeSending() {
        LoginActivity activity = open("", SEEDED_PASSWORD);
        assertEquals("请输入手机号", lastToast());
        open(SEEDED_PHONE, "");
        assertEquals("请输入密码", lastToast());
        // Only the first activity's intents are read here.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeButtonOpensMainWithoutLoggingIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The home button sends no request, so the checks follow the click without a wait.
        activity.findViewById(R.id.home_btn).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(MyApplication.getAppUser());
    }
}
