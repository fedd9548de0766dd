/*
 * Tests VersionUpdateDlg in two ways: as MainAty opens it for the default channel's optional
 * update, and shown directly with the forced version fetched from the stub server. Clicking
 * download fetches the APK asynchronously, so waitForStarted polls for the started intent.
 * assertInstalls then checks that intent and that the stored file matches the stub backend's APK
 * byte for byte. The forced path may first send the user to the unknown-sources settings and react
 * to its result, either installing or prompting again. forgetFileProviderRoots runs before each
 * test so FileProvider URIs are built against that test's directories.
 */
package com.solrafen.eden_app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.VersionBean;
import com.solrafen.eden_app.net.RetrofitManager;
import com.solrafen.eden_app.ui.aty.MainAty;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the update dialog MainAty opens for a newer server version; forced vs optional update. */
public class VersionUpdateDlgTest extends AppTestBase {

    private static final String APK = "application/vnd.android.package-archive";

    /**
     * Dialog views live in the dialog's own window, so they are looked up there and not in the
     * activity.
     */
    private static View view(VersionUpdateDlg dlg, int id) {
        return dlg.getDialog().findViewById(id);
    }

    private static Intent waitForStarted(Activity activity) {
        // peek leaves the intent queued; once one appears, getNextStartedActivity takes it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The installer gets the downloaded APK through the app's FileProvider. */
    private static void assertInstalls(Intent install) throws Exception {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        // The URI comes from the app's FileProvider authority, and the read grant lets the
        // installer open it.
        assertEquals("com.solrafen.eden_app.provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The path is the provider's external_files root plus cch.apk, the same file read below
        // from getExternalFilesDir(null).
        assertEquals("/external_files/cch.apk", install.getData().getPath());
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "cch.apk");
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/data/static/app-release.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
    }

    /** FileProvider keeps its roots in a static cache, but each Robolectric test has new app directories. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private and static, so it is opened by reflection and read with a null
        // instance.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void optionalUpdateDownloadsAndInstallsThenCloses() throws Exception {
        // Allowing installs up front keeps the download from detouring through the settings page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainAty main = start(MainAty.class);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("__version_update_dlg__") != null);
        VersionUpdateDlg dlg = (VersionUpdateDlg) main.getSupportFragmentManager().findFragmentByTag("__version_update_dlg__");
        assertEquals("1.4.1", ((TextView) view(dlg, R.id.tv_version)).getText().toString());
        assertEquals("1. 新增产品教程\n2. 优化首页加载速度\n3. 修复已知问题", ((TextView) view(dlg, R.id.tv_desc)).getText().toString());
        // For an optional update the separate download button is hidden and the non-mandatory
        // button row is shown instead.
        assertEquals(View.GONE, view(dlg, R.id.btn_download).getVisibility());
        assertEquals(View.VISIBLE, view(dlg, R.id.ly_non_mandatory).getVisibility());
        assertTrue(dlg.isCancelable());

        ProgressBar progress = (ProgressBar) view(dlg, R.id.download_progress);
        // Starting the download swaps that row for the progress bar.
        view(dlg, R.id.tv_download).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, view(dlg, R.id.ly_non_mandatory).getVisibility());
        assertInstalls(waitForStarted(main));
        assertEquals(100, progress.getProgress());
        assertEquals("下载完成~", ShadowToast.getTextOfLatestToast());
        // Running the queued work removes the dialog after the install starts, and the process is
        // left alive, unlike after a forced update.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dlg.isAdded());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void forcedUpdateCannotBeSkippedAsksForInstallPermissionAndEndsTheApp() throws Exception {
        // Without install permission, the download goes to the settings page first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        MainAty main = start(MainAty.class);
        // Channel "force" returns the forced version, and the dialog is shown directly under its
        // own tag.
        VersionBean forced = RetrofitManager.getInstance().getHttpService().getVersion("android", "force").blockingFirst().getData();
        VersionUpdateDlg dlg = VersionUpdateDlg.newInstance(forced);
        dlg.show(main.getSupportFragmentManager(), "forced");
        // Idling creates the dialog's views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.5.0", ((TextView) view(dlg, R.id.tv_version)).getText().toString());
        assertEquals(View.VISIBLE, view(dlg, R.id.btn_download).getVisibility());
        assertEquals(View.GONE, view(dlg, R.id.ly_non_mandatory).getVisibility());
        assertFalse(dlg.isCancelable());

        // no permission to install unknown apps yet: the settings page asks for it
        shadowOf(main).clearNextStartedActivities();
        view(dlg, R.id.btn_download).performClick();
        Intent settings = waitForStarted(main);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:com.solrafen.eden_app", settings.getDataString());
        // The dialog body is hidden while the user is in settings.
        assertEquals(View.GONE, view(dlg, R.id.ly_dlg).getVisibility());

        // back without it: the prompt warns that the app quits; OK goes to the settings again
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // The cancelled result raises an alert dialog, read through ShadowAlertDialog.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertEquals("请允许安装未知来源应用权限，否则退出", ((TextView) prompt.findViewById(R.id.dialog_title)).getText().toString());
        prompt.findViewById(R.id.dialog_ok_tv).performClick();
        // The OK click starts settings at once, so no polling is needed here.
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, again.getAction());

        // granted there: install, then the forced update ends the app's process
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        // An OK result with permission now granted leads to the install intent, read here without
        // polling.
        shadowOf(main).receiveResult(again, Activity.RESULT_OK, null);
        assertInstalls(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void failedForcedDownloadBringsTheDownloadButtonBack() {
        MainAty main = start(MainAty.class);
        VersionBean forced = RetrofitManager.getInstance().getHttpService().getVersion("android", "force").blockingFirst().getData();
        // The bean is copied through a Gson tree so that only its url changes; the ".missing"
        // suffix makes the stub server fail the download.
        JsonObject missing = new Gson().toJsonTree(forced).getAsJsonObject();
        missing.addProperty("url", forced.getUrl() + ".missing");
        VersionUpdateDlg dlg = VersionUpdateDlg.newInstance(new Gson().fromJson(missing, VersionBean.class));
        dlg.show(main.getSupportFragmentManager(), "forced");
        shadowOf(Looper.getMainLooper()).idle();
        view(dlg, R.id.btn_download).performClick();
        // The failure toast arrives asynchronously, so the test polls for it.
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failure the download button returns and the progress bar hides, and the dialog
        // stays non-cancelable.
        assertEquals(View.VISIBLE, view(dlg, R.id.btn_download).getVisibility());
        assertEquals(View.GONE, view(dlg, R.id.download_progress).getVisibility());
        assertFalse(dlg.isCancelable());
    }
}
