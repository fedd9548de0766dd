/*
 * Checks whether apps are installed by asking the package manager, through the Mob SDK's context,
 * for each package's info. Any Throwable from the lookup, including the not-found exception for a
 * missing package, counts as not installed. The two single-name methods use the same logic. The
 * array form returns true as soon as any listed package is found.
 */
package com.solrafen.eden_app.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mob.MobSDK;

/*************************************************************
 *      Func: 分享工具类，判断客户端的可用性<br>
 ************************************************************/
public class ShareUtils {

    /*************************************************************
     *      Func: 判断客户端是否已安装<br>
     ************************************************************/
    public static boolean isValidClient(String packageName) {
        // result becomes true only if getPackageInfo returns without throwing. The signature data
        // the flag requests is never read.
        boolean result = false;
        try {
            MobSDK.getContext().getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            result = true;
        } catch (Throwable ignored) {
        }
        return result;
    }

    /*************************************************************
     *      Func: 判断新浪微博是否可用<br>
     ************************************************************/
    public static boolean isValidClientSina(String packageName) {
        boolean result = false;
        try {
            MobSDK.getContext().getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            result = true;
        } catch (Throwable ignored) {
        }
        return result;
    }

    /*************************************************************
     *      Func: 判断任一客户端是否已安装<br>
     ************************************************************/
    public static boolean isValidClient(String[] packageNames) {
        // info holds the last lookup that succeeded. For names {a, b} with only b installed, a's
        // lookup throws, b's succeeds, and true is returned. An empty array returns false.
        PackageInfo info = null;
        for (String pkgName : packageNames) {
            try {
                info = MobSDK.getContext().getPackageManager()
                        .getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                if (info != null) {
                    break;
                }
            } catch (Throwable ignored) {
            }
        }
        return info != null;
    }

}
