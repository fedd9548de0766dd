/*
 * Opens a URL in an in-app WebView with the given title in the toolbar. Callers build the launch
 * intent with newIntent. initPrepareData copies the url and title extras into fields, and
 * initViewsAndEvents sets up the toolbar and the WebView and then loads the page. A progress bar
 * tracks loading and hides at 100.
 */
package com.solrafen.eden_app.ui.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solrafen.eden_app.R;
import com.solrafen.eden_app.base.BaseAwAty;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 网页  Activity
 *
 * @see {@link WebAty_ViewBinding}
 */
public class WebAty extends BaseAwAty {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Null when the activity was started without a key_url extra.
     */
    private String mUrl;
    private String mTitle;

    @NonNull
    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebAty.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_web;
    }

    @Override
    protected boolean initPrepareData() {
        // Must run before initViewsAndEvents, which reads mUrl and mTitle.
        if (fromIntent != null) {
            mUrl = fromIntent.getStringExtra("key_url");
            mTitle = fromIntent.getStringExtra("key_title");
        }
        return super.initPrepareData();
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initToolBar();
        initWebView();
        webView.loadUrl(mUrl);
    }

    private void initToolBar() {
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tvTitle.setText(mTitle);
        toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());

        ImmersionBar.with(getActivity())
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled so that pages relying on scripts and local
        // storage work inside the view.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内跳转留在本页
        webView.setWebViewClient(new WebViewClient());
        // 进度条跟随页面加载进度，加载完成后隐藏
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // A late callback that finds progressBar already null does nothing instead of
                // throwing.
                if (progressBar == null) {
                    return;
                }
                progressBar.setProgress(newProgress);
                // Example: at 40 the bar shows 40 and stays visible; at 100 it is hidden.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 先于解绑销毁 WebView
        if (webView != null) {
            // stopLoading halts the current load before destroy frees the WebView; both run before
            // super.onDestroy, while the webView field is still set.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
