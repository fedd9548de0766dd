/*
 * Butter Knife view binding for WebAty. The constructor looks up the title text, toolbar, progress
 * bar and web view in the given root view and assigns each one to the activity's field, and unbind
 * clears those fields again. Every lookup is required, so a layout that lacks one of these ids
 * fails when binding instead of leaving a null field behind.
 */
package com.solrafen.eden_app.ui.aty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrafen.eden_app.R;

public class WebAty_ViewBinding implements Unbinder {

  private WebAty target;

  @UiThread
  public WebAty_ViewBinding(WebAty target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAty target = this.target;
    // A second unbind call throws here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.progressBar = null;
    target.webView = null;
  }
}
