/*
 * The callback for exit; GameSDKTest sees it called even when no core is loaded.
 */
package com.c3733.sdk.listener;

/**
 * 退出监听器
 */
public interface OnExitListener {
    void onExit();
}
