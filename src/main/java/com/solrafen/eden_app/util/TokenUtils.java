/*
 * Handles an invalid login token. If a token is stored, it clears the user data and signs the
 * analytics profile off. It then shows a dialog that cannot be cancelled on the current activity,
 * whose OK button opens the login screen and finishes every other activity. A static flag stops a
 * second dialog from stacking while one is up; it is set after show and cleared on dismiss or a
 * negative click.
 */
package com.solrafen.eden_app.util;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.solrafen.commons.util.AppManager;
import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.ui.aty.LoginRegisterAty;
import com.solrafen.eden_app.ui.dialog.TipsNormalDlg;
import com.solrafen.framework.base.BaseDialog;
import com.umeng.analytics.MobclickAgent;

public final class TokenUtils {

    private static boolean isShowing = false;

    public static void showTokenDialog() {
        // Calls made while the dialog is showing return here, so only one such dialog is ever
        // shown at a time.
        if (isShowing) {
            return;
        }
        // The cast requires an AppCompatActivity, which getSupportFragmentManager needs; any other
        // activity type throws ClassCastException here.
        AppCompatActivity currentAty = (AppCompatActivity) AppManager.getInstance().currentActivity();
        if (currentAty == null) {
            return;
        }
        // Only a nonempty stored token triggers logout and sign-off, so a call after logout skips
        // both and just shows the dialog.
        if (!StringUtils.isEmpty(DataPreference.getToken())) {
            DataPreference.logout();
            MobclickAgent.onProfileSignOff();
        }
        TipsNormalDlg.newInstance(new TipsNormalDlg.TipsDlgData.Builder()
                .okStr(currentAty.getString(R.string.str_ok))
                .content(currentAty.getString(R.string.tips_token_invalid))
                .cancelable(false).canceledOnTouchOutside(false).needCancel(false).build())
                .setOnPositiveClick(() -> {
                    currentAty.startActivity(new Intent(currentAty, LoginRegisterAty.class));
                    AppManager.getInstance().finishOthersActivity(LoginRegisterAty.class);
                }).setOnNegativeClick(() -> isShowing = false)
                .setOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        isShowing = false;
                    }
                }).show(currentAty.getSupportFragmentManager(), "__tips_token_dlg__");
        // The flag is set only after show is requested. The dismiss listener and the negative
        // click are the only places that clear it again.
        isShowing = true;
    }
}
