/*
 * Centered dialog that copies a fixed text to the clipboard and shows a copy-success toast as soon
 * as it is built. It then shows an HTML-formatted title and one button. Pressing the button tries
 * to launch the WeChat app, closes the dialog and then notifies the positive-click listener
 * inherited from BaseAwDlg, if one is set.
 */
package com.solrafen.eden_app.ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrafen.commons.util.StringUtils;
import com.solrafen.eden_app.R;
import com.solrafen.eden_app.base.BaseAwDlg;
import com.solrafen.eden_app.click.SingleClick;
import com.solrafen.framework.util.ToastUtils;

public class PublicNumDlg extends BaseAwDlg {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The arguments are an empty bundle, since the dialog takes no parameters.
     */
    public static PublicNumDlg newInstance() {
        final PublicNumDlg fragment = new PublicNumDlg();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.BaseDialogStyle;
    }

    @SingleClick
    @OnClick(R.id.btn_open_wx)
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open_wx:
                openWechat();
                dismiss();
                // The listener runs after dismiss, whether or not the app launch succeeded.
                if (positiveClickListener != null) {
                    positiveClickListener.onPositiveClick();
                }
                break;
        }
    }

    @Override
    protected void initDialog(Dialog dialog) {
        // The copy runs on every initDialog, before any view is inflated, so the toast appears
        // together with the dialog. getActivity must be non-null at this point.
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", "示例公众号");
        clipboardManager.setPrimaryClip(clipData);

        ToastUtils.showSuccess(R.string.copy_success);

        setDialogGravity(Gravity.CENTER);
        View root = inflateContentView(R.layout.dialog_public_num);
        ButterKnife.bind(this, root);
        // Both back and an outside tap can close the dialog, and neither one triggers the positive
        // listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        tvTitle.setText(StringUtils.getHtmlText(getString(R.string.title_dlg_public_num)));
        dialog.setContentView(root);
    }

    /**
     * 跳转到微信
     */
    private void openWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // An explicit component targets the app's launcher activity, and NEW_TASK starts it in
            // its own task. If the app is not installed, startActivity throws
            // ActivityNotFoundException and an error toast is shown instead.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showError("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
