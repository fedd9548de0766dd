package com.solrafen.eden_app.base;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrafen.commons.bean.AwEvent;
import com.solrafen.framework.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment that binds ButterKnife views, subscribes to EventBus and reports Umeng page
 * statistics; the fragment twin of BaseAwAty.
 */
public abstract class BaseAwFrag extends BaseFragment {
    Unbinder unbinder;

    @Override
    protected void initBind() {
        unbinder = ButterKnife.bind(this, mView);
    }

    @Override
    protected void unBind() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void initToolBar() {
    }

    @Override
    protected void registerEventBus() {
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Same filtering as BaseAwAty.onMessage: null events are dropped, and with ignoreEventSelf()
     * true, events sent by getXClass() are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(AwEvent<?> event) {
        if (event != null) {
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
        postAwEvent(new AwEvent<>(code, getXClass()));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
