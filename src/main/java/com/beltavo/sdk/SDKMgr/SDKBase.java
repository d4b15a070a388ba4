package com.beltavo.sdk.SDKMgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

/**
 * Base of each channel SDK that SDKMgr creates: keeps the engine's activity and the SDK config,
 * receives the activity's lifecycle and answers Lua.
 */
public class SDKBase {

	protected Activity activity;
	protected JSONObject sdk_config;

	public void InitSDK(String name, JSONObject params, Activity acti) throws Exception {
		activity = acti;
		sdk_config = params;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int responseCode, Intent data) {
	}

	/**
	 * Hands res, as JSON text, to the Lua global function func.
	 */
	public void CallLua(String func, JSONObject res) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(func, res.toString());
	}
}
