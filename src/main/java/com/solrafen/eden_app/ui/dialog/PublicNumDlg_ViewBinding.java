/*
 * Butter Knife binding for PublicNumDlg. It assigns the title view and passes clicks on the open
 * button to onViewClick through a debouncing listener. unbind removes that listener, clears the
 * title field and the stored button, and throws if the binding was already cleared.
 */
package com.solrafen.eden_app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;

public class PublicNumDlg_ViewBinding implements Unbinder {

  private PublicNumDlg target;

  private View btnOpenWxView;

  @UiThread
  public PublicNumDlg_ViewBinding(PublicNumDlg target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_open_wx, "method 'onViewClick'");
    // Kept so that unbind can remove the click listener from this same view.
    btnOpenWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicNumDlg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    btnOpenWxView.setOnClickListener(null);
    btnOpenWxView = null;
  }
}
