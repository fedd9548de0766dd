/*
 * Lets a WebView hand each download link to the system by opening the URL with an ACTION_VIEW
 * intent from the given activity.
 */
package com.solrafen.eden_app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * WebView下载监听: hands the download URL to the system (ACTION_VIEW)
 */
public class MyDownLoadListener implements DownloadListener {

    private Activity mActivity;

    public MyDownLoadListener(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // startActivity throws ActivityNotFoundException when no installed app can view the URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mActivity.startActivity(intent);
    }
}
