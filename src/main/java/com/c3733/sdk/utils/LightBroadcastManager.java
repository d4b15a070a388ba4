/*
 * Delivers intents only to receivers registered with this in-process singleton, never through the
 * system. sendBroadcast picks the matching receivers under the lock, then posts one task to the
 * main looper. That task calls each receiver in registration order, passing the context given to
 * init. Delivery therefore always comes later on the main thread, even when the sender is already
 * on it, so callers and tests see an answer only after the main looper runs.
 */
package com.c3733.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用内广播，只发给本应用注册的接收器
 */
public final class LightBroadcastManager {
    /**
     * GameSDKTest nulls this field by name through reflection, which also drops every registered
     * receiver between tests.
     */
    private static LightBroadcastManager instance = null;

    /**
     * LinkedHashMap keeps registration order. Registering the same receiver again swaps its filter
     * but keeps its first position.
     */
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the application context from init; before init, receivers get null as their context.
     */
    private Context context;

    private LightBroadcastManager() {
    }

    public synchronized static LightBroadcastManager getInstance() {
        if (null == instance)
            instance = new LightBroadcastManager();

        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 注册接收器，同一接收器再次注册时替换其过滤器
     */
    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    /**
     * 在主线程把广播发给过滤器匹配的每个接收器
     */
    public void sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> matched = new ArrayList<>();
        // Matching runs on a snapshot taken now, so a receiver registered after this call misses
        // this intent even though delivery comes later.
        synchronized (this) {
            for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
                IntentFilter filter = entry.getValue();
                // match returns a negative value when the intent does not fit. For example,
                // Intent("action.update.done") fits a filter that has only that action. The last
                // argument is only a log tag.
                if (filter.match(intent.getAction(), intent.getType(), intent.getScheme(),
                        intent.getData(), intent.getCategories(), "LightBroadcastManager") >= 0)
                    matched.add(entry.getKey());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : matched)
                    receiver.onReceive(context, intent);
            }
        });
    }
}
