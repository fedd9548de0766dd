/*
 * Wires the views of a MainHomeV2Frag layout into the fragment's fields and sends clicks on eight
 * of them to the fragment's single onClick method, which must tell them apart by the View it
 * receives. The constructor runs on the UI thread once the layout exists. It looks up each id in
 * source, casts the view to the field's type and assigns it. For each clickable view the binder
 * also keeps its own reference, and unbind later uses these references to detach the listeners
 * after it clears the fragment's fields. unbind may run only once.
 */
package com.solrafen.eden_app.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;
import com.solrafen.eden_app.ui.widget.AutoScrollView;
import com.solrafen.framework.widget.ColorButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MainHomeV2Frag_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private MainHomeV2Frag target;

  /**
   * Views held only so unbind can remove their click listeners. Each listener captures the
   * fragment, so a listener left attached would keep the fragment reachable from the view.
   */
  private View lyLoanSmall;

  private View lyLoanAll;

  private View lySmartMatch;

  private View lyBeginnerGuide;

  private View tvMatchNotAmountValue;

  private View btnRecommendation;

  private View btnBorrowNow;

  private View tvChangeMatch;

  @UiThread
  public MainHomeV2Frag_ViewBinding(final MainHomeV2Frag target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing from
    // source. The as-type variant also fails if the view is of another class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lyToolbar = Utils.findRequiredViewAsType(source, R.id.ly_toolbar, "field 'lyToolbar'", AppBarLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.lyBanner = Utils.findRequiredViewAsType(source, R.id.ly_banner, "field 'lyBanner'", FrameLayout.class);
    // Clickable views take two steps: the raw view is found first and then cast for the field, so
    // the same untyped reference can be stored here and given a listener. The description names
    // both the field and the method, so a failure points at either one.
    view = Utils.findRequiredView(source, R.id.ly_loan_small, "field 'lyLoanSmall' and method 'onClick'");
    target.lyLoanSmall = Utils.castView(view, R.id.ly_loan_small, "field 'lyLoanSmall'", LinearLayout.class);
    lyLoanSmall = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, then passes the clicked view on to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_loan_all, "field 'lyLoanAll' and method 'onClick'");
    target.lyLoanAll = Utils.castView(view, R.id.ly_loan_all, "field 'lyLoanAll'", LinearLayout.class);
    lyLoanAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_smart_match, "field 'lySmartMatch' and method 'onClick'");
    target.lySmartMatch = Utils.castView(view, R.id.ly_smart_match, "field 'lySmartMatch'", LinearLayout.class);
    lySmartMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_beginner_guide, "field 'lyBeginnerGuide' and method 'onClick'");
    target.lyBeginnerGuide = Utils.castView(view, R.id.ly_beginner_guide, "field 'lyBeginnerGuide'", LinearLayout.class);
    lyBeginnerGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.asNotice = Utils.findRequiredViewAsType(source, R.id.as_notice, "field 'asNotice'", AutoScrollView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    // A text view that is also a click target; its clicks go through the same onClick as the
    // layouts and buttons.
    view = Utils.findRequiredView(source, R.id.tv_match_not_amount_value, "field 'tvMatchNotAmountValue' and method 'onClick'");
    target.tvMatchNotAmountValue = Utils.castView(view, R.id.tv_match_not_amount_value, "field 'tvMatchNotAmountValue'", TextView.class);
    tvMatchNotAmountValue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recommendation, "field 'btnRecommendation' and method 'onClick'");
    target.btnRecommendation = Utils.castView(view, R.id.btn_recommendation, "field 'btnRecommendation'", ColorButton.class);
    btnRecommendation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvHotProduct = Utils.findRequiredViewAsType(source, R.id.rv_hot_product, "field 'rvHotProduct'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.lyAll = Utils.findRequiredViewAsType(source, R.id.ly_all, "field 'lyAll'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.ivMatchNotLogo = Utils.findRequiredViewAsType(source, R.id.iv_match_not_logo, "field 'ivMatchNotLogo'", ImageView.class);
    target.tvMatchNotAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_match_not_amount_unit, "field 'tvMatchNotAmountUnit'", TextView.class);
    target.lyMatchNot = Utils.findRequiredViewAsType(source, R.id.ly_match_not, "field 'lyMatchNot'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMatchDegree = Utils.findRequiredViewAsType(source, R.id.tv_match_degree, "field 'tvMatchDegree'", TextView.class);
    target.tvAmountVal = Utils.findRequiredViewAsType(source, R.id.tv_amount_val, "field 'tvAmountVal'", TextView.class);
    target.tvAmountUnit = Utils.findRequiredViewAsType(source, R.id.tv_amount_unit, "field 'tvAmountUnit'", TextView.class);
    target.tvLoanTimeVal = Utils.findRequiredViewAsType(source, R.id.tv_loan_time_val, "field 'tvLoanTimeVal'", TextView.class);
    target.tvLoanTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_loan_time_unit, "field 'tvLoanTimeUnit'", TextView.class);
    target.tvLoanTermVal = Utils.findRequiredViewAsType(source, R.id.tv_loan_term_val, "field 'tvLoanTermVal'", TextView.class);
    target.tvLoanTermUnit = Utils.findRequiredViewAsType(source, R.id.tv_loan_term_unit, "field 'tvLoanTermUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_borrow_now, "field 'btnBorrowNow' and method 'onClick'");
    target.btnBorrowNow = Utils.castView(view, R.id.btn_borrow_now, "field 'btnBorrowNow'", ColorButton.class);
    btnBorrowNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_match, "field 'tvChangeMatch' and method 'onClick'");
    target.tvChangeMatch = Utils.castView(view, R.id.tv_change_match, "field 'tvChangeMatch'", TextView.class);
    tvChangeMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lyMatchOk = Utils.findRequiredViewAsType(source, R.id.ly_match_ok, "field 'lyMatchOk'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read once so that a second call sees null and throws instead of clearing
    // twice.
    MainHomeV2Frag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first, so the fragment holds no views once the layout is
    // gone.
    target.tvTitle = null;
    target.toolbar = null;
    target.lyToolbar = null;
    target.mBanner = null;
    target.lyBanner = null;
    target.lyLoanSmall = null;
    target.lyLoanAll = null;
    target.lySmartMatch = null;
    target.lyBeginnerGuide = null;
    target.asNotice = null;
    target.ivNext = null;
    target.tvMatchNotAmountValue = null;
    target.btnRecommendation = null;
    target.rvHotProduct = null;
    target.tvTips = null;
    target.lyAll = null;
    target.refreshLayout = null;
    target.rootView = null;
    target.ivMatchNotLogo = null;
    target.tvMatchNotAmountUnit = null;
    target.lyMatchNot = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvMatchDegree = null;
    target.tvAmountVal = null;
    target.tvAmountUnit = null;
    target.tvLoanTimeVal = null;
    target.tvLoanTimeUnit = null;
    target.tvLoanTermVal = null;
    target.tvLoanTermUnit = null;
    target.btnBorrowNow = null;
    target.tvChangeMatch = null;
    target.lyMatchOk = null;

    // Listener removal uses the binder's own references, because the fragment's fields were nulled
    // above; each view reference is then dropped as well.
    lyLoanSmall.setOnClickListener(null);
    lyLoanSmall = null;
    lyLoanAll.setOnClickListener(null);
    lyLoanAll = null;
    lySmartMatch.setOnClickListener(null);
    lySmartMatch = null;
    lyBeginnerGuide.setOnClickListener(null);
    lyBeginnerGuide = null;
    tvMatchNotAmountValue.setOnClickListener(null);
    tvMatchNotAmountValue = null;
    btnRecommendation.setOnClickListener(null);
    btnRecommendation = null;
    btnBorrowNow.setOnClickListener(null);
    btnBorrowNow = null;
    tvChangeMatch.setOnClickListener(null);
    tvChangeMatch = null;
  }
}
