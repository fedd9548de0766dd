/*
 * Observer for streams whose values are DataResponse objects, forwarding them to a typed
 * NetCallBack. A successful response goes to onResponse, and an invalid token goes to
 * onTokenInvalid followed by the re-login dialog. Any other failure, or a null value, goes to
 * onError. Stream errors are mapped to codes and messages exactly as in MultNetDisposableObserver.
 * onComplete only logs, and exceptions thrown by the callback are caught and printed rather than
 * passed on.
 */
package com.solrafen.eden_app.net;

import android.util.Log;

import com.solrafen.eden_app.bean.DataResponse;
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
 * 端到端数据监听类
 */
public class NetDisposableObserver<T extends DataResponse> extends DisposableObserver<T> {

    private NetCallBack<T> netCallBack;

    public NetDisposableObserver(NetCallBack<T> netCallBack) {
        this.netCallBack = netCallBack; //回调方法
    }

    @Override
    public void onNext(T t) {
        try {
            if (t != null) {
                if (t.isResponseSuccess()) { //请求成功
                    netCallBack.onResponse(t);
                } else { //请求失败
                    if (t.isTokenInvalid()) {
                        netCallBack.onTokenInvalid(t.getMessage());
                        TokenUtils.showTokenDialog(); //显示重新登录提示框
                    } else {
                        netCallBack.onError(t.getCode(), t.getMessage());
                    }
                }
            } else {
                // A null value is reported with code 500 as a reply that could not be parsed.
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
                // Prefers the code and message that MyHttpException reads from the error response;
                // when that throws, the status code selects a fixed message, for example 404 gets
                // the missing-address text and 500 the general server text.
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
            // Logs every stream error after the branch runs, even if the callback threw.
            Log.e("NetDisposableObserver", "error:" + throwable.getMessage());
        }
    }

    @Override
    public void onComplete() {
        // Completion is only logged; NetCallBack has no hook for it, so callers cannot learn of it
        // through this observer.
        Log.i("NetDisposableObserver", "onComplete.............................");
    }

    public interface NetCallBack<T> {

        void onResponse(T dataResponse);

        //Token失效回调
        void onTokenInvalid(String message);

        //网络异常回调
        void onError(int code, String error);

    }

}
