/*
 * The answer to init; the initFailure message names the cause, such as an undeclared permission.
 */
package com.c3733.sdk.listener;

/**
 * 初始化结果监听器
 */
public interface OnInitListener {
    void initSuccess();

    void initFailure(String message);
}
