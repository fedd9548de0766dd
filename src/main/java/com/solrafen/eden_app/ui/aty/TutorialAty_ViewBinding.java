/*
 * Connects TutorialAty's annotated fields and click handler to the views under a given root. The
 * constructor finds each required view by id, casts it and stores it on the target, and sets
 * debouncing click listeners that forward the three buttons to target.onClick. unbind reverses
 * this by setting the target's view fields to null and removing the listeners. It may run only
 * once, since a second call finds the target cleared and throws IllegalStateException.
 */
package com.solrafen.eden_app.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;
import com.solrafen.framework.widget.ColorButton;

public class TutorialAty_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which uses it as the bound-or-unbound marker.
   */
  private TutorialAty target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View btnUsefulView;

  private View btnNotInterestedView;

  private View btnApplyOneKeyView;

  @UiThread
  public TutorialAty_ViewBinding(final TutorialAty target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // another type.
    target.lyWebParent = Utils.findRequiredViewAsType(source, R.id.ly_web_parent, "field 'lyWebParent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_tutorial, "field 'webView'", WebView.class);
    // The button is found once as a plain View and then cast for the field, so the same instance
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_useful, "field 'btnUseful' and method 'onClick'");
    target.btnUseful = Utils.castView(view, R.id.btn_useful, "field 'btnUseful'", ColorButton.class);
    btnUsefulView = view;
    // All three buttons go to the one onClick, which switches on the view id; the debouncing
    // listener drops clicks that come too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not_interested, "field 'btnNotInterested' and method 'onClick'");
    target.btnNotInterested = Utils.castView(view, R.id.btn_not_interested, "field 'btnNotInterested'", ColorButton.class);
    btnNotInterestedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lyHelp = Utils.findRequiredViewAsType(source, R.id.ly_help, "field 'lyHelp'", FrameLayout.class);
    target.rvOther = Utils.findRequiredViewAsType(source, R.id.rv_other, "field 'rvOther'", RecyclerView.class);
    target.lyOtherChoose = Utils.findRequiredViewAsType(source, R.id.ly_other_choose, "field 'lyOtherChoose'", FrameLayout.class);
    target.lyThanks = Utils.findRequiredViewAsType(source, R.id.ly_thanks, "field 'lyThanks'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_apply_one_key, "field 'btnApplyOneKey' and method 'onClick'");
    target.btnApplyOneKey = Utils.castView(view, R.id.btn_apply_one_key, "field 'btnApplyOneKey'", ColorButton.class);
    btnApplyOneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tvPraiseCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialAty target = this.target;
    // Stops a second unbind from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyWebParent = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.webView = null;
    target.btnUseful = null;
    target.btnNotInterested = null;
    target.lyHelp = null;
    target.rvOther = null;
    target.lyOtherChoose = null;
    target.lyThanks = null;
    target.btnApplyOneKey = null;
    target.tvReadCount = null;
    target.tvPraiseCount = null;

    // Removing the listeners stops a click after unbinding from calling into the cleared target.
    btnUsefulView.setOnClickListener(null);
    btnUsefulView = null;
    btnNotInterestedView.setOnClickListener(null);
    btnNotInterestedView = null;
    btnApplyOneKeyView.setOnClickListener(null);
    btnApplyOneKeyView = null;
  }
}
