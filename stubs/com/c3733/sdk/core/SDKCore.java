/*
 * Stand-in for the platform's downloaded core library (sign-in and billing), not rebuilt: it
 * signs in local guests, answers every payment unpaid and reports through LightBroadcastManager
 * as GameSDK expects. DexLoader loads it by this class name.
 */
package com.c3733.sdk.core;

import android.app.Activity;
import android.content.Intent;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.SDKInterface;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;
import com.c3733.sdk.utils.LightBroadcastManager;

import java.util.Arrays;
import java.util.UUID;

public class SDKCore implements SDKInterface {
    private static int guests;

    private RoleInfo roleInfo;

    @Override
    public void init() {
        Intent intent = new Intent("action.init.success");
        if (null == GameSDK.defaultSDK().getMetaData()) {
            intent = new Intent("action.init.failure");
            intent.putExtra("message", "MetaData is not set");
        }
        LightBroadcastManager.getInstance().sendBroadcast(intent);
    }

    @Override
    public void onInitComplete() {
    }

    @Override
    public void login(Activity activity, OnLoginListener loginListener) {
        loginListener.loginSuccess("guest" + (++guests), UUID.randomUUID().toString());
    }

    @Override
    public void logout() {
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.logout"));
    }

    @Override
    public void pay(Activity activity, PayParams payParams, OnPaymentListener paymentListener) {
        paymentListener.payError("unpaid, billing is not available here: " + payParams.getProductId());
    }

    @Override
    public void submitRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    @Override
    public void exit(Activity activity, OnExitListener exitListener) {
        exitListener.onExit();
    }

    @Override
    public Object extend(String serviceName, Object... args) {
        return serviceName + Arrays.toString(args);
    }
}
