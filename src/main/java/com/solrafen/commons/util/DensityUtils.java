/*
 * Converts dp to pixels by multiplying by a display density taken either from the given context or
 * from the system resources.
 */
package com.solrafen.commons.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸转换工具类
 *
 */

public class DensityUtils {

    /**
     * dp转px（按context的屏幕密度）
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The +0.5 rounds positive values to the nearest pixel: 1 dp at density 2.75 gives 3.25,
        // which truncates to 3.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dp转px（按系统屏幕密度，不需要context）
     */
    public static int dp2px(float dpValue) {
        // Uses system resources, so the result ignores any app-specific density.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
