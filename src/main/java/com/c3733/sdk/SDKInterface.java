/*
 * Calls into the core, which DexLoader.loadCoreApi creates by class name with newInstance, so an
 * implementation needs a public no-argument constructor. Answers come back through the listeners
 * passed in, except extend, which returns an Object for any service name and arguments.
 */
package com.c3733.sdk;

import android.app.Activity;

import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;

/**
 * Core的接口，由{@link com.c3733.sdk.utils.DexLoader}从动态库加载
 */
public interface SDKInterface {
    void init();

    void onInitComplete();

    void login(Activity activity, OnLoginListener loginListener);

    void logout();

    void pay(Activity activity, PayParams payParams, OnPaymentListener paymentListener);

    void submitRoleInfo(RoleInfo roleInfo);

    void exit(Activity activity, OnExitListener exitListener);

    Object extend(String serviceName, Object... args);
}
