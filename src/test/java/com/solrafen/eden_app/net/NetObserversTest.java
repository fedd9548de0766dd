/*
 * Drives both network observers with real ApiService calls and with hand-built Observables, and
 * compares the callbacks each one receives, written down as strings by Calls. The first test
 * covers a normal answer, an answer with an unissued token and a business error. The multi
 * observer also gets a MultDataResponse with null data and a plain value, and the test expects a
 * "done" after each of its streams. The second test feeds the same seven transport and HTTP
 * failures to both observers and expects an identical list of codes and messages from each.
 */
package com.solrafen.eden_app.net;

import com.solrafen.eden_app.AppTestBase;
import com.solrafen.eden_app.bean.DataResponse;
import com.solrafen.eden_app.bean.MultDataResponse;

import io.reactivex.Observable;

import org.junit.Test;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;

/** The answer and failure codes of NetDisposableObserver and MultNetDisposableObserver. */
public class NetObserversTest extends AppTestBase {

    /** Writes down each callback as "ok:Type", "token:message", "error:code:message" or "done". */
    private static class Calls implements MultNetDisposableObserver.NetCallBack {
        /**
         * One list is shared by every subscription made with this Calls, so the entries follow the
         * callbacks across all calls in order.
         */
        final List<String> list = new ArrayList<>();

        public void onResponse(Object object) {
            list.add("ok:" + object.getClass().getSimpleName());
        }

        public void onTokenInvalid(String message) {
            list.add("token:" + message);
        }

        public void onError(int code, String error) {
            list.add("error:" + code + ":" + error);
        }

        public void onComplete() {
            list.add("done");
        }
    }

    /**
     * The typed callback has no onComplete, so lists filled through this adapter never contain
     * "done".
     */
    private static NetDisposableObserver<DataResponse> net(Calls calls) {
        return new NetDisposableObserver<>(new NetDisposableObserver.NetCallBack<DataResponse>() {
            public void onResponse(DataResponse response) {
                calls.onResponse(response);
            }

            public void onTokenInvalid(String message) {
                calls.onTokenInvalid(message);
            }

            public void onError(int code, String error) {
                calls.onError(code, error);
            }
        });
    }

    /**
     * Builds the exception Retrofit raises for a non-2xx answer, carrying the given status and a
     * JSON-typed body.
     */
    private static HttpException httpError(int status, String body) {
        return new HttpException(Response.error(status, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void backendAnswersGoToResponseTokenInvalidOrError() {
        ApiService api = RetrofitManager.getInstance().getHttpService();
        Calls net = new Calls();
        // The first number is accepted as a phone number, the token was never issued, and "2"
        // fails the phone check.
        api.sendVerifyCode("13800010301").subscribe(net(net));
        api.getLoanDetail("t1-never-issued", "1").subscribe(net(net));
        api.sendVerifyCode("2").subscribe(net(net));
        assertEquals(Arrays.asList("ok:DataResponse", "token:登录已失效，请重新登录", "error:400:请输入正确的手机号"), net.list);

        Calls mult = new Calls();
        // Each answer is wrapped with a tag so the multi observer receives a MultDataResponse; the
        // third call below is left unwrapped.
        api.sendVerifyCode("13800010301").map(r -> new MultDataResponse("sms", r)).subscribe(new MultNetDisposableObserver(mult));
        api.getLoanDetail("t1-never-issued", "1").map(r -> new MultDataResponse("detail", r)).subscribe(new MultNetDisposableObserver(mult));
        api.sendVerifyCode("2").subscribe(new MultNetDisposableObserver(mult));
        // The assertion expects null data to come back as error 500 rather than as a response.
        Observable.just(new MultDataResponse("none", null)).subscribe(new MultNetDisposableObserver(mult));
        // The assertion expects a value that is not a response at all to reach onResponse
        // unchanged.
        Observable.just("other").subscribe(new MultNetDisposableObserver(mult));
        assertEquals(Arrays.asList("ok:MultDataResponse", "done", "token:登录已失效，请重新登录", "done",
                "error:400:请输入正确的手机号", "done", "error:500:数据解析失败", "done", "ok:String", "done"), mult.list);
    }

    /** An error body can be read once: each observer gets its own failures. */
    private static Throwable[] failures() {
        // The order here must match the expected list in the test, entry by entry.
        return new Throwable[]{new SocketTimeoutException("t"), new ConnectException("c"),
                httpError(400, "{\"code\":4001,\"message\":\"额度已用完\"}"), httpError(404, "not found"),
                httpError(504, ""), httpError(502, "<html>bad gateway</html>"), new UnknownHostException("h")};
    }

    @Test
    public void failuresGiveTimeoutConnectionAndHttpCodes() {
        // Both socket failures map to 8989. The 400 body's own code and message replace the
        // status. 404, 504 and 502 map by status whatever their bodies hold, and an unknown host
        // becomes 500.
        List<String> expected = Arrays.asList("error:8989:请求超时", "error:8989:网络连接超时", "error:4001:额度已用完",
                "error:404:请求的地址不存在", "error:504:网络异常，请检查您的网络状态", "error:502:服务器异常", "error:500:域名解析失败");
        Calls net = new Calls();
        Calls mult = new Calls();
        // failures() is called once per loop, so neither observer reads an error body the other
        // already consumed.
        for (Throwable failure : failures()) {
            Observable.<DataResponse>error(failure).subscribe(net(net));
        }
        for (Throwable failure : failures()) {
            Observable.error(failure).subscribe(new MultNetDisposableObserver(mult));
        }
        assertEquals(expected, net.list);
        assertEquals(expected, mult.list);
    }
}
