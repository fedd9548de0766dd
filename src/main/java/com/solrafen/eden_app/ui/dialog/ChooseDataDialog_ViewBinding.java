/*
 * Butter Knife binding for ChooseDataDialog. It fills the dialog's title and wheel fields from the
 * inflated root and sends clicks on both the OK and cancel views to widgetClick, which tells them
 * apart by view id. Both click views are kept in fields so that unbind can remove their listeners.
 * unbind then drops every reference and throws if it is called a second time.
 */
package com.solrafen.eden_app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.solrafen.eden_app.R;

public class ChooseDataDialog_ViewBinding implements Unbinder {

  private ChooseDataDialog target;

  private View tvOkView;

  private View tvCancelView;

  @UiThread
  public ChooseDataDialog_ViewBinding(ChooseDataDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wheelData = Utils.findRequiredViewAsType(source, R.id.wheel_data, "field 'wheelData'", WheelPicker.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'widgetClick'");
    tvOkView = view;
    // The debouncing listener ignores a click that follows another one before it has re-enabled
    // itself. This adds to the single-click annotation on widgetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'widgetClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDataDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wheelData = null;

    // Removing the listeners stops later clicks from calling into a dialog whose fields are
    // already null.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
