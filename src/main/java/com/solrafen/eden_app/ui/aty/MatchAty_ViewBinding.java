/*
 * Binds the views of an inflated MatchAty layout to the activity's fields and sends clicks on the
 * match button and the user protocol text to MatchAty.onClick. The constructor looks up every id
 * in source and casts it to the field's type. The two clickable views are also kept here, so
 * unbind can detach their listeners after it has nulled the activity's fields. Call unbind once,
 * after the constructor; a second call throws.
 */
package com.solrafen.eden_app.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;
import com.solrafen.eden_app.ui.gallery.BannerRecyclerView;
import com.solrafen.eden_app.ui.widget.ProgressIndicator;
import com.solrafen.framework.widget.ColorButton;

public class MatchAty_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private MatchAty target;

  /**
   * The same view as target.btnMatchNow, held here because unbind nulls the target field before it
   * clears this view's listener.
   */
  private View btnMatchNowView;

  private View tvUserProtocolView;

  @UiThread
  public MatchAty_ViewBinding(final MatchAty target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when an id is missing from source or the view is not of
    // the named class, and the message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyToolbar = Utils.findRequiredViewAsType(source, R.id.ly_toolbar, "field 'lyToolbar'", AppBarLayout.class);
    target.lyInfo = Utils.findRequiredViewAsType(source, R.id.ly_info, "field 'lyInfo'", CardView.class);
    target.lyAmount = Utils.findRequiredViewAsType(source, R.id.ly_amount, "field 'lyAmount'", CardView.class);
    target.lyHolding = Utils.findRequiredViewAsType(source, R.id.ly_holding, "field 'lyHolding'", CardView.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", AppCompatCheckBox.class);
    // The view is looked up once and then cast, so the field and the click listener refer to the
    // same instance; the description names both so a lookup failure points at each.
    view = Utils.findRequiredView(source, R.id.btn_match_now, "field 'btnMatchNow' and method 'onClick'");
    target.btnMatchNow = Utils.castView(view, R.id.btn_match_now, "field 'btnMatchNow'", ColorButton.class);
    btnMatchNowView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, and only then forwards it to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views share this one handler, so MatchAty.onClick has to tell them apart
        // by the view's id.
        target.onClick(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rvAmount = Utils.findRequiredViewAsType(source, R.id.rv_amount, "field 'rvAmount'", RecyclerView.class);
    target.rvInfoHolding = Utils.findRequiredViewAsType(source, R.id.rv_info_holding, "field 'rvInfoHolding'", RecyclerView.class);
    target.bannerRv = Utils.findRequiredViewAsType(source, R.id.banner_rv, "field 'bannerRv'", BannerRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'tvUserProtocol' and method 'onClick'");
    target.tvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    tvUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ProgressIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchAty target = this.target;
    // A binding can be cleared only once, because the first call leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.lyToolbar = null;
    target.lyInfo = null;
    target.lyAmount = null;
    target.lyHolding = null;
    target.rbYes = null;
    target.btnMatchNow = null;
    target.etName = null;
    target.tvPhone = null;
    target.rvAmount = null;
    target.rvInfoHolding = null;
    target.bannerRv = null;
    target.tvUserProtocol = null;
    target.indicator = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes, which capture target.
    btnMatchNowView.setOnClickListener(null);
    btnMatchNowView = null;
    tvUserProtocolView.setOnClickListener(null);
    tvUserProtocolView = null;
  }
}
