/*
 * Runs at most one pending callback through a Handler on the main looper, so the callback fires on
 * the main thread; starting a new timer or cancelling removes the pending one.
 */
package com.solrafen.framework.component;

import android.os.Handler;
import android.os.Looper;

import com.solrafen.commons.interf.TimeoutCallback;

/**
 * @Title: MyTimeOutComponent.java
 * @Description: 超时计时，到时回调onTimeOut
 */
public class MyTimeOutComponent
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTimeoutRunnable;

    /**
     * 开始计时，timeout毫秒后回调；timeout不大于0时不计时
     */
    public void startTimeout(long timeout, final TimeoutCallback callback)
    {
        // Only one timer runs at a time; a new one replaces the old.
        cancelTimeout();
        if (callback == null || timeout <= 0) return;
        mTimeoutRunnable = () ->
        {
            // The field is cleared before the callback, not after, so a timer started from inside
            // the callback keeps its reference and can still be cancelled.
            mTimeoutRunnable = null;
            callback.onTimeOut();
        };
        mHandler.postDelayed(mTimeoutRunnable, timeout);
    }

    /**
     * 取消计时
     */
    public void cancelTimeout()
    {
        if (mTimeoutRunnable != null)
        {
            mHandler.removeCallbacks(mTimeoutRunnable);
            mTimeoutRunnable = null;
        }
    }
}
