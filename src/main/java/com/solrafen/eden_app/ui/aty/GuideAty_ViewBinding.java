/*
 * Copies the title and toolbar views into GuideAty's fields and nulls them on unbind, so the
 * activity no longer references its views.
 */
package com.solrafen.eden_app.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;

/**
 * Binds GuideAty's title and toolbar. Each lookup throws if its id is missing or the view has another
 * type.
 */
public class GuideAty_ViewBinding implements Unbinder {
  private GuideAty target;

  @UiThread
  public GuideAty_ViewBinding(GuideAty target, View source) {
    // Kept only so that unbind can reach the same activity.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideAty target = this.target;
    // A second unbind throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
  }
}
