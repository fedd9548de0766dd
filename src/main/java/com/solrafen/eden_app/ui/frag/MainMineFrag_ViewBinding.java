/*
 * Connects MainMineFrag's annotated fields to the views of an inflated layout and routes their
 * taps to its onClick. The constructor looks up each id in the source view, requires it to exist
 * and have the field's type, and stores it on the target. For the seven clickable ids it also
 * keeps its own reference and installs a debouncing listener. unbind may run only once: it nulls
 * the target's view fields and detaches each listener, so the fragment stops holding the layout.
 */
package com.solrafen.eden_app.ui.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;
import com.solrafen.eden_app.ui.widget.AwTableView;
import com.solrafen.framework.widget.ColorButton;

public class MainMineFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private MainMineFrag target;

  /**
   * These view references are kept apart from the target's fields so unbind can still detach
   * listeners after those fields are nulled.
   */
  private View itemContactUsView;

  private View itemFeedbackView;

  private View itemAboutUsView;

  private View itemVersionUpdateView;

  private View btnLogoutView;

  private View ivAvatarView;

  private View tvLoginView;

  /**
   * Must run on the UI thread with the inflated root as source. A missing id or wrong view type
   * makes the Utils lookups throw, and the description string names the affected field and method.
   */
  @UiThread
  public MainMineFrag_ViewBinding(final MainMineFrag target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_contact_us, "field 'itemContactUs' and method 'onClick'");
    target.itemContactUs = Utils.castView(view, R.id.item_contact_us, "field 'itemContactUs'", AwTableView.class);
    itemContactUsView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after an accepted one and
    // passes accepted clicks to doClick, which calls the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "field 'itemFeedback' and method 'onClick'");
    target.itemFeedback = Utils.castView(view, R.id.item_feedback, "field 'itemFeedback'", AwTableView.class);
    itemFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about_us, "field 'itemAboutUs' and method 'onClick'");
    target.itemAboutUs = Utils.castView(view, R.id.item_about_us, "field 'itemAboutUs'", AwTableView.class);
    itemAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_version_update, "field 'itemVersionUpdate' and method 'onClick'");
    target.itemVersionUpdate = Utils.castView(view, R.id.item_version_update, "field 'itemVersionUpdate'", AwTableView.class);
    itemVersionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", ColorButton.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvUserId gets no listener and no stored view because onClick does not list its id.
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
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
    MainMineFrag target = this.target;
    // A second call throws here instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the layout's views.
    target.itemContactUs = null;
    target.itemFeedback = null;
    target.itemAboutUs = null;
    target.itemVersionUpdate = null;
    target.btnLogout = null;
    target.ivAvatar = null;
    target.tvUserId = null;
    target.tvLogin = null;

    // Listeners are removed through the stored views because the target's copies are already null;
    // each stored reference is then dropped.
    itemContactUsView.setOnClickListener(null);
    itemContactUsView = null;
    itemFeedbackView.setOnClickListener(null);
    itemFeedbackView = null;
    itemAboutUsView.setOnClickListener(null);
    itemAboutUsView = null;
    itemVersionUpdateView.setOnClickListener(null);
    itemVersionUpdateView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
