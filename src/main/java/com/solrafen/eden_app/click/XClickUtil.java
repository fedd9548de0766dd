/*
 * Decides whether a click repeats too soon, for plain clicks by view id and for list items by view
 * id plus position, timed with the elapsed-time clock so wall-clock changes do not matter. Each
 * kind keeps two static pairs shared by all callers: the Clicking pair records every attempt, and
 * the Click pair records only accepted clicks.
 */
package com.solrafen.eden_app.click;

import android.os.SystemClock;
import android.view.View;

/**
 * 防抖动处理
 */
public final class XClickUtil {

    private static long mLastClickingTime; //最后一次点击时间
    private static int mLastClickingViewId; //最后一次点击的view的id
    private static long mLastClickTime;
    private static int mLastClickViewId;
    private static long mLastItemClickingTime;
    private static String mLastItemClickingViewTag;//最后一次点击的view的id和position
    private static long mLastItemClickTime;
    private static String mLastItemClickViewTag;

    /**
     * 判断两次点击的间隔，如果小于某个，我们认为是执行多次处理后的双击
     */
    public static boolean isFastDoubleClick(View view, long mill) {
        int id = view.getId();
        long time = SystemClock.elapsedRealtime(); //系统开机至今的时间
        // With mill 300, an accepted tap at 0 and repeat taps at 200 and 450 on the same view are
        // both dropped, because each attempt resets the time the next is measured from; a tap at
        // 800 is accepted.
        if (Math.abs(time - mLastClickingTime) < mill && id == mLastClickingViewId) {
            mLastClickingTime = time;
            mLastClickingViewId = id;
            return true;
        }
        mLastClickingTime = time;
        mLastClickingViewId = id;
        if (Math.abs(time - mLastClickTime) < mill && id == mLastClickViewId) {
            return true;
        }
        mLastClickTime = time;
        mLastClickViewId = id;
        return false;
    }

    /**
     * 判断列表两次点击的间隔，如果小于某个，我们认为是执行多次处理后的双击
     */
    public static boolean isFastDoubleItemClick(View view, int position, long mill) {
        int id = view.getId();
        long time = SystemClock.elapsedRealtime();
        // The key joins id and position, so view id 5 at position 3 gives "5_3" and differs from
        // position 4.
        String viewTag = String.format("%1$d_%2$d", id, position);
        if (Math.abs(time - mLastItemClickingTime) < mill && viewTag.equals(mLastItemClickingViewTag)) {
            mLastItemClickingTime = time;
            mLastItemClickingViewTag = viewTag;
            return true;
        }
        mLastItemClickingTime = time;
        mLastItemClickingViewTag = viewTag;
        if (Math.abs(time - mLastItemClickTime) < mill && viewTag.equals(mLastItemClickViewTag)) {
            return true;
        }
        mLastItemClickTime = time;
        mLastItemClickViewTag = viewTag;
        return false;
    }

}
