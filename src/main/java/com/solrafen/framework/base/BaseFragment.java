/*
 * Fragment base that fixes a lifecycle order: onCreate builds the navigation, loading-dialog and
 * timeout helpers and a Handler, onCreateView inflates getLayoutId(), and onViewCreated runs the
 * subclass init hooks before marking the fragment prepared. Data loads lazily: lazyLoad runs from
 * onVisible only while both isPrepared and isVisible are set, which happens on the first view
 * creation or when the visibility hint turns true. Permission requests keep their callback in a
 * SparseArray keyed by request code so onRequestPermissionsResult can report granted or denied.
 * Hiding the loading dialog is deferred so it stays up at least DELAY_TIME ms after it was shown.
 */
package com.solrafen.framework.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrafen.commons.interf.AwTimeoutCallback;
import com.solrafen.commons.interf.DlgCancelCallback;
import com.solrafen.commons.interf.DoDelayedCallback;
import com.solrafen.commons.interf.PermissionResultCallback;
import com.solrafen.commons.util.Version;
import com.solrafen.framework.component.FragGotoComponent;
import com.solrafen.framework.component.MyLoadingDlgComponent;
import com.solrafen.framework.component.MyTimeOutComponent;
import com.solrafen.framework.component.MyVaryViewComponent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: BaseFragment.java
 * @Description: fragment基类
 */

@SuppressWarnings("unused")
public abstract class BaseFragment extends RxFragment
{
    /**
     * isPrepared is true only between onViewCreated and onDestroyView, and isFirstLoad is cleared
     * after the first onViewCreated.
     */
    private boolean isPrepared, isFirstLoad, isVisible;
    // 请求权限用
    private SparseArray<PermissionResultCallback> requestCodePermissionMap;
    private FragGotoComponent mGotoComponent;

    // log标签
    protected String TAG = this.getClass().getSimpleName();
    protected View mView = null;
    protected Handler mHandler;
    // fragment用loading
    private MyLoadingDlgComponent mLoadingDlgComponent;
    private MyTimeOutComponent mTimeOutComponent;

    // 中间区域的变换视图
    private MyVaryViewComponent mVaryViewComponent;

    // loading dialog
    protected long mLastLoadingTime = 0;
    // 延迟显示用
    protected static final int DELAY_TIME = 1000;

    public BaseFragment()
    {
        // Visible by default, so a fragment that never gets a visibility hint still reaches
        // lazyLoad on its first view creation.
        isVisible = true;
        isFirstLoad = true;
        requestCodePermissionMap = new SparseArray<>();
    }

    protected Class<?> getXClass()
    {
        return this.getClass();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Below 23 the support Fragment's onAttach(Context) calls onAttach(Activity), which does it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            this.onAttachToContext(context);
    }

    /**
     * 进行context强转，处理不同api
     *
     * @param context context
     */
    protected abstract void onAttachToContext(Context context);

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity)
    {
        //此处有多个重写方法，这样做是为了避免在Android 6.0中回调两次
        super.onAttach(activity);
        // Paired with the SDK check in onAttach(Context), so onAttachToContext runs once per
        // attach.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            this.onAttachToContext(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 初始化
        mGotoComponent = new FragGotoComponent(this);

        // The loading and timeout helpers exist only from here on, so showLoadDialog or
        // hideLoadDialog called before onCreate would hit a null field.
        this.mLoadingDlgComponent = new MyLoadingDlgComponent(this);
        this.mTimeOutComponent = new MyTimeOutComponent();

        // onDestroy nulls the Handler, so a new one is created only when none exists.
        if (mHandler == null)
            mHandler = new Handler();

        // log标签
        this.TAG = this.getClass().getSimpleName();
        // 绑定EventBus
        if (this.isBindEventBusHere()) this.registerEventBus();

        Log.v(TAG, "onCreate");
    }

    /**
     * 是否注册到EventBus
     * <p> 子类重写(如果返回true,必须重写unregisterEventBus方法，并添加事件处理方法)
     * <p>此方法被重写后，请注意，onCreate时被调用
     */
    protected boolean isBindEventBusHere()
    {
        // If overridden to return true, registerEventBus runs in onCreate and unregisterEventBus
        // in onDestroy; the value must not change between the two calls.
        return false;
    }

    protected abstract void registerEventBus();

    protected abstract void unregisterEventBus();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        Log.v(TAG, "onCreateView");
        // An id of 0 means the subclass has no layout and falls back to the default view;
        // getLayoutId is called twice and must return the same value.
        if (getLayoutId() != 0)
        {
            // Inflated with no parent, so the root element's layout params from XML are not
            // applied. mView is set before initBind so the binding can find views in it.
            mView = inflater.inflate(getLayoutId(), null);
            // 绑定initBind
            this.initBind();
            // 初始化声明的变换view，利用中间区域作容器
            if (getVaryTargetView() != null)
            {
                // Created after initBind, so getVaryTargetView may return a bound view; if it
                // returns null the show* state methods do nothing.
                mVaryViewComponent = new MyVaryViewComponent(getVaryTargetView());
            }

            return mView;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 返回中间区域视图
     *
     * @return 中间区域视图
     */
    protected View getVaryTargetView()
    {
        return null;
    }

    protected abstract void initBind();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Log.v(TAG, "onViewCreated");
        // Replaces mView with the view the framework passes, the one returned from onCreateView.
        this.mView = view;

        // 设置第一次可见
        this.initPrepareData();
        // 初始化toolbar（子类定制的toolbar）
        this.initToolBar();
        // 子类初始化
        this.initViewsAndEvents();
        // 初始化完成
        this.isPrepared = true;

        // isPrepared is already true, so this first onVisible can pass its check. For example, a
        // plain fragment keeps isVisible true and loads here once. A pager fragment that got
        // setUserVisibleHint(false) earlier skips loading here and loads on a later true hint. A
        // recreated view never reaches this branch again.
        if (isFirstLoad)
        {
            this.onVisible();
            isFirstLoad = false;
        }
    }

    /**
     * 设置第一次可见
     */
    protected boolean initPrepareData()
    {
        return true;
    }

    /**
     * 初始化toolbar（子类定制的toolbar）
     */
    protected abstract void initToolBar();

    /**
     * 子类自己初始化
     */
    protected abstract void initViewsAndEvents();

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        Log.v(TAG, "onDestroyView");
        // 初始化结束
        isPrepared = false;
        // 解绑initBind
        unBind();
    }

    /**
     * 解绑initBind
     */
    protected abstract void unBind();

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        // 安全的清除消息队列
        if (mHandler != null)
        {
            // Removes every pending post, including a delayed hide of the loading dialog. With
            // mHandler null, later hideLoadDialog calls take the immediate branch.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // 实现eventBus 取消绑定
        if (this.isBindEventBusHere()) this.unregisterEventBus();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        //setUserVisibleHint() 有可能在fragment的生命周期外被调用
        super.setUserVisibleHint(isVisibleToUser);
        // Every true hint calls onVisible again, so switching back to a prepared fragment reloads
        // each time. A hint that arrives before the view exists only updates isVisible.
        if (isVisibleToUser)
        {
            isVisible = true;
            onVisible();
        } else
        {
            isVisible = false;
            onInvisible();
        }
    }

    protected synchronized void onVisible()
    {
        // synchronized, with no effect unless it is called from more than one thread.
        if (!isPrepared || !isVisible) return;
        lazyLoad();
    }

    protected void onInvisible()
    {

    }

    /**
     * 在这里实现Fragment数据的Lazy加载
     */
    protected abstract void lazyLoad();

    protected void checkPermission(
            @NonNull String[] permissions,
            int requestCode,
            @NonNull PermissionResultCallback callback)
    {
        // Stored before the request; reusing a request code replaces the earlier callback.
        requestCodePermissionMap.put(requestCode, callback);
        // Below Android 6.0 permissions are granted at install, so the callback fires at once.
        if (Version.sdkAboveOrEqual(Build.VERSION_CODES.M))
        {
            String[] permissionsNotGranted = getNotGrantedPermissions(permissions);
            // A null result means every permission is already granted.
            if (permissionsNotGranted != null)
            {
                // The result arrives later in onRequestPermissionsResult under the same
                // requestCode.
                requestPermissions(permissions, requestCode);
            } else
            {
                callback.onPermissionGranted();
            }
        } else
        {
            callback.onPermissionGranted();
        }
    }

    private String[] getNotGrantedPermissions(@NonNull String[] permissions)
    {
        List<String> permissionsNotGranted = new ArrayList<>();
        for (String permission : permissions)
        {
            boolean hasGranted = true;
            // Reads getActivity(), so the fragment must be attached. Apps targeting below 6.0 use
            // PermissionChecker, which also takes app-op state into account.
            if (Version.getTargetSdkVer(getActivity()) >= Build.VERSION_CODES.M)
            {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED)
                {
                    hasGranted = false;
                }
            } else
            {
                if (PermissionChecker.checkSelfPermission(getActivity(), permission) != PermissionChecker.PERMISSION_GRANTED)
                {
                    hasGranted = false;
                }
            }
            if (!hasGranted)
            {
                permissionsNotGranted.add(permission);
            }
        }

        // Returns null instead of an empty array when nothing is missing.
        if (!permissionsNotGranted.isEmpty())
        {
            String[] ret = new String[permissionsNotGranted.size()];
            permissionsNotGranted.toArray(ret);
            return ret;
        }

        return null;
    }

    private boolean isAllPermissionsGranted(int[] grantResults)
    {
        // An empty result, as when a request is interrupted, counts as denied.
        if (grantResults == null || grantResults.length == 0)
        {
            return false;
        }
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
        PermissionResultCallback callback = requestCodePermissionMap.get(requestCode);
        // Results for request codes with no stored callback are ignored.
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
     * 显示变换view的空状态
     */
    public void showEmptyCustom(@LayoutRes int layoutId, @IdRes int msgViewId, String msg, @IdRes int clickViewId, @Nullable View.OnClickListener listener)
    {
        if (mVaryViewComponent != null)
            mVaryViewComponent.showEmptyCustom(layoutId, msgViewId, msg, clickViewId, listener);
    }

    /**
     * 显示变换view的错误状态
     */
    public void showErrorCustom(@LayoutRes int layoutId, @IdRes int msgViewId, String msg, @IdRes int clickViewId, @Nullable View.OnClickListener listener)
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
        // Records the show time that hideLoadDialog measures the minimum display time from.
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
        // Remaining time until the dialog has been shown for DELAY_TIME. For example, shown at
        // 5000 ms and hidden at 5300 gives 1000-300=700, so the hide is posted 700 ms later.
        // Hidden at 6500 gives -500, clamped to 0, so it hides at once.
        int nDelayHide = DELAY_TIME - (int) (SystemClock.elapsedRealtime() - mLastLoadingTime);
        int nDelayTime = Math.max(0, nDelayHide);

        // When bImmediately is true the dialog always hides now and doCallback never runs.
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

            // With no time left to wait, the callback runs synchronously right after hiding.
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
        // The cast truncates, so 10 dp at density 1.5 gives 15 px but 1 dp gives 1 px.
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
        // mGotoComponent is built in onCreate, so navigation needs onCreate to have run.
        mGotoComponent.gotoActivity(clazz);
    }

    /**
     * 初始化layout标签
     *
     * @return layout id
     */
    protected abstract int getLayoutId();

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
                    // Returning true consumes the long press so nothing else handles it.
                    return true;
                }
            };
    //endregion
}
