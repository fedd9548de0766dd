/*
 * Application class that sets up the app's libraries and broadcasts app visibility changes. A
 * static block installs global SmartRefreshLayout defaults once, when the class loads.
 * onCreateProcess then initializes logging, feedback, crash handling, toasts, preferences, MobSDK
 * and UMeng analytics, each with this application as context. The background and foreground hooks
 * post AwEvent codes through the default EventBus, tagged with AwApp as their source, so any
 * subscriber can react to visibility changes.
 */
package com.solrafen.eden_app;

import android.support.v7.app.AppCompatDelegate;

import com.solrafen.commons.bean.AwEvent;
import com.solrafen.commons.util.CrashHandler;
import com.solrafen.eden_app.util.DataPreference;
import com.solrafen.eden_app.util.MetaDataUtils;
import com.solrafen.framework.base.BaseApp;
import com.solrafen.framework.util.ToastUtils;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.mob.MobSDK;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;

public class AwApp extends BaseApp {

    static {
        // The static block runs before any instance exists, so the refresh defaults are in place
        // before any SmartRefreshLayout is built. Each new layout gets the initializer settings, a
        // MaterialHeader and a ClassicsFooter unless it overrides them.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // 设置全局默认配置
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            // 禁用加载更多
            layout.setEnableLoadMore(false);
            // 自动加载更多功能
            layout.setEnableAutoLoadMore(true);
            // 禁止越界拖动
            layout.setEnableOverScrollDrag(false);
            // 上下回弹视图
            layout.setEnableOverScrollBounce(true);
            // 内容不满一页时也允许加载更多
            layout.setEnableLoadMoreWhenContentNotFull(true);
            // 刷新时允许滚动内容
            layout.setEnableScrollContentWhenRefreshed(true);
        });
        // 静态代码里面动态创建头部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);// 全局设置主题颜色
            return new MaterialHeader(context);
        });
        // 设置默认刷新Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context)
                .setDrawableSize(20).setTextSizeTitle(12));
    }

    @Override
    protected void onCreateProcess() {
        // 初始化日志输出
        initLog();
        initAliFeedback();
        // 初始化其他
        CrashHandler.getInstance().init(this);
        ToastUtils.init(this);
        DataPreference.init(this);
        MobSDK.init(this);
        initUMeng();
        initBugly();
    }

    @Override
    protected void onGotoBackground() {
        // Code 400 is posted when the app goes to the background. It has no payload, so
        // subscribers must tell it apart from other events by its code alone.
        postAwEvent(400);
    }

    @Override
    protected void onGotoForeground() {
        // Code 410 is the foreground counterpart of 400, with the same source class and no
        // payload.
        postAwEvent(410);
    }

    private void initLog() {
    }

    private void initBugly() {
    }

    private void initAliFeedback() {
        // Only the error message is logged, at warn level. The context and error code passed to
        // the callback are not used.
        FeedbackAPI.addErrorCallback((context, errorMessage, errorCode) -> Logger.w("ErrMsg is: %s", errorMessage));
        FeedbackAPI.addLeaveCallback(() -> {
            Logger.i("DemoApplication", "custom leave callback");
            return null;
        });
        // Feedback is initialized with the app key and secret before the translucent and back-icon
        // settings are applied.
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
        FeedbackAPI.setTranslucent(true);
        FeedbackAPI.setBackIcon(R.mipmap.icon_back_white);
    }

    private void initUMeng() {
        // The channel comes from the Walle metadata; the last two arguments are the phone device type
        // and a null push secret.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", MetaDataUtils.getWalleChannel(this), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(true);
        // 设置加密开关
        UMConfigure.setEncryptEnabled(true);
        // 设置普通业务类
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * A null event is dropped silently. Any other event goes to the default EventBus, reaching
     * every subscriber registered for its type.
     */
    protected void postAwEvent(AwEvent<?> event) {
        if (null != event) {
            EventBus.getDefault().post(event);
        }
    }

    protected void postAwEvent(int code) {
        // Wraps a bare code in a payload-free AwEvent whose source is always AwApp, whichever
        // subclass posts it.
        postAwEvent(new AwEvent<>(code, AwApp.class));
    }
}
