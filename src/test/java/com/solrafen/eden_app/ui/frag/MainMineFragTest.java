/*
 * Opens MainAty, switches it to the mine tab and drives that tab under Robolectric against the
 * backend from AppTestBase. Login state comes from AppTestBase.login, called before the tab opens
 * or after it together with the login event. Dialogs are found by tag in the mine fragment's child
 * fragment manager. Started screens, toasts, the clipboard and permission requests are read back
 * from Robolectric shadows. The click helper waits out the debounce first, so several clicks in
 * one test are each taken.
 */
package com.solrafen.eden_app.ui.frag;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.solrafen.commons.bean.AwEvent;
import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.ui.aty.LoginRegisterAty;
import com.solrafen.eden_app.ui.aty.MainAty;
import com.solrafen.eden_app.util.DataPreference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the mine tab inside MainAty, logged out and logged in, and its actions. */
public class MainMineFragTest extends AppTestBase {

    /**
     * Both are set by openMineTab, which every test calls before click or dialog.
     */
    private MainAty main;
    private MainMineFrag mine;

    private View openMineTab() {
        main = start(MainAty.class);
        ((BottomNavigationView) main.findViewById(R.id.bv_main)).setSelectedItemId(R.id.nav_me);
        mine = fragment(main, MainMineFrag.class);
        return mine.getView();
    }

    /**
     * Idles the looper after the click too, so dialogs and screens the click posts exist before
     * the test looks for them.
     */
    private void click(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // past the click debounce
        mine.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives null when no dialog is shown under the tag, as after a dismissal.
     */
    private DialogFragment dialog(String tag) {
        return (DialogFragment) mine.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void loggedOutShowsLoginAndFollowsTheLoginEvent() throws Exception {
        View v = openMineTab();
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.tv_user_id).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.btn_logout).getVisibility());
        click(R.id.tv_login);
        assertEquals(LoginRegisterAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // what LoginRegisterAty does after a login
        login("13800030001");
        // Code 101 from LoginRegisterAty, carrying the phone; the open tab must switch to the
        // logged-in state on this event alone, without being rebuilt.
        EventBus.getDefault().post(new AwEvent<>(101, "13800030001", LoginRegisterAty.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, v.findViewById(R.id.tv_login).getVisibility());
        assertEquals("ID：13800030001", ((TextView) v.findViewById(R.id.tv_user_id)).getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.btn_logout).getVisibility());
    }

    @Test
    public void logoutAsksThenClearsLoginAndOpensLogin() throws Exception {
        // Logging in before the tab opens makes it open in the logged-in state.
        login("13800030002");
        View v = openMineTab();
        assertEquals("ID：13800030002", ((TextView) v.findViewById(R.id.tv_user_id)).getText().toString());
        click(R.id.btn_logout);
        DialogFragment confirm = dialog("__tips_logout_dlg__");
        assertEquals("确定要退出登录？", ((TextView) confirm.getDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals("13800030002", DataPreference.getPhone()); // nothing happens before the confirmation
        // Confirming clears the token and phone to empty strings, starts the login screen and
        // finishes MainAty.
        confirm.getDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", DataPreference.getToken());
        assertEquals("", DataPreference.getPhone());
        assertEquals(LoginRegisterAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void contactCopiesTheNameAndOpensWeChatOrSaysItIsMissing() {
        openMineTab();
        // With this on, starting an Intent that no installed activity resolves throws, which is
        // how a phone without WeChat behaves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.item_contact_us);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The name is copied on the first click, before anything is done in the dialog.
        assertEquals("示例公众号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        DialogFragment contact = dialog("__tips_public_num_dlg__");
        assertTrue(((TextView) contact.getDialog().findViewById(R.id.tv_title)).getText().toString().contains("“示例公众号”已复制"));

        // no WeChat on the phone: error toast, the dialog closes
        shadowOf(main).clearNextStartedActivities();
        contact.getDialog().findViewById(R.id.btn_open_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", ShadowToast.getTextOfLatestToast());
        assertNull(dialog("__tips_public_num_dlg__"));
        // Nothing was started, because the WeChat Intent could not be resolved.
        assertNull(shadowOf(main).getNextStartedActivity());

        // WeChat installed: its launcher screen opens in a new task
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering the activity with a MAIN/LAUNCHER filter makes the app's WeChat Intent
        // resolve from now on.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(weChat, launcher);
        click(R.id.item_contact_us);
        // Lets the debounce of the contact click run out, so the button in the dialog takes its
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        dialog("__tips_public_num_dlg__").getDialog().findViewById(R.id.btn_open_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(weChat, opened.getComponent());
        // FLAG_ACTIVITY_NEW_TASK must be set on the Intent that opens WeChat.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(dialog("__tips_public_num_dlg__"));
    }

    @Test
    public void feedbackOpensAfterThePermissionAnswerEitherWay() {
        // The three permissions, in the order the result below reports them.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        openMineTab();
        click(R.id.item_feedback);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(3, request.requestedPermissions.length);
        assertFalse(ShadowToast.showedToast("意见反馈服务暂不可用")); // not before the answer

        // denied: feedback still opens, with a hint about the missing permissions
        main.onRequestPermissionsResult(request.requestCode, perms, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast("请前去打开存储权限和相机权限"));
        // Feedback follows the permission answer after a delay, so 250 ms of looper time passes
        // before its toast is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals("意见反馈服务暂不可用", ShadowToast.getTextOfLatestToast());

        // already granted: no request, feedback opens
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        click(R.id.item_feedback);
        // The last request is still the one from the first click, so no new request was made.
        assertEquals(request, shadowOf(main).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals("意见反馈服务暂不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast("请前去打开存储权限和相机权限"));
    }

    @Test
    public void versionCheckShowsTheServersNewerVersion() {
        openMineTab();
        click(R.id.item_version_update);
        // The version check asks the server, so the test waits for the dialog to appear.
        waitFor(() -> dialog("__version_update_dlg__") != null);
        // the app is version code 40; the server has 1.4.1 (41) for the app's channel
        assertEquals("1.4.1", ((TextView) dialog("__version_update_dlg__").getDialog().findViewById(R.id.tv_version)).getText().toString());
    }
}
