/*
 * An eager singleton holding one Context for code that has none of its own, such as ToastUtil and
 * DexLoader.initCore. The context is null until init is called, and whatever Context is passed is
 * kept as given.
 */
package com.c3733.sdk.utils;

import android.content.Context;

/**
 * 全局应用上下文
 */
public final class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();

    private Context context;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
