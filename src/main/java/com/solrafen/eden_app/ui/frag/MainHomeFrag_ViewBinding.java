/*
 * Binds MainHomeFrag's view fields to the views found under a source view and clears them again on
 * unbind. All nine lookups are required, so a missing id or a view of the wrong type fails inside
 * the constructor. There are no click listeners, so unbind only nulls the fields.
 */
package com.solrafen.eden_app.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MainHomeFrag_ViewBinding implements Unbinder {
  private MainHomeFrag target;

  @UiThread
  public MainHomeFrag_ViewBinding(MainHomeFrag target, View source) {
    // Kept so that unbind knows which fragment to clear and can detect a second call.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.lyBanner = Utils.findRequiredViewAsType(source, R.id.ly_banner, "field 'lyBanner'", FrameLayout.class);
    target.rvProductFeatured = Utils.findRequiredViewAsType(source, R.id.rv_product_featured, "field 'rvProductFeatured'", RecyclerView.class);
    target.rvHotProduct = Utils.findRequiredViewAsType(source, R.id.rv_hot_product, "field 'rvHotProduct'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // lyAll is looked up untyped because the field is a plain View.
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeFrag target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any later call.
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rootView = null;
    target.mBanner = null;
    target.lyBanner = null;
    target.rvProductFeatured = null;
    target.rvHotProduct = null;
    target.refreshLayout = null;
    target.lyAll = null;
  }
}
