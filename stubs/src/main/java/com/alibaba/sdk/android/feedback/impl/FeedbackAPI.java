// Stand-in for Alibaba's feedback SDK FeedbackAPI (not served by Maven Central): no feedback service here; opening feedback tells the user so.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import java.util.concurrent.Callable;

public class FeedbackAPI {
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;
    private static final String UNAVAILABLE = "意见反馈服务暂不可用";

    private static Context sContext;
    private static ErrorCallback sErrorCallback;
    private static Callable<?> sLeaveCallback;
    private static boolean sTranslucent;
    private static int sBackIcon;

    public static void init(Application application, String appKey, String appSecret) {
        sContext = application.getApplicationContext();
    }

    public static void addErrorCallback(ErrorCallback callback) {
        sErrorCallback = callback;
    }

    /** Called when the user leaves the feedback page; this stand-in has no such page, so it is never called. */
    public static void addLeaveCallback(Callable<?> callback) {
        sLeaveCallback = callback;
    }

    /** Look of the feedback page (kept; this stand-in has no page). */
    public static void setTranslucent(boolean translucent) {
        sTranslucent = translucent;
    }

    public static void setBackIcon(int resId) {
        sBackIcon = resId;
    }

    /** Shows a toast that feedback is unavailable and reports it to the error callback. */
    public static void openFeedbackActivity() {
        if (sContext == null) {
            return;
        }
        Toast.makeText(sContext, UNAVAILABLE, Toast.LENGTH_SHORT).show();
        if (sErrorCallback != null) {
            sErrorCallback.onError(sContext, UNAVAILABLE, ERROR_SERVICE_UNAVAILABLE);
        }
    }

    public interface ErrorCallback {
        void onError(Context context, String errorMessage, int errorCode);
    }
}
