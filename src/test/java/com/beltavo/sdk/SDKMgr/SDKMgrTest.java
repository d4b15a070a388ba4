/*
 * Checks the channel SDK through SDKMgr the way the engine drives it. Each test calls CallSDK by
 * method name and reads what reached Lua from the bridge's recorded calls. setUp creates an SDK
 * with product code P1, logs the user out and clears the record, so every test starts signed out
 * with nothing recorded. Answers sent to Lua are checked through received, and queries through
 * CallSDK's return value.
 */
package com.beltavo.sdk.SDKMgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKMgrTest {
	/**
	 * A shared static list of the calls made to Lua. Each entry holds the function name, then the
	 * JSON text. setUp clears it.
	 */
	private final List<String[]> calls = Cocos2dxLuaJavaBridge.calls;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// P1 is the product code that Login must answer as product_code.
		start("{\"code\": \"P1\", \"key\": \"K1\"}");
		// Logging out before the record is cleared lets each test start signed out, and drops
		// whatever that logout sent to Lua.
		User.getInstance().logout(activity);
		calls.clear();
	}

	/** What the engine does: creates the SDK and hands it the activity's lifecycle. */
	private void start(String config) throws Exception {
		SDKBase sdk = SDKMgr.InitSDK("SQDF2Android", new JSONObject(config), activity);
		sdk.onCreate(null);
		sdk.onStart();
		sdk.onResume();
	}

	/** The last value that Lua received, which must be func's. */
	private JSONObject received(String func) throws Exception {
		// With nothing recorded, get(-1) throws, so a test also fails when no answer reached Lua.
		// Only the latest call is checked.
		String[] call = calls.get(calls.size() - 1);
		assertEquals(func, call[0]);
		return new JSONObject(call[1]);
	}

	@Test
	public void loginAnswersTheUserAndProductCode() throws Exception {
		// Login returns null, which CallSDK turns into "". Its answer is already recorded when
		// CallSDK returns, with no looper run.
		assertEquals("", SDKMgr.CallSDK("Login", "{}"));

		JSONObject res = received("LoginResult");
		assertEquals(0, res.getInt("code"));
		assertEquals("P1", res.getString("product_code"));
		assertFalse(res.getString("uid").isEmpty());
		assertFalse(res.getString("UserName").isEmpty());
		assertFalse(res.getString("token").isEmpty());
	}

	@Test
	public void loginFailsWhenTheConfigHasNoCode() throws Exception {
		// A second InitSDK replaces SDKMgr's only SDK, here with a config that has no code, so
		// Login answers code 1 with a message.
		start("{\"key\": \"K1\"}");
		SDKMgr.CallSDK("Login", "{}");

		JSONObject res = received("LoginResult");
		assertEquals(1, res.getInt("code"));
		assertFalse(res.getString("msg").isEmpty());
	}

	@Test
	public void aSecondLoginSwitchesAccount() throws Exception {
		SDKMgr.CallSDK("Login", "{}");
		String first = received("LoginResult").getString("uid");
		// Logging in again while signed in answers SwitchAccountResult with a different uid, not
		// LoginResult.
		SDKMgr.CallSDK("Login", "{}");

		JSONObject res = received("SwitchAccountResult");
		assertEquals(0, res.getInt("code"));
		assertEquals("P1", res.getString("product_code"));
		assertNotEquals(first, res.getString("uid"));
	}

	@Test
	public void logoutSucceedsOnlyWhenSignedIn() throws Exception {
		SDKMgr.CallSDK("Login", "{}");
		SDKMgr.CallSDK("Logout", "{}");
		assertEquals(0, received("LogoutResult").getInt("code"));

		// A logout while already signed out answers code 1 with a message.
		SDKMgr.CallSDK("Logout", "{}");
		JSONObject res = received("LogoutResult");
		assertEquals(1, res.getInt("code"));
		assertFalse(res.getString("msg").isEmpty());
	}

	@Test
	public void payHandsTheOrderAndRoleOnAndAnswersUnpaid() throws Exception {
		// cpOrderID, count and totalPrice become the order's CpOrderID, Count and Amount, and
		// RoleCreateTime goes to the role. The answer is code 1 because the billing Payment shown
		// here always reports failure.
		SDKMgr.CallSDK("Pay", "{\"cpOrderID\": \"o-1\", \"count\": 2, \"totalPrice\": 12.5,"
				+ " \"RoleCreateTime\": \"1700000000\"}");

		assertEquals(1, received("PayResult").getInt("code"));
		assertEquals("o-1", Payment.getInstance().getOrderInfo().getCpOrderID());
		assertEquals(2, Payment.getInstance().getOrderInfo().getCount());
		assertEquals(12.5, Payment.getInstance().getOrderInfo().getAmount(), 0);
		assertEquals("1700000000", Payment.getInstance().getGameRoleInfo().getRoleCreateTime());
	}

	@Test
	public void submitExtraDataHandsTheRoleOn() throws Exception {
		// The Lua key is spelled creatTime and becomes RoleCreateTime. partyId becomes the
		// PartyId, and type true marks a created role. Nothing is sent to Lua.
		assertEquals("", SDKMgr.CallSDK("SubmitExtraData",
				"{\"creatTime\": \"1700000000\", \"partyId\": \"g7\", \"type\": true}"));

		GameRoleInfo role = User.getInstance().getGameRoleInfo();
		assertEquals("1700000000", role.getRoleCreateTime());
		assertEquals("g7", role.getPartyId());
		assertTrue(User.getInstance().isCreateRole());
		assertTrue(calls.isEmpty());
	}

	@Test
	public void exitAnswersExitResult() throws Exception {
		SDKMgr.CallSDK("Exit", "{}");

		assertEquals(0, received("ExitResult").getInt("code"));
	}

	@Test
	public void queriesReturnTheirJson() throws Exception {
		// Queries return their JSON directly instead of calling Lua. The strings are compared
		// exactly, so key order and formatting count.
		assertEquals("{\"ret\":false}", SDKMgr.CallSDK("IsShowExitDialog", "{}"));
		assertEquals("{\"channel\":\"1\",\"parent_channel\":\"0\"}", SDKMgr.CallSDK("GetChannelType", "{}"));
	}

	@Test(expected = NoSuchMethodException.class)
	public void aNameWithNoMethodThrows() throws Exception {
		// getMethod finds no Share(JSONObject) method, and CallSDK passes its
		// NoSuchMethodException out unwrapped.
		SDKMgr.CallSDK("Share", "{}");
	}
}
