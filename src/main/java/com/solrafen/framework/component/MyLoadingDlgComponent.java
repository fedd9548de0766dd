/*
 * Shows one reusable LoadingDialog for whichever of a fragment or an activity was passed to the
 * constructor. A MyTimeOutComponent makes a load that runs too long hide the dialog and report
 * back. showLoadDialog creates the dialog lazily, re-registers the cancel listener on every call
 * and restarts the timer. hideLoadDialog and a user cancel both stop the timer first, so a stale
 * timeout cannot fire afterwards.
 */
package com.solrafen.framework.component;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.solrafen.commons.interf.AwTimeoutCallback;
import com.solrafen.commons.interf.DlgCancelCallback;
import com.solrafen.framework.base.LoadingDialog;

/**
 * @Title: MyLoadingDlgComponent.java
 * @Description: 显示/隐藏loading dialog
 */
public class MyLoadingDlgComponent
{
    private Fragment mFragment;
    private Activity mActivity;
    private LoadingDialog mLoadingDialog;
    private final MyTimeOutComponent mTimeOutComponent = new MyTimeOutComponent();

    public MyLoadingDlgComponent(Fragment fragment)
    {
        this.mFragment = fragment;
    }

    public MyLoadingDlgComponent(Activity activity)
    {
        this.mActivity = activity;
    }

    private Activity getActivity()
    {
        // A fragment's activity is null while it is detached, so the fragment is asked on each
        // call instead of its activity being stored.
        return mFragment != null ? mFragment.getActivity() : mActivity;
    }

    /**
     * 显示loading dialog（已显示时沿用），超时后隐藏并回调timeoutCallback，取消时回调cancelCallback
     */
    public LoadingDialog showLoadDialog(final AwTimeoutCallback timeoutCallback,
                                        final DlgCancelCallback cancelCallback)
    {
        Activity activity = getActivity();
        // Nothing is shown without a live activity to own the window.
        if (activity == null || activity.isFinishing()) return mLoadingDialog;
        if (mLoadingDialog == null)
        {
            mLoadingDialog = new LoadingDialog(activity);
        }
        // The listener is replaced on every call, so only the cancelCallback of the latest
        // showLoadDialog is told about a cancel.
        mLoadingDialog.setOnCancelListener(dialog ->
        {
            mTimeOutComponent.cancelTimeout();
            if (cancelCallback != null) cancelCallback.onCancel();
        });
        if (!mLoadingDialog.isShowing())
        {
            mLoadingDialog.show();
        }
        if (timeoutCallback != null)
        {
            // startTimeout cancels any running timer, so a repeat call while the dialog is shown
            // restarts the countdown; a value of 10000 hides it 10 s after the latest call. With a
            // null timeoutCallback, an earlier timer is left running.
            mTimeOutComponent.startTimeout(timeoutCallback.timeout, () ->
            {
                // The dialog is hidden before onTimeOut so the callback sees it already closed.
                hideLoadDialog();
                timeoutCallback.onTimeOut();
            });
        }
        return mLoadingDialog;
    }

    /**
     * 隐藏loading dialog
     */
    public void hideLoadDialog()
    {
        // The timer is stopped even when no dialog is showing.
        mTimeOutComponent.cancelTimeout();
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
        {
            try
            {
                mLoadingDialog.dismiss();
            } catch (IllegalArgumentException e)
            {
                // The window is already gone with its activity.
                e.printStackTrace();
            }
        }
    }
}
