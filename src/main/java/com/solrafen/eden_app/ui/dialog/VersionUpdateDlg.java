/*
 * Shows the new version and its description and, on request, downloads the update package and
 * starts the system installer. The VersionBean from the arguments picks the mode: a forced update
 * shows only the download button and cannot be cancelled, while an optional one shows
 * lyNonMandatory instead. executeDownload gives a listener to the shared DownloadUtils, whose
 * callbacks move the progress bar, bring back the buttons on failure, or call update once the
 * download finishes. On Android O and later, if install permission is missing, the user is sent to
 * system settings, and onActivityResult resumes the install through checkIsAndroidO using the file
 * kept in downloadFile.
 */
package com.solrafen.eden_app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrafen.commons.util.FileUtil;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.bean.VersionBean;
import com.solrafen.eden_app.click.SingleClick;
import com.solrafen.eden_app.net.download.DownloadListener;
import com.solrafen.eden_app.net.download.DownloadUtils;
import com.solrafen.framework.base.BaseDialog;
import com.solrafen.framework.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * 版本信息提示对话框
 */

public class VersionUpdateDlg extends BaseDialog {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.pb_download)
    ProgressBar pbDownload;
    @BindView(R.id.ly_non_mandatory)
    View lyNonMandatory;
    @BindView(R.id.ly_dlg)
    View lyDlg;

    private VersionBean mVersionInfo;

    //当前下载的文件大小
    private int downloadLength = 0;

    /**
     * Set only on the permission-request path in update and read by checkIsAndroidO.
     */
    private File downloadFile;
    /**
     * Request code sent with both settings requests; onActivityResult matches it to resume the
     * install.
     */
    public final int GET_UNKNOWN_APP_SOURCES = 1003;

    public VersionUpdateDlg() {
    }

    public static VersionUpdateDlg newInstance(@NonNull VersionBean versionInfo) {
        VersionUpdateDlg dlg = new VersionUpdateDlg();
        Bundle args = new Bundle();
        args.putParcelable("arg_version", versionInfo);
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    protected void initDialog(final Dialog dialog) {
        setDialogGravity(Gravity.CENTER);
        View contentView = inflateContentView(R.layout.dialog_version_update);
        ButterKnife.bind(this, contentView);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mVersionInfo = arguments.getParcelable("arg_version");
        }
        if (mVersionInfo != null) {
            tvVersion.setText(mVersionInfo.getVersion());
            tvDesc.setText(mVersionInfo.getDescFormat());
            // Forced mode shows only btnDownload, and neither back nor an outside tap can close
            // the dialog; optional mode shows lyNonMandatory and allows both.
            if (mVersionInfo.isForceUpdate()) {
                btnDownload.setVisibility(View.VISIBLE);
                pbDownload.setVisibility(View.GONE);
                lyNonMandatory.setVisibility(View.GONE);
                setCancelable(false);
                setCanceledOnTouchOutside(false);
            } else {
                btnDownload.setVisibility(View.GONE);
                pbDownload.setVisibility(View.GONE);
                lyNonMandatory.setVisibility(View.VISIBLE);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
        dialog.setContentView(contentView);
    }

    @SingleClick
    @OnClick({R.id.btn_download, R.id.tv_download, R.id.tv_skip})
    void onViewClick(View v) {
        // btn_download and tv_download start the same download.
        switch (v.getId()) {
            case R.id.btn_download:
            case R.id.tv_download:
                executeDownload();
                break;
            case R.id.tv_skip:
                dismiss();
                break;
        }
    }

    // 是否下载出错
    boolean hasDownloadError = false;

    private void executeDownload() {
        // Reset on each attempt, so a retry after a failure can still reach update in onFinish.
        hasDownloadError = false;
        // Hiding both button sets while downloading also stops a second download from starting
        // until onFailure shows them again.
        btnDownload.setVisibility(View.GONE);
        lyNonMandatory.setVisibility(View.GONE);
        pbDownload.setVisibility(View.VISIBLE);
        String appPath = FileUtil.getAppPath(getActivity().getApplicationContext());
        File destFileDir = new File(appPath);
        // mkdirs also creates any missing parent folders of the app path before the file is placed
        // there.
        if (!destFileDir.exists()) {
            destFileDir.mkdirs();
        }
        // Every attempt writes to this same fixed name, and deleteFileSafely is called on it
        // before the new download begins.
        String filePath = appPath + "/cch.apk";
        FileUtil.deleteFileSafely(filePath);
        File destFile = new File(filePath);
        DownloadUtils.getInstance().downloadFile(mVersionInfo.getUrl(), destFile, new DownloadListener() {
            @Override
            public void onStartDownload(long length) {
                Logger.t("VersionUpdateDlg").i("================onStartDownload ");
            }

            @Override
            public void onProgress(int percent) {
                pbDownload.setProgress(percent);
            }

            @Override
            public void onFailure(String msg) {
                Logger.t("VersionUpdateDlg").e("================onFailure : " + msg);
                hasDownloadError = true;
                ToastUtils.showError("下载失败");
                // The buttons of the dialog's mode come back, so the download can be tried again.
                pbDownload.setVisibility(View.GONE);
                if (mVersionInfo.isForceUpdate()) {
                    btnDownload.setVisibility(View.VISIBLE);
                } else {
                    lyNonMandatory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                Logger.t("VersionUpdateDlg").i("================onFinish ");
                // onFinish checks the flag, so a download that reported failure never reaches
                // update.
                if (!hasDownloadError) {
                    update(destFile);
                }
            }
        });
    }

    private void update(File result) {
        ToastUtils.showSuccess("下载完成~");
        // There are three install paths: O and later need the per-app permission to install
        // packages, N up to O use a FileProvider content Uri with a read grant, and older releases
        // pass the file Uri directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getActivity().getPackageManager().canRequestPackageInstalls()) {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
                // The authority must match a FileProvider declared for the app, and the file must
                // sit under a path that provider exposes, otherwise getUriForFile throws.
                installIntent.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.solrafen.eden_app.provider", result), "application/vnd.android.package-archive");
                startActivity(installIntent);
                // A forced update ends the app's own process right after starting the installer,
                // so the old version cannot keep running; an optional one only closes the dialog.
                if (mVersionInfo.isForceUpdate()) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    dismiss();
                }
            } else {
                // Kept so that checkIsAndroidO can install this file once the user comes back from
                // settings.
                downloadFile = result;
                //请求安装未知应用来源的权限
                Uri packageUri = Uri.parse("package:" + getActivity().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageUri);
                // Started from the fragment, so the result comes back to this dialog's
                // onActivityResult together with the request code.
                startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);

                // Only the content is hidden; the dialog itself stays up so it can receive the
                // result and finish the install.
                lyDlg.setVisibility(View.GONE);
            }
        } else {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
                installIntent.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.solrafen.eden_app.provider", result), "application/vnd.android.package-archive");
            } else {
                installIntent.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
            }
            startActivity(installIntent);
            if (mVersionInfo.isForceUpdate()) {
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_UNKNOWN_APP_SOURCES:
                // Any result code leads to a recheck, because checkIsAndroidO reads the permission
                // again rather than relying on resultCode.
                checkIsAndroidO();
                break;
        }
    }

    /**
     * 8.0及以上需要处理未知应用来源权限问题,已授权则直接安装,否则弹窗提示
     */
    private void checkIsAndroidO() {
        // Below O this does nothing, but it is only reached from the settings requests, which
        // update makes only on O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getActivity().getPackageManager().canRequestPackageInstalls()) {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
                installIntent.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.solrafen.eden_app.provider", downloadFile), "application/vnd.android.package-archive");
                startActivity(installIntent);
                if (mVersionInfo.isForceUpdate()) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    dismiss();
                }
            } else {
                showInstallAppDialog();
            }
        }
    }

    /**
     * 未获得安装未知来源应用权限时弹窗提示,点击确定跳转到设置页,点击取消则退出或关闭对话框
     */
    private void showInstallAppDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_confirm, null);
        // show() builds and displays the AlertDialog in one call, and setCancelable(false) then
        // leaves the two buttons as the only way to close it.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).show();
        dialog.setCancelable(false);
        TextView title = view.findViewById(R.id.dialog_title);
        if (mVersionInfo.isForceUpdate()) {
            title.setText("请允许安装未知来源应用权限，否则退出");
        } else {
            title.setText("请允许安装未知来源应用权限");
        }
        TextView tvCancel = view.findViewById(R.id.dialog_cancel_tv);
        tvCancel.setText("取消");
        TextView tvOk = view.findViewById(R.id.dialog_ok_tv);

        // In forced mode, cancel finishes the hosting activity instead of only closing this
        // dialog.
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (mVersionInfo.isForceUpdate()) {
                getActivity().finish();
            } else {
                dismiss();
            }
        });

        // OK opens settings again with the same request code, so each return goes back through
        // checkIsAndroidO until permission is granted or cancel is chosen.
        tvOk.setOnClickListener(v -> {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), GET_UNKNOWN_APP_SOURCES);
            dialog.dismiss();
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stopping the shared download here covers every way the dialog closes, including skip,
        // back press and the dismiss after install.
        super.onDismiss(dialog);
        DownloadUtils.getInstance().stopDownload();
    }
}
