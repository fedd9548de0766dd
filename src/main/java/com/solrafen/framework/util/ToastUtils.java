/*
 * Shows short toasts from anywhere, using an application Context stored by init. Every public
 * method ends in show, which drops the toast before init or when the message is null or empty, and
 * posts to the main thread when called from another thread. The Normal, Error and Success variants
 * look the same on screen, since each ends in the same LENGTH_SHORT toast.
 */
package com.solrafen.framework.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * @Title: ToastUtils.java
 * @Description: 全局toast，需先在Application中init
 */
public class ToastUtils
{
    private static Context sContext;
    private static Handler sMainHandler;

    public static void init(Context context)
    {
        // The application context is kept instead of the context passed in, so the static field
        // never holds an activity.
        sContext = context.getApplicationContext();
        sMainHandler = new Handler(Looper.getMainLooper());
    }

    public static void showNormal(String msg)
    {
        show(msg);
    }

    public static void showError(String msg)
    {
        show(msg);
    }

    public static void showError(@StringRes int resId)
    {
        show(getString(resId));
    }

    public static void showSuccess(String msg)
    {
        show(msg);
    }

    public static void showSuccess(@StringRes int resId)
    {
        show(getString(resId));
    }

    private static String getString(@StringRes int resId)
    {
        // This returns null before init, and show then treats null as nothing to display.
        return sContext == null ? null : sContext.getString(resId);
    }

    private static void show(final String msg)
    {
        // Before init, or with nothing to say, no toast is shown.
        if (sContext == null || msg == null || msg.length() == 0) return;
        // Toasts need the main thread; calls from other threads are posted there.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
        } else
        {
            // A posted toast appears only after the main thread's already queued work, not at the
            // moment of the call.
            sMainHandler.post(() -> Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
