/*
 * Downloads a URL into a file through one shared OkHttp client and reports progress to a
 * DownloadListener. downloadFile enqueues the call, so the request and the byte copy run on an
 * OkHttp worker thread, and every listener call is posted through a main-looper Handler. The last
 * enqueued call is kept in mCall so stopDownload can cancel it. A canceled download posts no
 * callback at all, not even onFinish. A failure before any bytes arrive reports onFailure and then
 * onFinish, without onStartDownload.
 */
package com.solrafen.eden_app.net.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载工具: downloads on an OkHttp background thread, reports on the main thread
 */
public class DownloadUtils {

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    private static volatile DownloadUtils sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by downloadFile and cleared by stopDownload; it holds only the most recently started
     * call.
     */
    private Call mCall;

    private DownloadUtils() {
    }

    public static DownloadUtils getInstance() {
        if (sInstance == null) {
            synchronized (DownloadUtils.class) {
                if (sInstance == null) {
                    sInstance = new DownloadUtils();
                }
            }
        }
        return sInstance;
    }

    public void downloadFile(String url, final File file, final DownloadListener listener) {
        final Call call;
        try {
            call = mClient.newCall(new Request.Builder().url(url).build());
        } catch (Exception e) {
            // a null or malformed url
            fail(listener, "error:" + e.getMessage());
            return;
        }
        mCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A download stopped by stopDownload reports nothing.
                if (!call.isCanceled()) {
                    fail(listener, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    fail(listener, "HTTP " + response.code());
                    return;
                }
                // contentLength is -1 when the server sends no length; then no progress is posted
                // during the copy and only the final 100 appears.
                final long length = body.contentLength();
                mMainHandler.post(() -> listener.onStartDownload(length));
                // FileOutputStream replaces any existing content of the file; both streams close
                // at the end of this block, and finally closes the response on every path.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int lastPercent = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        if (length > 0) {
                            // Example: with length 50000, the first 8192-byte read gives 819200 /
                            // 50000 = 16, so onProgress(16) is posted; current is a long, so the
                            // product does not overflow on large files.
                            final int percent = (int) (current * 100 / length);
                            // only a changed percentage is posted
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                mMainHandler.post(() -> listener.onProgress(percent));
                            }
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    // A cancel during the copy shows up here as an IOException and is swallowed,
                    // as in onFailure above.
                    if (!call.isCanceled()) {
                        fail(listener, e.getMessage());
                    }
                    return;
                } finally {
                    response.close();
                }
                if (!call.isCanceled()) {
                    mMainHandler.post(() -> {
                        listener.onProgress(100);
                        listener.onFinish();
                    });
                }
            }
        });
    }

    private void fail(final DownloadListener listener, final String msg) {
        mMainHandler.post(() -> {
            listener.onFailure(msg);
            listener.onFinish();
        });
    }

    /**
     * Cancels the running download, if any.
     */
    public void stopDownload() {
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
    }
}
