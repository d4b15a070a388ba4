/*
 * Has only a failure callback, so nothing here reports a completed payment.
 */
package com.c3733.sdk.listener;

/**
 * 支付结果监听器
 */
public interface OnPaymentListener {
    void payError(String message);
}
