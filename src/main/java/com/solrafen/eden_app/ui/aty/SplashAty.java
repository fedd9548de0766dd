/*
 * Runs the launch screen. It closes at once if the launcher reopens an app whose task already
 * exists; otherwise it asks for the phone-state permission and routes the user. Once permission is
 * granted, it saves the device ID if none is stored yet. A first run goes straight to FirstRunAty;
 * any other run waits until about 1.5 s have passed since start, then opens login or main
 * depending on whether a token is saved. If permission is denied, a dialog either opens the app's
 * settings page, after which the check runs again under request code 1101, or finishes the
 * activity.
 */
package com.solrafen.eden_app.ui.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.solrafen.commons.interf.PermissionResultCallback;
import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.base.BaseAwAty;
import com.solrafen.eden_app.ui.dialog.TipsNormalDlg;
import com.solrafen.eden_app.util.DataPreference;

// 启动页
public class SplashAty extends BaseAwAty {

    /**
     * Set once the root-task check passes and read only to work out the remaining splash delay.
     */
    private long mStartTime = 0;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 任务已存在时又从桌面启动，直接关闭本页
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                        Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        // elapsedRealtime is monotonic, so changing the wall clock cannot distort the computed
        // delay.
        mStartTime = SystemClock.elapsedRealtime();
        checkPhonePermission();
    }

    private void checkPhonePermission() {
        // The same request code 1101 is used when returning from the settings page, which lets
        // onActivityResult restart this check.
        checkPermission(new String[]{Manifest.permission.READ_PHONE_STATE}, 1101, new PermissionResultCallback() {
            @Override
            public void onPermissionGranted() {
                onPhonePermissionGranted();
            }

            @Override
            public void onPermissionDenied() {
                onPhonePermissionDenied();
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void onPhonePermissionGranted() {
        // The ID is fetched only while none is stored; an exception from getDeviceId is printed
        // and the stored value stays empty.
        if (StringUtils.isEmpty(DataPreference.getIMEI())) {
            try {
                DataPreference.saveIMEI(((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean isFirstRun = DataPreference.isFirstRun();
        if (isFirstRun) {
            gotoActivity(FirstRunAty.class);
            finish();
        } else {
            // For example, if permission resolves 400 ms after start the delay is 1100 ms; after
            // 2000 ms it is max(-500, 10) = 10 ms.
            long elapsedTime = SystemClock.elapsedRealtime() - mStartTime;
            mHandler.postDelayed(() -> {
                if (StringUtils.isEmpty(DataPreference.getToken())) {
                    gotoActivity(LoginRegisterAty.class);
                } else {
                    gotoActivity(MainAty.class);
                }
                finish();
            }, Math.max(1500L - elapsedTime, 10L));
        }
    }

    private void onPhonePermissionDenied() {
        TipsNormalDlg.TipsDlgData data = new TipsNormalDlg.TipsDlgData.Builder()
                .okStr(getString(R.string.str_goto))
                .cancelStr(getString(R.string.str_cancel))
                .content(getString(R.string.permission_phone_rationale))
                .build();
        TipsNormalDlg.newInstance(data)
                .setOnPositiveClick(() -> {
                    // 打开应用详情页以便授予电话权限
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    // The result code is not checked on return, so the permission is asked for
                    // again whatever the user did in settings.
                    startActivityForResult(intent, 1101);
                })
                .setOnNegativeClick(this::finish)
                .show(getSupportFragmentManager(), "__tips_permission_dlg__");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101) {
            this.checkPhonePermission();
        }
    }

    /**
     * An empty override keeps the back key from closing the splash, so the dialog's cancel is the
     * way to leave while permission is missing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_splash;
    }
}
