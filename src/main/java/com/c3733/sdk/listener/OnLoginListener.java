/*
 * The answer to login: a uid and a token, or an error message.
 */
package com.c3733.sdk.listener;

/**
 * 登录结果监听器
 */
public interface OnLoginListener {
    void loginSuccess(String uid, String token);

    void loginError(String message);
}
