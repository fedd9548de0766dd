/*
 * Carries the token returned by login behind a single getter; toString includes the token value.
 */
package com.solrafen.eden_app.bean;

/**
 * description: 登录返回数据
 */

public class LoginData {

    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginData{" +
                "token='" + token + '\'' +
                '}';
    }
}
