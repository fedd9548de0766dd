/*
 * Dialog base that holds an optional positive and an optional negative click listener. Each setter
 * returns the dialog so the calls chain, and subclasses read the protected fields, which stay null
 * until set.
 */
package com.solrafen.eden_app.base;

import com.solrafen.eden_app.interf.OnNegativeClickListener;
import com.solrafen.eden_app.interf.OnPositiveClickListener;
import com.solrafen.framework.base.BaseDialog;

/**
 * description: baseDialog必须有回调设置
 */
public abstract class BaseAwDlg extends BaseDialog {
    protected OnPositiveClickListener positiveClickListener;
    protected OnNegativeClickListener negativeClickListener;

    public BaseAwDlg setOnPositiveClick(OnPositiveClickListener onPositiveClick) {
        positiveClickListener = onPositiveClick;
        return this;
    }

    public BaseAwDlg setOnNegativeClick(OnNegativeClickListener onNegativeClick) {
        negativeClickListener = onNegativeClick;
        return this;
    }
}
