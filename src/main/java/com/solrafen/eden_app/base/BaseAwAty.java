/*
 * Base activity that binds views with ButterKnife, registers itself once on the default EventBus
 * and reports page and session timing to MobclickAgent on resume and pause. Incoming AwEvent
 * messages arrive on the main thread and pass to the onXEventRecv hook. The postAwEvent overloads
 * stamp outgoing events with getXClass(), so an activity whose ignoreEventSelf() returns true
 * skips its own posts. After each state save it uses reflection to reach the fragment manager held
 * by the nearest Activity or FragmentActivity superclass and call noteStateNotSaved, caching the
 * object and method on first use.
 */
package com.solrafen.eden_app.base;

import android.os.Build;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrafen.commons.bean.AwEvent;
import com.solrafen.framework.base.BaseActivity;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAwAty extends BaseActivity {
    Unbinder unbinder;

    /**
     * Simple class names at which the superclass climb in invokeFragmentManagerNoteStateNotSaved
     * stops.
     */
    private String[] activityClassName = {"Activity", "FragmentActivity"};
    /**
     * Cached together with fragmentMgr on the first lookup; while both are set, later saves skip
     * the reflection search.
     */
    private Method noteStateNotSavedMethod;
    private Object fragmentMgr;

    @Override
    protected void initBind() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void unBind() {
        // unbinder stays null if initBind never ran, and then unbinding is skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void registerEventBus() {
        // EventBus rejects a second registration of the same subscriber, so this check keeps
        // repeated calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AwEvent<?> event) {
        if (event != null) {
            // With ignoreEventSelf() true, an event whose source class equals getXClass() is
            // dropped; an event with no source class always passes.
            if (ignoreEventSelf()) {
                if (event.getFromCls() != null &&
                        event.getFromCls().equals(getXClass())) {
                    return;
                }
            }

            onXEventRecv(event);
        }
    }

    protected void onXEventRecv(AwEvent<?> event) {
    }

    protected void postAwEvent(AwEvent<?> msg) {
        if (msg != null) {
            EventBus.getDefault().post(msg);
        }
    }

    protected void postAwEvent(int code) {
        // The event carries getXClass() as its source so that onMessage in receivers can recognise
        // where it came from.
        postAwEvent(new AwEvent<>(code, getXClass()));
    }

    protected void postAwEvent(int code, Object data) {
        postAwEvent(new AwEvent<>(code, data, getXClass()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.t(TAG).i("======== onSaveInstanceState ");
        super.onSaveInstanceState(outState);
        // Runs only after super.onSaveInstanceState has finished, so it acts on the fragment
        // manager after the save.
        invokeFragmentManagerNoteStateNotSaved();
    }

    private void invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        try {
            if (null != noteStateNotSavedMethod && null != fragmentMgr) {
                noteStateNotSavedMethod.invoke(fragmentMgr);
                return;
            }
            // The climb starts at the direct superclass and stops at the first class whose simple
            // name is Activity or FragmentActivity; the field is then read from that class.
            Class cls = getClass();
            do {
                cls = cls.getSuperclass();
            } while (!activityClassName[0].equals(cls.getSimpleName()) && !activityClassName[1].equals(cls.getSimpleName()));

            // prepareField throws if that class declares no mFragments field itself; that, like
            // any reflection failure here, ends in the catch and the save goes on without the
            // call.
            Field fragmentMgrField = prepareField(cls, "mFragments");
            if (null != fragmentMgrField) {
                fragmentMgr = fragmentMgrField.get(this);
                // If no method is found, fragmentMgr stays cached but the method is null, so the
                // next save repeats the whole lookup.
                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");
                if (null != noteStateNotSavedMethod) {
                    noteStateNotSavedMethod.invoke(fragmentMgr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks only at fields declared directly on cls and makes the match accessible; a null class
     * or a missing field gives NoSuchFieldException.
     */
    private Field prepareField(Class<?> cls, String fieldName) throws NoSuchFieldException {
        if (null == cls) {
            throw new NoSuchFieldException();
        }
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } finally {
            cls.getSuperclass();
        }
    }

    /**
     * Searches from the object's runtime class up to, but not including, Object and returns the
     * first declared match for name and parameter types, or null when none matches.
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Class<?> cls = object.getClass();
        while (cls != Object.class) {
            try {
                return cls.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When hasFragment() is true the activity records no page start or end under TAG; session
        // resume and pause are reported in both cases.
        if (!hasFragment()) {
            MobclickAgent.onPageStart(TAG);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!hasFragment()) {
            MobclickAgent.onPageEnd(TAG);
        }
        MobclickAgent.onPause(this);
    }

    /**
     * 如果Activity中还有Fragment时需要重写该方法，返回true, 默认为false
     */
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
