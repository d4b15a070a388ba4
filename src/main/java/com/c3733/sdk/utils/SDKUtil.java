/*
 * Turns the extras of an init-failure broadcast into the text handed to initFailure.
 */
package com.c3733.sdk.utils;

import android.os.Bundle;

/**
 * SDK工具
 */
public final class SDKUtil {
    private SDKUtil() {
    }

    /**
     * 取得"action.init.failure"广播的"message"，没有时返回默认提示
     */
    public static String getInitFailureMessage(Bundle extras) {
        // Null extras and a missing message key both give the default text; extras with message
        // "x" give "x".
        String message = (null == extras) ? null : extras.getString("message");
        return (null == message) ? "SDK初始化失败" : message;
    }
}
