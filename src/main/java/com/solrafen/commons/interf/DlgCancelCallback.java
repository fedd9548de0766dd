/*
 * Single-method callback whose onCancel reacts to a dialog being cancelled.
 */
package com.solrafen.commons.interf;

/**
 * Dialog对话框遮罩，点击返回键、Back键回调
 *
 */

public interface DlgCancelCallback {

    void onCancel();

}
