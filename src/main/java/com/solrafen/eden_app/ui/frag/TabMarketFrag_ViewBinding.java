/*
 * Binds four views from the inflated fragment layout onto the fragment's fields when the binding
 * is constructed, and sets those fields back to null in unbind. The constructor must run first,
 * and unbind can succeed only once.
 */
package com.solrafen.eden_app.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TabMarketFrag_ViewBinding implements Unbinder {
  private TabMarketFrag target;

  @UiThread
  public TabMarketFrag_ViewBinding(TabMarketFrag target, View source) {
    this.target = target;

    // Each lookup throws instead of returning null when the id is missing from the source view or
    // the view has a different type.
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.lyList = Utils.findRequiredViewAsType(source, R.id.ly_list, "field 'lyList'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMarketFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so a second unbind call fails at the null
    // check above.
    this.target = null;

    target.rvProduct = null;
    target.lyList = null;
    target.refreshLayout = null;
    target.rootView = null;
  }
}
