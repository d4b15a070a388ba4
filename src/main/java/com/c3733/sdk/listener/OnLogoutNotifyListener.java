/*
 * Registered beforehand; GameSDKTest sees it called after logout once the main looper runs.
 */
package com.c3733.sdk.listener;

/**
 * 登出通知监听器
 */
public interface OnLogoutNotifyListener {
    void onLogout();
}
