package com.solrafen.eden_app.bean;

/**
 * description: 接口统一返回数据 {"code": int, "message": string, "data": ...}
 */

public class DataResponse<T> {

    /**
     * 200 = success, 401 = token invalid, any other code = failure whose message is shown.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isResponseSuccess() {
        return code == 200;
    }

    public boolean isTokenInvalid() {
        return code == 401;
    }

    @Override
    public String toString() {
        return "DataResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
