/*
 * Binds the views of an inflated MatchResultAty layout to the activity's fields and sends borrow
 * button clicks to MatchResultAty.onClick. The constructor does the lookups and casts. unbind
 * nulls every bound field and detaches the listener. It must run only once.
 */
package com.solrafen.eden_app.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;
import com.solrafen.framework.widget.ColorButton;

public class MatchResultAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the binding is already cleared.
   */
  private MatchResultAty target;

  /**
   * Kept here because unbind nulls target.btnBorrowNow but still has to clear this view's
   * listener.
   */
  private View btnBorrowNowView;

  @UiThread
  public MatchResultAty_ViewBinding(final MatchResultAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent from source or the view
    // has another class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyToolbar = Utils.findRequiredViewAsType(source, R.id.ly_toolbar, "field 'lyToolbar'", AppBarLayout.class);
    target.tvMatchDegree = Utils.findRequiredViewAsType(source, R.id.tv_match_degree, "field 'tvMatchDegree'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAmountVal = Utils.findRequiredViewAsType(source, R.id.tv_amount_val, "field 'tvAmountVal'", TextView.class);
    target.tvAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_amount_unit, "field 'tvAmountUnit'", TextView.class);
    target.tvLoanTimeVal = Utils.findRequiredViewAsType(source, R.id.tv_loan_time_val, "field 'tvLoanTimeVal'", TextView.class);
    target.tvLoanTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_loan_time_unit, "field 'tvLoanTimeUnit'", TextView.class);
    target.tvLoanTermVal = Utils.findRequiredViewAsType(source, R.id.tv_loan_term_val, "field 'tvLoanTermVal'", TextView.class);
    target.tvLoanTermUnit = Utils.findRequiredViewAsType(source, R.id.tv_loan_term_unit, "field 'tvLoanTermUnit'", TextView.class);
    // The view is found once and cast, so the field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.btn_borrow_now, "field 'btnBorrowNow' and method 'onClick'");
    target.btnBorrowNow = Utils.castView(view, R.id.btn_borrow_now, "field 'btnBorrowNow'", ColorButton.class);
    btnBorrowNowView = view;
    // The debouncing listener drops a click that arrives while another is still being handled,
    // then forwards it to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchResultAty target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on a null
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.lyToolbar = null;
    target.tvMatchDegree = null;
    target.recyclerView = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvAmountVal = null;
    target.tvAmountUnit = null;
    target.tvLoanTimeVal = null;
    target.tvLoanTimeUnit = null;
    target.tvLoanTermVal = null;
    target.tvLoanTermUnit = null;
    target.btnBorrowNow = null;

    // Detaching the listener releases the anonymous class's captured reference to the activity.
    btnBorrowNowView.setOnClickListener(null);
    btnBorrowNowView = null;
  }
}
