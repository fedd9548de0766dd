/*
 * Switches a content view between loading, empty, error and normal states by passing each call to
 * a VaryViewHelperController built around that view. The empty and error methods make the same
 * controller call with the same arguments, so they differ only in the layout, message and listener
 * the caller supplies. showSuccess puts the original view back.
 */
package com.solrafen.framework.component;

import android.support.annotation.Nullable;
import android.view.View;

import com.solrafen.framework.R;
import com.solrafen.framework.varyview.VaryViewHelperController;

/**
 * @Title: MyVaryViewComponent.java
 * @Description: 中间区域的变换视图：loading、空、错误（可重试）、成功（恢复原视图）
 */
public class MyVaryViewComponent
{
    private VaryViewHelperController mController;

    public MyVaryViewComponent(View targetView)
    {
        this.mController = new VaryViewHelperController(targetView);
    }

    /**
     * 显示loading状态
     */
    public void showLoading()
    {
        // The text comes from the vary_loading_msg string resource, so it cannot be changed per
        // call.
        mController.showLoading(R.string.vary_loading_msg);
    }

    /**
     * 显示空状态：layoutId布局，msgViewId中显示msg，点击clickViewId回调listener
     */
    public void showEmptyCustom(int layoutId, int msgViewId, String msg, int clickViewId, @Nullable View.OnClickListener listener)
    {
        mController.showCustomMsgView(layoutId, msgViewId, msg, clickViewId, listener);
    }

    /**
     * 显示错误状态：layoutId布局，msgViewId中显示msg，点击clickViewId回调listener（重试）
     */
    public void showErrorCustom(int layoutId, int msgViewId, String msg, int clickViewId, @Nullable View.OnClickListener listener)
    {
        mController.showCustomMsgView(layoutId, msgViewId, msg, clickViewId, listener);
    }

    /**
     * 显示成功状态（恢复原视图）
     */
    public void showSuccess()
    {
        mController.restore();
    }
}
