/*
 * Provides the shared activity lifecycle. onCreate sets up the loading dialog component, a
 * Handler, the log tag and fromIntent, registers for events when asked, runs initPrepareData,
 * inflates getLayoutId, calls initBind and builds the vary-view component for getVaryTargetView,
 * then hands over to initViewsAndEvents. onDestroy clears queued Handler work, unregisters events
 * and calls unBind. The class also routes runtime permission results to callbacks by request code,
 * keeps the loading dialog up for at least DELAY_TIME ms on a delayed hide, and offers helpers for
 * dp conversion and activity navigation.
 */
package com.solrafen.framework.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import com.solrafen.commons.interf.AwTimeoutCallback;
import com.solrafen.commons.interf.DlgCancelCallback;
import com.solrafen.commons.interf.DoDelayedCallback;
import com.solrafen.commons.interf.PermissionResultCallback;
import com.solrafen.commons.util.Version;
import com.solrafen.framework.component.MyLoadingDlgComponent;
import com.solrafen.framework.component.MyVaryViewComponent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: BaseActivity.java
 * @Description: activity基类
 */

@SuppressWarnings("unused")
public abstract class BaseActivity extends RxAppCompatActivity
{
    // 请求权限用
    private SparseArray<PermissionResultCallback> requestCodePermissionMap = new SparseArray<>();

    // log标签
    protected String TAG = this.getClass().getSimpleName();
    /**
     * Created in onCreate and set to null in onDestroy, so code that posts to it later must check
     * for null, as hideLoadDialog does.
     */
    protected Handler mHandler;
    // 启动本页的intent
    protected Intent fromIntent;
    // activity用loading
    private MyLoadingDlgComponent mLoadingDlgComponent;

    // 中间区域的变换视图
    private MyVaryViewComponent mVaryViewComponent;

    // loading dialog
    protected long mLastLoadingTime = 0;
    // 延迟显示用
    protected static final int DELAY_TIME = 1000;

    protected Class<?> getXClass()
    {
        return this.getClass();
    }

    public Activity getActivity()
    {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 初始化
        this.mLoadingDlgComponent = new MyLoadingDlgComponent(this);
        // A Handler built with no looper argument binds to the thread running onCreate, which is
        // the main thread.
        if (mHandler == null)
            mHandler = new Handler();

        // log标签
        this.TAG = this.getClass().getSimpleName();
        // fromIntent is captured before initPrepareData so that subclasses can read launch extras
        // there.
        this.fromIntent = getIntent();
        // 绑定EventBus
        if (this.isBindEventBusHere()) this.registerEventBus();

        Log.v(TAG, "onCreate");

        // 准备数据，失败则不显示本页
        if (!this.initPrepareData())
        {
            // Returning here skips setContentView, initBind and initViewsAndEvents.
            finish();
            return;
        }

        // A zero layout id means no content view, no initBind and no vary-view component, yet
        // initViewsAndEvents still runs.
        if (getLayoutId() != 0)
        {
            setContentView(getLayoutId());
            // 绑定initBind
            this.initBind();
            // 初始化声明的变换view，利用中间区域作容器
            if (getVaryTargetView() != null)
            {
                // Created only when a subclass returns a target view, so showLoading,
                // showErrorCustom and showSuccess do nothing otherwise.
                mVaryViewComponent = new MyVaryViewComponent(getVaryTargetView());
            }
        }
        // 子类初始化
        this.initViewsAndEvents(savedInstanceState);
    }

    /**
     * 是否注册到EventBus
     * <p> 子类重写(如果返回true,必须重写unregisterEventBus方法，并添加事件处理方法)
     * <p>此方法被重写后，请注意，onCreate时被调用
     */
    protected boolean isBindEventBusHere()
    {
        // The same answer must hold in onDestroy, which asks again before unregistering.
        return false;
    }

    protected abstract void registerEventBus();

    protected abstract void unregisterEventBus();

    /**
     * 准备数据（如读取fromIntent），返回false时本页直接关闭
     */
    protected boolean initPrepareData()
    {
        return true;
    }

    /**
     * 初始化layout标签
     *
     * @return layout id
     */
    protected abstract int getLayoutId();

    protected abstract void initBind();

    /**
     * 解绑initBind
     */
    protected abstract void unBind();

    /**
     * 返回中间区域视图
     *
     * @return 中间区域视图
     */
    protected View getVaryTargetView()
    {
        return null;
    }

    /**
     * 子类自己初始化
     */
    protected abstract void initViewsAndEvents(Bundle savedInstanceState);

    @Override
    protected void onDestroy()
    {
        // Cleanup runs after super.onDestroy; unBind below is called even when onCreate finished
        // early and initBind never ran.
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        // 安全的清除消息队列
        if (mHandler != null)
        {
            // Passing null drops every pending post, including a delayed hideLoadDialog, so none
            // of them runs after destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // 实现eventBus 取消绑定
        if (this.isBindEventBusHere()) this.unregisterEventBus();
        // 解绑initBind
        unBind();
    }

    protected void checkPermission(
            @NonNull String[] permissions,
            int requestCode,
            @NonNull PermissionResultCallback callback)
    {
        // The callback is stored by request code, replacing any earlier one with the same code,
        // and it stays registered after its result arrives.
        requestCodePermissionMap.put(requestCode, callback);
        if (Version.sdkAboveOrEqual(Build.VERSION_CODES.M))
        {
            String[] permissionsNotGranted = getNotGrantedPermissions(permissions);
            if (permissionsNotGranted != null)
            {
                // When any permission is missing, the whole array is requested again, not just the
                // missing ones, and the answer arrives later in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            } else
            {
                // When everything is already granted, the callback runs synchronously, before
                // checkPermission returns.
                callback.onPermissionGranted();
            }
        } else
        {
            // Below API 23, permissions are granted at install time.
            callback.onPermissionGranted();
        }
    }

    private String[] getNotGrantedPermissions(@NonNull String[] permissions)
    {
        List<String> permissionsNotGranted = new ArrayList<>();
        for (String permission : permissions)
        {
            boolean hasGranted = true;
            // Apps targeting M or later use the runtime grant state; older targets go through
            // PermissionChecker, which also reflects the permission's app-op state.
            if (Version.getTargetSdkVer(this) >= Build.VERSION_CODES.M)
            {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                {
                    hasGranted = false;
                }
            } else
            {
                if (PermissionChecker.checkSelfPermission(this, permission) != PermissionChecker.PERMISSION_GRANTED)
                {
                    hasGranted = false;
                }
            }
            if (!hasGranted)
            {
                permissionsNotGranted.add(permission);
            }
        }

        if (!permissionsNotGranted.isEmpty())
        {
            String[] ret = new String[permissionsNotGranted.size()];
            permissionsNotGranted.toArray(ret);
            return ret;
        }

        // Returning null, never an empty array, signals that every permission is granted.
        return null;
    }

    private boolean isAllPermissionsGranted(int[] grantResults)
    {
        // An empty result array comes from an interrupted request and is treated as denied.
        if (grantResults == null || grantResults.length == 0)
        {
            return false;
        }
        // Example: results {GRANTED, DENIED} return false, so a single refusal reports the whole
        // request as denied.
        for (int grantResult : grantResults)
        {
            if (grantResult != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // SparseArray.get returns null for a request code that was never stored.
        PermissionResultCallback callback = requestCodePermissionMap.get(requestCode);
        // Request codes not registered through checkPermission are ignored.
        if (callback != null)
        {
            if (isAllPermissionsGranted(grantResults))
            {
                callback.onPermissionGranted();
            } else
            {
                callback.onPermissionDenied();
            }
        }
    }

    /**
     * 显示变换view的loading状态
     */
    public void showLoading()
    {
        if (mVaryViewComponent != null)
            mVaryViewComponent.showLoading();
    }

    /**
     * 显示变换view的错误状态
     */
    public void showErrorCustom(int layoutId, int msgViewId, String msg, int clickViewId, @Nullable View.OnClickListener listener)
    {
        if (mVaryViewComponent != null)
            mVaryViewComponent.showErrorCustom(layoutId, msgViewId, msg, clickViewId, listener);
    }

    /**
     * 显示变换view的成功状态
     */
    public void showSuccess()
    {
        if (mVaryViewComponent != null)
            mVaryViewComponent.showSuccess();
    }

    //region loading dialog

    /**
     * 显示loading dialog
     */
    public LoadingDialog showLoadDialog()
    {
        return this.showLoadDialog(null, null);
    }

    /**
     * 显示loading dialog
     */
    public LoadingDialog showLoadDialog(final AwTimeoutCallback timeoutCallback,
                                        DlgCancelCallback cancelCallback)
    {
        //方法被调用时间
        mLastLoadingTime = SystemClock.elapsedRealtime();
        // mLoadingDlgComponent owns the dialog itself; only the start time is tracked here, for
        // hideLoadDialog.
        return this.mLoadingDlgComponent.showLoadDialog(timeoutCallback, cancelCallback);
    }

    /**
     * 隐藏loading dialog
     */
    public void hideLoadDialog()
    {
        this.hideLoadDialog(true, null);
    }

    /**
     * 隐藏loading dialog
     */
    public void hideLoadDialog(boolean bImmediately, final DoDelayedCallback doCallback)
    {
        // Keeps the dialog up at least DELAY_TIME ms, as in BaseFragment.
        int nDelayHide = DELAY_TIME - (int) (SystemClock.elapsedRealtime() - mLastLoadingTime);
        // Example: a dialog shown 300 ms ago gives 1000 - 300 = 700 ms of delay; one shown 1500 ms
        // ago gives -500, which is clamped to 0.
        int nDelayTime = Math.max(0, nDelayHide);

        // The delayed path needs all three: time left, a live Handler and bImmediately false;
        // after onDestroy mHandler is null, so the hide happens at once.
        if ((nDelayTime > 0) && (mHandler != null) && (!bImmediately))
        {
            //延迟了
            mHandler.postDelayed(() ->
            {
                mLoadingDlgComponent.hideLoadDialog();

                if (doCallback != null)
                {
                    doCallback.doDelayed();
                }
            }, nDelayTime);
        } else
        {
            //没有延迟
            this.mLoadingDlgComponent.hideLoadDialog();

            // doCallback runs only when bImmediately is false; the no-argument overload passes
            // true with a null callback.
            if (!bImmediately && doCallback != null)
            {
                //延迟执行了操作
                doCallback.doDelayed();
            }
        }
    }
    //endregion

    /**
     * dp转为px
     *
     * @param dpValue dp
     * @return px
     */
    protected int dp2px(int dpValue)
    {
        // applyDimension returns a float that the cast truncates: 3 dp at density 1.5 is 4.5 and
        // becomes 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getResources().getDisplayMetrics());
    }

    //region 跳转

    /**
     * 直接跳转目标Activity
     *
     * @param clazz 目标Activity
     */
    public void gotoActivity(Class<? extends Activity> clazz)
    {
        this.gotoActivity(clazz, null);
    }

    /**
     * 带参数跳转目标Activity
     *
     * @param clazz  目标Activity
     * @param bundle 参数，放入intent的extras
     */
    public void gotoActivity(Class<? extends Activity> clazz, Bundle bundle)
    {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the activity with no extras.
        if (bundle != null)
        {
            intent.putExtras(bundle);
        }
        // Starting from an Activity context needs no NEW_TASK flag.
        startActivity(intent);
    }

    /**
     * 是否忽略触发事件的自身
     *
     * @return 默认忽略自身，子类可重写
     */
    protected boolean ignoreEventSelf()
    {
        return true;
    }

    /**
     * menu 的长按监听，消费长按事件
     */
    protected View.OnLongClickListener mMenuItemLongClickListener =
            new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    // Returning true marks the long press as handled, so no further long-click
                    // handling runs for that view.
                    return true;
                }
            };
    //endregion
}
