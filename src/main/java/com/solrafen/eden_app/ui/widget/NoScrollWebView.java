/*
 * A WebView that measures itself tall enough to hold its whole page rather than scrolling inside a
 * fixed height. After it has been laid out with a positive height, it notifies a registered
 * callback.
 */
package com.solrafen.eden_app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * @Desc: webView显示完整内容
 */
public class NoScrollWebView extends WebView {

    private WebViewShowCallback mCallback;

    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowCallback(WebViewShowCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST with a huge size, so the page can take
        // its full content height. The shift by two keeps that size inside the bits a MeasureSpec
        // uses for size, since its top two bits encode the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // This runs on every size change with a positive height, so the callback can fire more
        // than once.
        if (getHeight() > 0 && mCallback != null) {
            mCallback.onShowComplete();
        }
    }

    public interface WebViewShowCallback {
        void onShowComplete();
    }
}
