/*
 * Turns an RxJava result stream into calls on a NetCallBack with success, token-expired, error and
 * complete hooks. onNext sorts each value: a DataResponse, or the DataResponse inside a
 * MultDataResponse, is checked for success, then for an invalid token, and is otherwise reported
 * as an error. Values of any other type go straight to onResponse. onError maps network and HTTP
 * failures to a code and a message. Exceptions thrown by the callback inside onNext or onError are
 * caught and printed, so they do not reach the stream.
 */
package com.solrafen.eden_app.net;

import android.util.Log;

import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.bean.MultDataResponse;
import com.solrafen.eden_app.bean.MyHttpException;
import com.solrafen.eden_app.util.TokenUtils;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * 支持单个及组合响应的数据监听类
 */
public class MultNetDisposableObserver<T> extends DisposableObserver<T> {

    private NetCallBack netCallBack;

    public MultNetDisposableObserver(NetCallBack netCallBack) {
        this.netCallBack = netCallBack;

    }

    @Override
    public void onNext(T t) {
        try {
            if (t != null) {
                if (t instanceof DataResponse) {
                    DataResponse response = (DataResponse) t;
                    if (response.isResponseSuccess()) {
                        netCallBack.onResponse(t);
                    } else if (response.isTokenInvalid()) {
                        netCallBack.onTokenInvalid(response.getMessage());
                        TokenUtils.showTokenDialog();
                    } else {
                        netCallBack.onError(response.getCode(), response.getMessage());
                    }
                } else if (t instanceof MultDataResponse) {
                    DataResponse response = ((MultDataResponse) t).getDataResponse();
                    if (response != null) {
                        if (response.isResponseSuccess()) {
                            // onResponse gets the whole MultDataResponse, not the inner
                            // DataResponse, so the callback must unwrap it.
                            netCallBack.onResponse(t);
                        } else if (response.isTokenInvalid()) {
                            netCallBack.onTokenInvalid(response.getMessage());
                            TokenUtils.showTokenDialog();
                        } else {
                            netCallBack.onError(response.getCode(), response.getMessage());
                        }
                    } else {
                        // A wrapper without an inner DataResponse is treated like an unparsable
                        // reply.
                        netCallBack.onError(500, "数据解析失败");
                    }
                } else {
                    netCallBack.onResponse(t);
                }
            } else {
                netCallBack.onError(500, "数据解析失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        try {
            //网络超时
            if (throwable instanceof SocketTimeoutException) {
                // Timeouts and refused connections share code 8989; certificate, DNS and
                // unrecognized failures use 500.
                netCallBack.onError(8989, "请求超时");
            } else if (throwable instanceof ConnectException) {
                netCallBack.onError(8989, "网络连接超时");
            } else if (throwable instanceof SSLHandshakeException) {
                netCallBack.onError(500, "安全证书异常");
            } else if (throwable instanceof MyHttpException) {
                MyHttpException exception = (MyHttpException) throwable;
                netCallBack.onError(exception.code(), exception.message());
            } else if (throwable instanceof HttpException) {
                // First tries to read a code and message from the error response through
                // MyHttpException; if that throws, the status code picks a fixed message, for
                // example 504 gives the network-check text, 404 the missing-address text and 502
                // the general server text.
                boolean errorBodyParsed = false;
                try {
                    MyHttpException e = new MyHttpException(((HttpException) throwable).response());
                    netCallBack.onError(e.code(), e.message());
                    errorBodyParsed = true;
                } catch (Exception e) {

                }
                if (!errorBodyParsed) {
                    int code = ((HttpException) throwable).code();
                    if (code == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                        netCallBack.onError(code, "网络异常，请检查您的网络状态");
                    } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                        netCallBack.onError(code, "请求的地址不存在");
                    } else {
                        netCallBack.onError(code, "服务器异常");
                    }
                }
            } else if (throwable instanceof UnknownHostException) {
                netCallBack.onError(500, "域名解析失败");
            } else {
                netCallBack.onError(500, "error:" + throwable.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after every branch, even if the callback threw, so each failure is logged.
            Log.e("NetDisposableObserver", "error:" + throwable.getMessage());
        }
    }

    @Override
    public void onComplete() {
        Log.i("NetDisposableObserver", "onComplete.............................");
        // Forwarded to the callback, which NetDisposableObserver does not do.
        netCallBack.onComplete();
    }

    public interface NetCallBack {

        /**
         * Receives Object because the stream may carry any type; callers cast to the type they
         * subscribed to.
         */
        void onResponse(Object object);

        void onTokenInvalid(String message);

        void onError(int code, String error);

        void onComplete();
    }
}
