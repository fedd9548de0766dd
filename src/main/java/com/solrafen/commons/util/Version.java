/*
 * Compares the running API level with a given value, and reads the app's target SDK from its
 * application info.
 */
package com.solrafen.commons.util;

import android.content.Context;
import android.os.Build;

/**
 * 系统版本相关工具类
 *
 */

public class Version {

    /**
     * 当前系统版本是否不低于sdkInt
     */
    public static boolean sdkAboveOrEqual(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    /**
     * 应用的targetSdkVersion
     */
    public static int getTargetSdkVer(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
