package com.solrafen.eden_app;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.solrafen.commons.bean.AwEvent;
import com.solrafen.commons.util.AppManager;
import com.solrafen.eden_app.click.XClickUtil;
import com.solrafen.eden_app.util.DataPreference;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.LoanStoreServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the real AwApp from the manifest under Robolectric, and the app's own
 * network layer against the backend stand-in, started once per JVM on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class AppTestBase {

    protected static LoanStoreServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            server = LoanStoreServer.start(0);
            System.setProperty("eden.baseUrl", "http://localhost:" + server.getPort() + "/");
        }
    }

    /**
     * Robolectric gives each test a new application, but static state of the app's classes stays: drop the
     * activities of earlier tests (never destroyed) from AppManager, and end their click window in XClickUtil.
     */
    @Before
    public void forgetEarlierTests() {
        for (Activity a; (a = AppManager.getInstance().currentActivity()) != null; ) {
            AppManager.getInstance().removeActivity(a);
        }
        XClickUtil.isFastDoubleClick(new View(RuntimeEnvironment.getApplication()), 0);
    }

    /** Records the codes of the AwEvents posted on the default EventBus while registered there. */
    public static class EventCodes {
        public final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(AwEvent<?> event) {
            codes.add(event.getEventCode());
        }
    }

    /** Runs the main looper (and lets background requests finish) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a phone in through the backend's own SMS code and login API and stores it as the app does. */
    protected static String login(String phone) throws Exception {
        com.solrafen.eden_app.net.ApiService api = com.solrafen.eden_app.net.RetrofitManager.getInstance().getHttpService();
        api.sendVerifyCode(phone).blockingFirst();
        String token = api.loginRegister(new com.solrafen.eden_app.net.ParamJson.LoginRegisterParam(
                phone, server.getSmsCode(phone), "")).blockingFirst().getData().getToken();
        DataPreference.savePhone(phone);
        DataPreference.saveToken(token);
        return token;
    }

    /** ButterKnife re-enables clicks (a static flag) by a post that a test ending right after a click never runs. */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The activity's fragment of this type (e.g. a tab of MainAty). */
    protected static <F extends android.support.v4.app.Fragment> F fragment(android.support.v4.app.FragmentActivity aty, Class<F> cls) {
        for (android.support.v4.app.Fragment f : aty.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        return controller.get();
    }

    /** Starts the activity an Intent names, with that Intent, as Android does after startActivity. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(android.content.Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the navigation (back) button of the activity's Toolbar R.id.toolbar. */
    protected static void clickToolbarBack(Activity activity) {
        android.view.ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }
}
