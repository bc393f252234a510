package com.galdetia.dinghuobao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.Toast;

import com.galdetia.dinghuobao.ui.activity.main.MainActivity;
import com.galdetia.dinghuobao.ui.bean.AppUserBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Starts the backend stand-in once on a free loopback port and points the app's server setting at it
 * before MyApplication loads; each test starts from the stand-in's data file with no stored user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String SEEDED_PHONE = "13800000000";
    public static final String SEEDED_PASSWORD = "123456";

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // backend is static, so the first class to run starts it, and later classes reuse it and
        // its port.
        if (backend == null) {
            // Port 0 takes any free port.
            backend = Backend.start(0);
            // MyApplication reads this property when it loads, so it must be set before the first
            // screen is built.
            System.setProperty("dinghuobao.url", backend.url());
        }
    }

    @Before
    public void resetState() {
        // Data and the stored user are reset before every test, so no test depends on another's
        // changes or on the order tests run in.
        backend.reset();
        MyApplication.deleteUser();
    }

    /** Stores the seeded user as the logged-in one, as LoginActivity does. */
    protected static void storeSeededUser() {
        AppUserBean user = new AppUserBean();
        user.setPhone(SEEDED_PHONE);
        user.setLogin(true);
        MyApplication.saveUser(user);
    }

    /** The tab MainActivity shows now. */
    protected static Fragment visible(MainActivity activity) {
        Fragment shown = null;
        // getFragments can hold null slots. If several fragments are visible, the last one wins,
        // and null is returned when none is.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                shown = fragment;
            }
        }
        return shown;
    }

    /** Runs a step with the stand-in stopped, as on a lost connection, then starts it again on its port. */
    protected static void whileServerDown(Callable<?> step) throws Exception {
        // The same port is reused because the app's server address was fixed from the first url.
        int port = URI.create(backend.url()).getPort();
        backend.stop();
        try {
            step.call();
        } finally {
            // Restarting in finally keeps later tests supplied with a server even when the step
            // throws.
            backend = Backend.start(port);
        }
    }

    /** Runs the main looper (where xUtils posts its answers) until the condition holds, for 10 s at most. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // 500 passes of 20 ms is the 10 s limit. The sleep lets xUtils's worker thread finish and
        // post its answer.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle and check count a condition met during the final pass, and the assertion
        // fails with a message on timeout.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", condition.call());
    }

    /** The text of the app's last toast (MyApplication.toastMessage), or null. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast)).getText().toString();
    }
}
