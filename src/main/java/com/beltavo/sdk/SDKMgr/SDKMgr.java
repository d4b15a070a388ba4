package com.beltavo.sdk.SDKMgr;

import android.app.Activity;

import org.json.JSONObject;

/**
 * The engine's entry: creates the channel SDK "SDK" + name of this package and routes Lua's calls
 * to its methods by name.
 */
public class SDKMgr {

	private static SDKBase sdk;

	public static SDKBase InitSDK(String name, JSONObject params, Activity acti) throws Exception {
		sdk = (SDKBase) Class.forName(SDKMgr.class.getPackage().getName() + ".SDK" + name).newInstance();
		sdk.InitSDK(name, params, acti);
		return sdk;
	}

	/**
	 * Calls the SDK's public method func(JSONObject) with the parsed params; returns its result
	 * as JSON text, or "" for null.
	 */
	public static String CallSDK(String func, String params) throws Exception {
		Object res = sdk.getClass().getMethod(func, JSONObject.class).invoke(sdk, new JSONObject(params));
		return res == null ? "" : res.toString();
	}
}
