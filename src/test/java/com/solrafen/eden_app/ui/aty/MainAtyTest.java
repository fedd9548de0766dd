/*
 * Drives MainAty under Robolectric against the stub server reached through AppTestBase. The tests
 * check that the bottom navigation and the pager stay in step, and that the update dialog appears
 * only when the server's versionCode is above 40. They also check that the device is reported to
 * the server only once a login is known, and that back must be pressed twice within two seconds to
 * finish. Server answers arrive asynchronously, so tests poll with waitFor. installChannel
 * rewrites the app's APK path to a built channel package and must run before start for that
 * screen.
 */
package com.solrafen.eden_app.ui.aty;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.solrafen.commons.bean.AwEvent;
import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.util.DataPreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainAtyTest extends AppTestBase {

    /**
     * Fragment tag under which MainAty shows the update dialog; VersionUpdateDlgTest looks it up
     * by the same literal.
     */
    private static final String VERSION_DLG = "__version_update_dlg__";

    @Test
    public void tabsFollowNavigationAndVersionCheckOffersUpdate() {
        MainAty aty = start(MainAty.class);
        // Both directions are checked: choosing a nav item moves the pager (market is page 1), and
        // moving the pager selects the matching item (page 2 is nav_me).
        aty.bvMain.setSelectedItemId(R.id.nav_market);
        assertEquals(1, aty.vpMain.getCurrentItem());
        aty.vpMain.setCurrentItem(2);
        assertEquals(R.id.nav_me, aty.bvMain.getSelectedItemId());
        aty.bvMain.setSelectedItemId(R.id.nav_home);
        assertEquals(0, aty.vpMain.getCurrentItem());

        // the app's default channel "jingyu" is answered with versionCode 41 (> 40)
        waitFor(() -> aty.getSupportFragmentManager().findFragmentByTag(VERSION_DLG) != null);
        DialogFragment dlg = (DialogFragment) aty.getSupportFragmentManager().findFragmentByTag(VERSION_DLG);
        // The version label shows the versionName of that answer, 1.4.1.
        assertEquals("1.4.1", ((TextView) dlg.getDialog().findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void versionDialogOnlyAboveCode40() throws Exception {
        // a channel the server has no own version for gets the default one, versionCode 40
        installChannel("other");
        MainAty same = start(MainAty.class);
        // Waiting for the home data gives this screen's startup requests time to be answered
        // before the channel is changed for the next screen.
        waitFor(() -> homeLoaded(same));

        // The "force" channel is answered with a forced update, which the dialog shows as not
        // cancelable.
        installChannel("force");
        MainAty newer = start(MainAty.class);
        waitFor(() -> newer.getSupportFragmentManager().findFragmentByTag(VERSION_DLG) != null);
        DialogFragment dlg = (DialogFragment) newer.getSupportFragmentManager().findFragmentByTag(VERSION_DLG);
        assertFalse("a forced update can't be cancelled", dlg.isCancelable());
        // the server answered the earlier screen's check first
        assertNull(same.getSupportFragmentManager().findFragmentByTag(VERSION_DLG));
    }

    @Test
    public void deviceIsCountedOnlyAfterLogin() throws Exception {
        // The server's device record is looked up by this IMEI, so each part of the test saves its
        // own number.
        DataPreference.saveIMEI("860000000000201");
        MainAty aty = start(MainAty.class);
        waitFor(() -> homeLoaded(aty));
        // No login yet, so startup must not create a record.
        assertNull(server.getDevice("860000000000201"));

        // login with a MainAty open: LoginRegisterAty posts 101
        login("13900020001");
        // MainAty reacts to event code 101 sent with LoginRegisterAty as its source by reporting
        // the device with the logged-in phone.
        EventBus.getDefault().post(new AwEvent<>(101, LoginRegisterAty.class));
        waitFor(() -> server.getDevice("860000000000201") != null);
        assertEquals("13900020001", server.getDevice("860000000000201").get("phone").getAsString());

        // login without one: the new MainAty is told to count the device
        DataPreference.saveIMEI("860000000000202");
        // The extra asks the freshly built MainAty to report on startup; setup takes it through
        // create, start and resume.
        Intent afterLogin = new Intent(RuntimeEnvironment.getApplication(), MainAty.class)
                .putExtra("key_need_statistic_phone", true);
        Robolectric.buildActivity(MainAty.class, afterLogin).setup();
        waitFor(() -> server.getDevice("860000000000202") != null);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainAty aty = start(MainAty.class);
        // The first press only arms the exit and shows the toast.
        pressBack(aty);
        assertEquals("再按一次退出软件", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Thread.sleep(2100); // the window uses the wall clock
        // 2100 ms is past the 2000 ms window, so this press counts as a first press again: toast,
        // no finish.
        pressBack(aty);
        assertEquals("再按一次退出软件", ShadowToast.getTextOfLatestToast());
        assertFalse(aty.isFinishing());
        // Pressed straight after, inside the window, so the activity finishes.
        pressBack(aty);
        assertTrue(aty.isFinishing());
    }

    private static void pressBack(MainAty aty) {
        // onKeyDown is called directly with a down event, skipping key dispatch, so only MainAty's
        // own back handling runs.
        aty.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static boolean homeLoaded(MainAty aty) {
        // Returns false while no fragment's view holds rv_hot_product, which suits polling; only
        // the first fragment holding that list is checked.
        for (Fragment f : aty.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.rv_hot_product) != null) {
                android.support.v7.widget.RecyclerView rv = f.getView().findViewById(R.id.rv_hot_product);
                return rv.getAdapter().getItemCount() > 0;
            }
        }
        return false;
    }

    /** Installs the app as a Walle channel package: an APK whose signing block holds {"channel": ...}. */
    private static void installChannel(String channel) throws Exception {
        byte[] value = ("{\"channel\":\"" + channel + "\"}").getBytes(StandardCharsets.UTF_8);
        // The size excludes the leading size field: pair length (8), id (4), value, trailing size
        // (8) and the 16-byte magic. Example: channel "other" gives a 19-byte value, so blockSize
        // = 8 + 4 + 19 + 24 = 55.
        long blockSize = 8 + 4 + value.length + 24;
        // The buffer holds the leading size field, the block and a 22-byte trailing record; for
        // "other" that is 8 + 55 + 22 = 85 bytes, little-endian throughout.
        ByteBuffer apk = ByteBuffer.allocate((int) (8 + blockSize + 22)).order(ByteOrder.LITTLE_ENDIAN);
        apk.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value)
                .putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The block ends where the trailing record starts, 63 for "other"; that offset is written
        // into the record so a reader following it lands right after the signing block.
        int centralDir = apk.position();
        // 4 + 8 + 4 + 4 + 2 = 22 bytes, matching the allocation; all fields are zero except the
        // leading constant and the offset.
        apk.putInt(0x06054b50).putLong(0).putInt(0).putInt(centralDir).putShort((short) 0);
        File file = File.createTempFile("channel", ".apk");
        file.deleteOnExit();
        Files.write(file.toPath(), apk.array());
        // The base context's package info gets the temp file as its app directory, so later reads
        // of the installed APK path see this file.
        Object loadedApk = ReflectionHelpers.getField(RuntimeEnvironment.getApplication().getBaseContext(), "mPackageInfo");
        ReflectionHelpers.setField(loadedApk, "mAppDir", file.getPath());
    }
}
