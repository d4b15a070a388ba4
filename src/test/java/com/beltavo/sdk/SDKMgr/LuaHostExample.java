/*
 * Plays the engine's side. It creates the channel SDK by name through SDKMgr and forwards three
 * lifecycle calls, then sends Lua requests in order and prints the string each CallSDK returns.
 */
package com.beltavo.sdk.SDKMgr;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game engine's part, with its Lua stand-in printing what Lua receives: run by the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaHostExample {

	/**
	 * Empty quotes in the output mean the method returned null, which CallSDK turns into "".
	 */
	private static void lua(String func, String params) throws Exception {
		System.out.println("CallSDK " + func + " -> \"" + SDKMgr.CallSDK(func, params) + "\"");
	}

	@Test
	public void host() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// SDKMgr builds com.beltavo.sdk.SDKMgr.SDKSQDF2Android from this name. SDKMgrTest shows
		// the config's code coming back from Login as product_code.
		SDKBase sdk = SDKMgr.InitSDK("SQDF2Android",
				new JSONObject("{\"code\": \"12345678\", \"key\": \"example-key\"}"), activity);
		// SDKBase's lifecycle methods do nothing, so these calls matter only where the channel SDK
		// overrides them.
		sdk.onCreate(null);
		sdk.onStart();
		sdk.onResume();

		lua("Login", "{}");
		lua("SubmitExtraData", "{\"serverId\": \"s1\", \"gameRoleID\": \"r1\", \"gameRoleName\": \"Hero\","
				+ " \"creatTime\": \"1700000000\", \"type\": true}");
		lua("Pay", "{\"cpOrderID\": \"order-1\", \"productName\": \"60 gems\", \"count\": 1,"
				+ " \"totalPrice\": 6.0, \"serverId\": \"s1\", \"gameRoleID\": \"r1\"}");
		lua("GetChannelType", "{}");
		lua("IsShowExitDialog", "{}");
		// This Login comes while signed in, which SDKMgrTest shows is answered as
		// SwitchAccountResult.
		lua("Login", "{}");
		lua("Logout", "{}");
		lua("Exit", "{}");
	}
}
