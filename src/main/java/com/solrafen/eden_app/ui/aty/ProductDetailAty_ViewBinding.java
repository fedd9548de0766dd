/*
 * Binds a ProductDetailAty's view fields to views found under a source view and sends clicks on
 * three of them to the activity's onClick, then undoes all of it on unbind. The constructor looks
 * up each id with ButterKnife's Utils helpers, which throw if a view is missing or has the wrong
 * type, and stores the result on the target. The three clickable views are also kept in fields of
 * their own so unbind can detach their listeners after the target reference is dropped. unbind may
 * run only once per binding.
 */
package com.solrafen.eden_app.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;
import com.solrafen.eden_app.ui.widget.AutoScrollTextView;
import com.solrafen.eden_app.ui.widget.NoScrollWebView;
import com.solrafen.framework.widget.ColorButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductDetailAty_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here means the bindings were already cleared, which is
   * what unbind checks.
   */
  private ProductDetailAty target;

  /**
   * Kept apart from target.ivBack so the listener can still be removed after unbind nulls the
   * activity's fields.
   */
  private View ivBackView;

  private View tvMoreView;

  private View btnApplyOneKeyView;

  @UiThread
  public ProductDetailAty_ViewBinding(final ProductDetailAty target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message thrown when the id is absent from
    // the source hierarchy.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing base class drops a click that arrives before the previous click has finished,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lookup and the cast happen in one call, and a view of another type fails here instead of
    // at first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvLoanTime = Utils.findRequiredViewAsType(source, R.id.tv_loan_time, "field 'tvLoanTime'", TextView.class);
    target.tvLoanTerm = Utils.findRequiredViewAsType(source, R.id.tv_loan_term, "field 'tvLoanTerm'", TextView.class);
    target.tvApplyCount = Utils.findRequiredViewAsType(source, R.id.tv_apply_count, "field 'tvApplyCount'", TextView.class);
    target.autoScroll = Utils.findRequiredViewAsType(source, R.id.autoScroll, "field 'autoScroll'", AutoScrollTextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_sample, "field 'webView'", NoScrollWebView.class);
    target.lySample = Utils.findRequiredViewAsType(source, R.id.ly_sample, "field 'lySample'", FrameLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.lySampleTips = Utils.findRequiredView(source, R.id.ly_sample_tips, "field 'lySampleTips'");
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lyMore = Utils.findRequiredViewAsType(source, R.id.ly_more, "field 'lyMore'", FrameLayout.class);
    target.rvTutorial = Utils.findRequiredViewAsType(source, R.id.rv_tutorial, "field 'rvTutorial'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_apply_one_key, "field 'btnApplyOneKey' and method 'onClick'");
    target.btnApplyOneKey = Utils.castView(view, R.id.btn_apply_one_key, "field 'btnApplyOneKey'", ColorButton.class);
    btnApplyOneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lyTop = Utils.findRequiredViewAsType(source, R.id.ly_top, "field 'lyTop'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lyTutorial = Utils.findRequiredView(source, R.id.ly_tutorial, "field 'lyTutorial'");
    target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailAty target = this.target;
    // A second unbind call fails loudly instead of acting on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a later call sees null even if nulling the fields below
    // fails.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvAmount = null;
    target.tvRate = null;
    target.tvLoanTime = null;
    target.tvLoanTerm = null;
    target.tvApplyCount = null;
    target.autoScroll = null;
    target.webView = null;
    target.lySample = null;
    target.lySampleTips = null;
    target.tvMore = null;
    target.lyMore = null;
    target.rvTutorial = null;
    target.btnApplyOneKey = null;
    target.lyTop = null;
    target.refreshLayout = null;
    target.lyTutorial = null;
    target.lyAll = null;

    // Each anonymous listener captures the final target, so removing it stops the views from
    // keeping the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    btnApplyOneKeyView.setOnClickListener(null);
    btnApplyOneKeyView = null;
  }
}
