/*
 * Connects the five views with ids tv_cancel, tv_wechat, tv_wechat_moments, tv_qq and tv_weibo to
 * ShareDlg.onViewClick, and removes those connections on unbind. The constructor finds each view
 * in the given root and gives it a ButterKnife DebouncingOnClickListener that passes the clicked
 * view itself to that one shared handler. The views are kept in fields only so that unbind can
 * take their listeners off again.
 */
package com.solrafen.eden_app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;

public class ShareDlg_ViewBinding implements Unbinder {
  private ShareDlg target;

  private View tvCancelView;
  private View tvWechatView;
  private View tvWechatMomentsView;
  private View tvQqView;
  private View tvWeiboView;

  @UiThread
  public ShareDlg_ViewBinding(final ShareDlg target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string is
    // what its error message names.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    tvCancelView = view;
    // DebouncingOnClickListener drops a click that comes before the main thread has re-enabled it
    // after the previous one, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onViewClick'");
    tvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_moments, "method 'onViewClick'");
    tvWechatMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClick'");
    tvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "method 'onViewClick'");
    tvWeiboView = view;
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
    // A second unbind fails here instead of going on to the view fields, which are already null;
    // clearing target first marks the binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class that holds the dialog, so these views stop
    // keeping it reachable.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvWechatView.setOnClickListener(null);
    tvWechatView = null;
    tvWechatMomentsView.setOnClickListener(null);
    tvWechatMomentsView = null;
    tvQqView.setOnClickListener(null);
    tvQqView = null;
    tvWeiboView.setOnClickListener(null);
    tvWeiboView = null;
  }
}
