/*
 * Assigns the pager and bottom navigation views from the layout to MainAty's fields, and unbind
 * clears them again. No click listeners are attached here.
 */
package com.solrafen.eden_app.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;
import com.solrafen.framework.widget.XViewPager;

/**
 * Class note:MainAty视图绑定类
 *
 * @see {@link MainAty}
 */
public class MainAty_ViewBinding implements Unbinder {
    private MainAty target;

    @UiThread
    public MainAty_ViewBinding(MainAty target, View source) {
        this.target = target;

        target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", XViewPager.class);
        target.bvMain = Utils.findRequiredViewAsType(source, R.id.bv_main, "field 'bvMain'", BottomNavigationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainAty target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vpMain = null;
        target.bvMain = null;
    }
}
