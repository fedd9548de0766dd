/*
 * Binds a VersionUpdateDlg's view fields to views found under a source view and sends clicks on
 * the download button, the download text and the skip text to the dialog's onViewClick. The
 * constructor looks up each required view and casts the typed ones. It keeps the three clickable
 * views so that unbind can detach their listeners. unbind then nulls the dialog's fields, and it
 * may run only once: a second call finds target null and throws IllegalStateException.
 */
package com.solrafen.eden_app.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;

public class VersionUpdateDlg_ViewBinding implements Unbinder {
  private VersionUpdateDlg target;

  /**
   * Kept only so unbind can remove the click listeners these views hold.
   */
  private View btnDownloadView;
  private View tvDownloadView;
  private View tvSkipView;

  @UiThread
  public VersionUpdateDlg_ViewBinding(final VersionUpdateDlg target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // One lookup serves both the btnDownload field and its click handler, so the description names
    // both in the error for a missing view.
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onViewClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    btnDownloadView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so rapid taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.pbDownload = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'pbDownload'", ProgressBar.class);
    target.lyNonMandatory = Utils.findRequiredView(source, R.id.ly_non_mandatory, "field 'lyNonMandatory'");
    target.lyDlg = Utils.findRequiredView(source, R.id.ly_dlg, "field 'lyDlg'");
    // tv_download and tv_skip get no field on the dialog; they are looked up only to attach the
    // shared click handler.
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onViewClick'");
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClick'");
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionUpdateDlg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails the null check above.
    this.target = null;

    target.tvVersion = null;
    target.tvDesc = null;
    target.btnDownload = null;
    target.pbDownload = null;
    target.lyNonMandatory = null;
    target.lyDlg = null;

    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
