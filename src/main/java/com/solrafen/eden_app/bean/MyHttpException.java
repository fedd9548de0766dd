package com.solrafen.eden_app.bean;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * description: 从HTTP错误响应体中读取的 code/message
 */

public class MyHttpException extends RuntimeException {

    private final int code;
    private final String message;

    /**
     * Reads the error body as {"code": int, "message": string}; throws when there is no body or it
     * is not that JSON, so the caller falls back to the HTTP status.
     */
    public MyHttpException(Response<?> response) {
        this(parse(response));
    }

    private MyHttpException(DataResponse<?> body) {
        super(body.getMessage());
        this.code = body.getCode();
        this.message = body.getMessage();
    }

    private static DataResponse<?> parse(Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            throw new IllegalStateException("no error body");
        }
        DataResponse<?> body;
        try {
            body = new Gson().fromJson(errorBody.string(), DataResponse.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (body == null) {
            throw new IllegalStateException("empty error body");
        }
        return body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
