/*
 * Attaches a debounced click listener to the start button that forwards to FirstRunAty.onClick,
 * and removes that listener again on unbind.
 */
package com.solrafen.eden_app.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;

/**
 * Binds FirstRunAty's start button click. The lookup throws if the id is missing.
 */
public class FirstRunAty_ViewBinding implements Unbinder {
  private FirstRunAty target;

  private View btnStartView;

  @UiThread
  public FirstRunAty_ViewBinding(FirstRunAty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onClick'");
    btnStartView = view;
    // DebouncingOnClickListener drops any further click delivered before clicks are re-enabled on
    // the main thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
