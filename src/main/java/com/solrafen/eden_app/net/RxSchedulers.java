/*
 * Supplies one transformer, applied with compose(), that subscribes on the io pool and delivers
 * each emission to observers on the Android main thread.
 */
package com.solrafen.eden_app.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程调度: 请求在io线程, 结果回到主线程
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
