/*
 * Logs every uncaught exception and then passes it on. init must run first: it stores the
 * application context and the previous default handler, then installs this singleton in their
 * place.
 */
package com.solrafen.commons.util;

import android.content.Context;
import android.util.Log;

/**
 * 全局未捕获异常处理：记录日志后交给系统原有的处理器
 *
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static CrashHandler instance;

    /**
     * The application context is kept rather than the caller's; it stays null until init, and then
     * the log shows an empty package name.
     */
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 设为程序的默认异常处理器
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        // Kept so the crash still ends the process the usual way after it is logged.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName() + " ("
                + (mContext != null ? mContext.getPackageName() : "") + ")", ex);
        // Skipping this instance prevents endless recursion when init runs twice and records this
        // handler as the previous one.
        if (mDefaultHandler != null && mDefaultHandler != this) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
