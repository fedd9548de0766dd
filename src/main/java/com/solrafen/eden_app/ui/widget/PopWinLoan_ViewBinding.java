/*
 * Connects PopWinLoan to its inflated view. The constructor finds the required tv_content view,
 * casts it into the target's field, and routes its clicks to target.onClick through a debouncing
 * listener. unbind clears the field and the listener. It can be called once; a second call throws
 * because target is already null.
 */
package com.solrafen.eden_app.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;
import com.solrafen.framework.widget.CompoundText;

public class PopWinLoan_ViewBinding implements Unbinder {
  private PopWinLoan target;

  private View tvContentView;

  @UiThread
  public PopWinLoan_ViewBinding(PopWinLoan target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onClick'");
    target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", CompoundText.class);
    tvContentView = view;
    // The debouncing listener ignores clicks that arrive in quick succession before the first has
    // been handled.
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
    PopWinLoan target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    tvContentView.setOnClickListener(null);
    tvContentView = null;
  }
}
