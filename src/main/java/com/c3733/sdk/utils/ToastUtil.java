/*
 * Shows a short toast with the AppContextHolder context, so that holder must be initialised first.
 */
package com.c3733.sdk.utils;

import android.widget.Toast;

/**
 * 提示工具
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showShortToast(String message) {
        Toast.makeText(AppContextHolder.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
