/*
 * Base for fragment-hosted dialogs. onCreateDialog builds a titleless Dialog in the base_dialog
 * style, applies the window animation from getAnimStyle when it is non-zero, and then passes the
 * dialog to the subclass's initDialog to set its content and placement. setDialogGravity and
 * setCanceledOnTouchOutside act on the stored mDialog, so they must only be called after
 * onCreateDialog has assigned it, for example from inside initDialog. A bottom gravity recorded
 * there becomes full width in onStart. onDismiss forwards to an optional OnDismissListener set
 * through the chainable setter.
 */
package com.solrafen.framework.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solrafen.framework.R;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

/**
 * @Title: BaseDialog.java
 * @Description: dialog基类，子类在initDialog中设置内容
 */
@SuppressWarnings("unused")
public abstract class BaseDialog extends RxDialogFragment
{
    // 当前dialog，initDialog期间可用
    private Dialog mDialog;
    private OnDismissListener mOnDismissListener;
    // setDialogGravity设置的位置
    private int mGravity = Gravity.CENTER;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        mDialog = new Dialog(getActivity(), R.style.base_dialog);
        // Window features must be requested before any content is set, which is why this comes
        // before initDialog calls setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 动画
        if (getAnimStyle() != 0 && mDialog.getWindow() != null)
        {
            mDialog.getWindow().setWindowAnimations(getAnimStyle());
        }
        // 子类初始化（内容、位置等）
        this.initDialog(mDialog);
        return mDialog;
    }

    /**
     * 子类初始化dialog，须调用dialog.setContentView
     */
    protected abstract void initDialog(Dialog dialog);

    /**
     * 窗口动画style，0为无
     */
    @StyleRes
    protected int getAnimStyle()
    {
        return 0;
    }

    /**
     * 设置dialog位置；底部时宽度铺满
     */
    protected void setDialogGravity(int gravity)
    {
        // The gravity is stored as well as applied so onStart can decide whether to stretch the
        // width; it stays CENTER unless this is called.
        this.mGravity = gravity;
        if (mDialog.getWindow() != null)
        {
            mDialog.getWindow().setGravity(gravity);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The floating window resets its size when the content is set, so the full width of a
        // bottom dialog is applied once it is shown.
        Dialog dialog = getDialog();
        if (mGravity == Gravity.BOTTOM && dialog != null && dialog.getWindow() != null)
        {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 加载内容布局
     */
    protected View inflateContentView(@LayoutRes int layoutId)
    {
        // The layout is inflated with no parent, so the root's XML layout params are not applied;
        // the view is meant to be passed to dialog.setContentView.
        return LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    /**
     * 点击外部是否关闭
     */
    protected void setCanceledOnTouchOutside(boolean cancel)
    {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public BaseDialog setOnDismissListener(OnDismissListener onDismissListener)
    {
        // Returning this allows chaining after construction; a later call replaces the earlier
        // listener.
        this.mOnDismissListener = onDismissListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if (mOnDismissListener != null)
        {
            // This runs after the fragment's own dismissal handling in super, so the fragment has
            // already started going away.
            mOnDismissListener.onDismiss();
        }
    }

    /**
     * dialog关闭回调
     */
    public static class OnDismissListener
    {
        public void onDismiss()
        {
        }
    }
}
