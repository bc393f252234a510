/*
 * Checks where WelcomeActivity sends the user: a first launch goes to GuideActivity and clears
 * isFirst in the isData preferences, and a later launch goes to LoginActivity, or to MainActivity
 * when a user is stored. runSplash sleeps and idles the main looper until the splash finishes,
 * then reads the intent it started. markLaunchedBefore stores isFirst false to take the
 * later-launch path.
 */
package com.galdetia.dinghuobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galdetia.dinghuobao.ui.activity.login.LoginActivity;
import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.guide.GuideActivity;
import com.galdetia.dinghuobao.ui.welcome.WelcomeActivity;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start job: the splash routes to the guide on first launch, else to login or main. */
public class StartJobTest extends AppTestBase {

    /** Runs the splash until it finishes (its timer ticks in real time) and returns what it started. */
    private Intent runSplash() throws InterruptedException {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        // Up to 100 rounds of 100 ms, about ten seconds; the assertion below catches a splash that
        // started nothing in that time.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the splash started nothing", next);
        return next;
    }

    /**
     * commit() writes synchronously, so the flag is stored before the splash reads it.
     */
    private void markLaunchedBefore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isData", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirst", false).commit();
    }

    @Test
    public void firstLaunchOpensGuideOnceThenLogin() throws Exception {
        Intent guide = runSplash();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // With true as the default, a missing key fails this check; only a stored false passes.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("isData", Context.MODE_PRIVATE)
                .getBoolean("isFirst", true));

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_view_pager);
        View start = activity.findViewById(R.id.guide_start_btn);
        // The start button stays GONE until the pager reaches its last page.
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchWithoutUserOpensLogin() throws Exception {
        markLaunchedBefore();
        assertEquals(LoginActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void laterLaunchWithStoredUserOpensMain() throws Exception {
        markLaunchedBefore();
        storeSeededUser();
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void splashLeftEarlyOpensNothing() throws Exception {
        // Backing out and destroying the splash before its timer fires; 40 × 100 ms = 4 s of
        // idling then shows nothing was started afterwards.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
