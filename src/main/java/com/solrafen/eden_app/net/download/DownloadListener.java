package com.solrafen.eden_app.net.download;

/**
 * 文件下载回调, all called on the main thread
 */
public interface DownloadListener {

    /**
     * length: the content length in bytes, -1 when unknown.
     */
    void onStartDownload(long length);

    /**
     * percent: the downloaded share as a percentage 0..100.
     */
    void onProgress(int percent);

    void onFailure(String msg);

    /**
     * Called last, after a failure too.
     */
    void onFinish();
}
