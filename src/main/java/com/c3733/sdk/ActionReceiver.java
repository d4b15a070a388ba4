/*
 * Turns the SDK's internal broadcasts into changes of GameSDK state. An init-success broadcast
 * marks the SDK initialised, then tells the loaded core and the game's init listener, and then
 * replays any login requested before the core existed. An update-done broadcast reloads the core.
 * Failure and logout broadcasts are only passed on to the game's listeners.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.c3733.sdk.utils.SDKUtil;

/**
 * 动作监听器
 */
final class ActionReceiver extends BroadcastReceiver {
    /**
     * Shared state: this receiver writes initialized and loginPending on GameSDK directly.
     */
    private GameSDK gameSdk;

    ActionReceiver(GameSDK gameSdk) {
        this.gameSdk = gameSdk;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        //SDK initialize接收器
        if ("action.init.success".equals(action)) {
            this.gameSdk.initialized = true;
            //通知Core一切OK
            if (null != this.gameSdk.coreApi) {
                // A failing core callback is only logged, so the game still gets initSuccess
                // below.
                try {
                    this.gameSdk.coreApi.onInitComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //通知游戏初始化完成
            if (null != this.gameSdk.initListener)
                this.gameSdk.initListener.initSuccess();
            //通知游戏初始化完成时如果游戏正尝试登录3733，则直接开始登录
            if (this.gameSdk.loginPending) {
                // Replays the login stored before the core was ready. The stored context came from
                // an Activity in init() or login(). Without a core, login() marks it pending again.
                this.gameSdk.loginPending = false;
                this.gameSdk.login((Activity) this.gameSdk.activityContext,
                        this.gameSdk.loginListener);
            }
        }
        //SDK initialize失败接收器
        else if ("action.init.failure".equals(action)) {
            // The failure message is taken from the broadcast extras by SDKUtil.
            String message = SDKUtil.getInitFailureMessage(intent.getExtras());

            Log.i("3733", "init failure:" + message);
            if (null != this.gameSdk.initListener)
                this.gameSdk.initListener.initFailure(message);
        }
        //SDk登出监听器
        else if ("action.logout".equals(action)) {
            //只有游戏设置了接收器才会发给游戏
            if (null != this.gameSdk.logoutNotifyListener)
                this.gameSdk.logoutNotifyListener.onLogout();
        }
        //接收到重新加载Core的通知
        else if ("action.update.done".equals(action)) {
            // loadCore either reports init failure or calls init on the newly loaded core.
            this.gameSdk.loadCore();
        }
    }
}
