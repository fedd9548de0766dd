/*
 * Tests the share sheet opened from the course screen's menu. Without the WeChat package, the
 * sheet shows a toast, closes and sends nothing. With the package installed, a moments share sends
 * an ACTION_SEND intent carrying the course link, shows a success toast and raises the course's
 * share count on the server. The second test hands the dialog a Wechat subclass that keeps its
 * listener, dismisses the sheet and only then completes the share, and the count still has to
 * rise. shareSheet opens the menu item, lets one second pass and returns the newest dialog.
 */
package com.solrafen.eden_app.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.net.UrlConstant;
import com.solrafen.eden_app.ui.aty.TutorialAty;
import com.solrafen.eden_app.ui.dialog.ShareDlg;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.solrafen.eden_app.ui.ProductDetailAtyTest.later;
import static com.solrafen.eden_app.ui.TutorialAtyTest.detail;
import static com.solrafen.eden_app.ui.TutorialAtyTest.listItem;
import static com.solrafen.eden_app.ui.TutorialAtyTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareDlgTest extends AppTestBase {

    private static Dialog shareSheet(TutorialAty aty) {
        // This fires the screen's options-item handler as a toolbar tap would.
        shadowOf(aty).clickMenuItem(R.id.item_share);
        // A second of looper time lets the dialog fragment show and moves past the click window.
        later();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void sharingChecksTheClientThenSendsThePageAndReportsTheShare() {
        Application app = RuntimeEnvironment.getApplication();
        // The count is read before any share so the test can compare against it afterwards.
        int shares = detail("", "501").getShareNum();
        TutorialAty aty = open(listItem("", "5"), "501");

        Dialog sheet = shareSheet(aty);
        sheet.findViewById(R.id.tv_wechat).performClick();
        assertEquals("尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
        later();
        assertFalse(sheet.isShowing());
        // Nothing was started while the client is missing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        PackageInfo wechat = new PackageInfo();
        // Installing a package with this name through the shadow package manager is enough for the
        // client check to pass.
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        shareSheet(aty).findViewById(R.id.tv_wechat_moments).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // The text has to contain the course link built by UrlConstant.getCourseUrl with the flag
        // true.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(UrlConstant.getCourseUrl("501", true)));
        assertEquals("分享成功~", ShadowToast.getTextOfLatestToast());
        // The server is told about the share apart from the toast, so the test waits for the count
        // to go up by one.
        waitFor(() -> detail("", "501").getShareNum() == shares + 1);
    }

    @Test
    public void aShareThatCompletesAfterTheSheetClosedIsStillReported() {
        int shares = detail("", "501").getShareNum();
        TutorialAty aty = open(listItem("", "5"), "501");
        shareSheet(aty);
        ShareDlg dlg = (ShareDlg) aty.getSupportFragmentManager().findFragmentByTag("__share_dlg__");
        // the client reports back only once the user returns to the app
        PlatformActionListener[] client = new PlatformActionListener[1];
        Platform pending = new Wechat() {
            @Override
            public void setPlatformActionListener(PlatformActionListener listener) {
                // The listener the dialog sets is kept here, so the test decides when the share
                // completes.
                client[0] = listener;
            }

            @Override
            public void share(ShareParams params) {
            }
        };
        dlg.shareWebPage(pending);
        // The sheet is dismissed before completion, and later lets the dismissal finish.
        dlg.dismiss();
        later();
        // Completing after the dismissal must still send the report.
        client[0].onComplete(pending, Platform.ACTION_SHARE, new HashMap<>());
        waitFor(() -> detail("", "501").getShareNum() == shares + 1);
    }
}
