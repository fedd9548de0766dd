/*
 * Binds the six MainMarketFrag views by id into the fragment's fields and clears them again in
 * unbind. No click listeners are set, so unbinding only nulls fields, and a second unbind throws
 * because target is already null.
 */
package com.solrafen.eden_app.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;
import com.solrafen.framework.widget.XViewPager;

public class MainMarketFrag_ViewBinding implements Unbinder {
  private MainMarketFrag target;

  @UiThread
  public MainMarketFrag_ViewBinding(MainMarketFrag target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view is of
    // another class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyTab = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'lyTab'", TabLayout.class);
    target.lyTop = Utils.findRequiredViewAsType(source, R.id.ly_top, "field 'lyTop'", FrameLayout.class);
    target.vpMarket = Utils.findRequiredViewAsType(source, R.id.vp_market, "field 'vpMarket'", XViewPager.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read once so that a repeated call sees null and throws.
    MainMarketFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.lyTab = null;
    target.lyTop = null;
    target.vpMarket = null;
    target.rootView = null;
  }
}
