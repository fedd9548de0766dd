/*
 * Exercises the launch path. SplashAty asks for the phone-state permission and then routes by the
 * first-run flag and the saved token. FirstRunAty's start button marks the first run as done and
 * routes by token. Robolectric shadows grant or deny the permission, set the device id and record
 * the started activities. nextScreen reads the next in-app screen, and idle moves the paused main
 * looper clock. The denial test answers the permission request directly with code 1101, then works
 * the tips dialog both ways.
 */
package com.solrafen.eden_app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.ui.aty.FirstRunAty;
import com.solrafen.eden_app.ui.aty.LoginRegisterAty;
import com.solrafen.eden_app.ui.aty.MainAty;
import com.solrafen.eden_app.ui.aty.SplashAty;
import com.solrafen.eden_app.util.DataPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (launch through SplashAty) and 2 (FirstRunAty). */
public class LaunchTest extends AppTestBase {

    /**
     * The same array is used to grant, to deny and to build the faked permission result.
     */
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};

    /** The next screen of this app started, passing over the system's (permission request, settings). */
    private static String nextScreen(Activity aty) {
        // Each call consumes the recorded starts it reads. Intents with a null component, such as
        // the settings action, are skipped, and null is returned once the queue is empty.
        for (Intent next; (next = shadowOf(aty).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void firstLaunchWithPhonePermissionSavesImeiAndOpensFirstRun() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PHONE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000101");
        // With the permission already granted, the splash goes on at once, so the next screen is
        // recorded without idling.
        SplashAty splash = start(SplashAty.class);
        assertEquals(FirstRunAty.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
        // The saved value is the device id set on the shadow TelephonyManager.
        assertEquals("860000000000101", DataPreference.getIMEI());
    }

    @Test
    public void firstRunStartStoresFirstRunDoneAndGoesOnByToken() {
        FirstRunAty guest = start(FirstRunAty.class);
        guest.findViewById(R.id.btn_start).performClick();
        // 400 ms lets the work posted by the click run before the started screen is read.
        idle(400);
        assertFalse(DataPreference.isFirstRun());
        assertEquals(LoginRegisterAty.class.getName(), nextScreen(guest));
        assertTrue(guest.isFinishing());

        // With a token saved, the same button leads to MainAty instead.
        DataPreference.saveToken("t1-token");
        FirstRunAty user = start(FirstRunAty.class);
        user.findViewById(R.id.btn_start).performClick();
        idle(400);
        assertEquals(MainAty.class.getName(), nextScreen(user));
    }

    @Test
    public void laterLaunchWaits1500msThenOpensLoginWithoutTokenOrMainWithOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        // With the first run marked as done, the splash takes the delayed path.
        DataPreference.saveFirstRun(false);
        SplashAty guest = start(SplashAty.class);
        // At 1400 ms the delay of 1500 ms has not yet run out, so nothing has started.
        idle(1400);
        assertNull(nextScreen(guest));
        // The extra 150 ms brings the total to 1550 ms, past the delay.
        idle(150);
        assertEquals(LoginRegisterAty.class.getName(), nextScreen(guest));
        assertTrue(guest.isFinishing());

        DataPreference.saveToken("t1-token");
        SplashAty user = start(SplashAty.class);
        // 1550 ms crosses the same delay in a single step.
        idle(1550);
        assertEquals(MainAty.class.getName(), nextScreen(user));
    }

    @Test
    public void deniedPhonePermissionShowsTipsThenSettingsOrFinish() {
        Application app = RuntimeEnvironment.getApplication();
        SplashAty splash = start(SplashAty.class);
        // Without the permission, the splash asks for it with code 1101, which deny reuses.
        assertEquals(1101, shadowOf(splash).getLastRequestedPermission().requestCode);
        DialogFragment tips = deny(splash);
        assertEquals(app.getString(R.string.permission_phone_rationale),
                ((TextView) tips.getDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals("去设置", ((TextView) tips.getDialog().findViewById(R.id.tv_confirm)).getText().toString());

        // go to the app's settings, grant there and come back: the check runs again and the launch goes on
        tips.getDialog().findViewById(R.id.tv_confirm).performClick();
        idle(400);
        // The settings screen is started for a result with the same code 1101, so coming back
        // re-runs the permission check.
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The data URI points the settings screen at this app's own package.
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        assertEquals(1101, settings.requestCode);
        shadowOf(app).grantPermissions(PHONE);
        // The launch goes on even with RESULT_CANCELED, because what matters is the permission
        // granted just before.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(FirstRunAty.class.getName(), nextScreen(splash));

        // cancel closes the splash
        shadowOf(app).denyPermissions(PHONE);
        // After the denial, this splash again sees no permission and asks for it.
        SplashAty second = start(SplashAty.class);
        deny(second).getDialog().findViewById(R.id.tv_cancel).performClick();
        idle(400);
        assertTrue(second.isFinishing());
        // Cancelling closes the splash and starts no screen.
        assertNull(nextScreen(second));
    }

    /** Answers the splash's permission request with a denial and returns the tips dialog it shows. */
    private static DialogFragment deny(SplashAty splash) {
        // The result callback is called directly with a denial, since Robolectric shows no system
        // dialog to answer.
        splash.onRequestPermissionsResult(1101, PHONE, new int[]{PackageManager.PERMISSION_DENIED});
        // 10 ms lets the dialog fragment commit and show its dialog.
        idle(10);
        // The dialog is found by its fragment tag; if the tips dialog were missing, the next line
        // would fail on null.
        DialogFragment tips = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("__tips_permission_dlg__");
        assertTrue(tips.getDialog().isShowing());
        return tips;
    }
}
