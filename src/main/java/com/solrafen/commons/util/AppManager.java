/*
 * Keeps live activities in one stack owned by a lazily created singleton. Lookups read the newest
 * entry or scan from the oldest. The finish methods only call finish and never touch the stack, so
 * removal depends on callers pairing addActivity with removeActivity.
 */
package com.solrafen.commons.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理：BaseApp在创建时加入、销毁时移除
 *
 */

public class AppManager {

    /**
     * Null until the first getInstance call.
     */
    private static AppManager instance;

    /**
     * Oldest activity first; the last element is the current one.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two instances.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除Activity（不结束它）
     */
    public void removeActivity(Activity activity) {
        // Removes the first equal entry; an activity that is not in the stack leaves it unchanged.
        activityStack.remove(activity);
    }

    /**
     * 当前Activity（最后加入的），栈空时返回null
     */
    public Activity currentActivity() {
        // Stack.lastElement throws on an empty stack, hence the check.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 栈中第一个该类的Activity，没有时返回null
     */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            // Exact class match: an instance of a subclass of cls is not returned.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 结束除该类以外的所有Activity
     */
    public void finishOthersActivity(Class<?> cls) {
        // A copy is walked, because finishing removes activities from the stack once they are
        // destroyed.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // The same exact-class test is used, so every activity of class cls is kept, including
            // duplicates.
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用程序：结束所有Activity
     */
    public void AppExit() {
        // A copy is walked for the same reason as in finishOthersActivity.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
    }
}
