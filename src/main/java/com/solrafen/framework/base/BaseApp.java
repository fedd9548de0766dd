/*
 * Base Application that stores its own context in a static field, runs the subclass setup hook and
 * then watches every activity's lifecycle. A counter of started-but-not-stopped activities drives
 * the foreground and background hooks: the move from zero to one calls onGotoForeground, and the
 * drop back to zero calls onGotoBackground. Each created activity is passed to
 * AppManager.addActivity and each destroyed one to removeActivity.
 */
package com.solrafen.framework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.solrafen.commons.util.AppManager;

/**
 * @Title: BaseApp.java
 * @Description: 程序的入口，可以在此设置全局变量
 */
public abstract class BaseApp extends Application
{
    /**
     * Set in onCreate and null before it; context() casts it to BaseApp, which works because an
     * Application's application context is the Application itself.
     */
    protected static Context _context;
    private int activityCount = 0;
    private boolean isInBackground;

    //Activity生命周期监听
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks()
    {
        @Override
        public void onActivityStopped(Activity activity)
        {
            activityCount--;
            if (activityCount == 0)
            {
                isInBackground = true;
                Log.v("BaseApp", "--------------->goto Background  ");
                onGotoBackground();
            }
        }

        @Override
        public void onActivityStarted(Activity activity)
        {
            // The check comes before the increment. For example, the first start sees 0, reports
            // foreground and leaves 1; opening a second activity goes 1 to 2 with no callback.
            if (activityCount == 0)
            {
                isInBackground = false;
                Log.v("BaseApp", "--------------->goto Foreground  ");
                onGotoForeground();
            }
            activityCount++;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {

        }

        @Override
        public void onActivityResumed(Activity activity)
        {

        }

        @Override
        public void onActivityPaused(Activity activity)
        {

        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {
            Log.v("BaseApp", "onActivityDestroyed  : " + activity.getClass().getName());
            AppManager.getInstance().removeActivity(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {
            Log.v("BaseApp", "onActivityCreated  : " + activity.getClass().getName());
            AppManager.getInstance().addActivity(activity);
        }
    };

    @Override
    public void onCreate()
    {
        super.onCreate();
        _context = getApplicationContext();
        // The context is stored first so onCreateProcess can already call context(); callbacks are
        // registered afterwards.
        this.onCreateProcess();
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    @Override
    public void onTerminate()
    {
        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        super.onTerminate();
    }

    public static synchronized BaseApp context()
    {
        return (BaseApp) _context;
    }

    protected abstract void onCreateProcess();

    protected abstract void onGotoForeground();

    protected abstract void onGotoBackground();
}
