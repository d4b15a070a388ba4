/*
 * Bridges a channel SDK to a Lua game layer through the SDKBase hooks. onCreate registers one
 * notifier per SDK event and then initialises the SDK with the code and key read from sdk_config.
 * Login, Logout, Exit, Pay and SubmitExtraData only start an SDK operation and return null. Each
 * outcome later reaches Lua through CallLua as a JSON object whose "code" is 0 for success, 1 for
 * failure and 2 for cancel. IsShowExitDialog and GetChannelType answer at once, and the lifecycle
 * overrides from onStart onward call super and then pass the same event to the SDK.
 */
package com.beltavo.sdk.SDKMgr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKSQDF2Android extends SDKBase {

	/**
	 * Set from sdk_config's "code" in onCreate, where a missing key gives an empty string, and
	 * copied into every successful login and account-switch result sent to Lua.
	 */
	protected String product_code;
	/**
	 * Set from sdk_config's "key" in onCreate and used only to initialise the SDK.
	 */
	protected String product_key;
	
	/**
	 * Adds nothing to the base initialisation; the SDK itself is initialised later, in onCreate.
	 */
	@Override
	public void InitSDK(String name, JSONObject params, Activity acti) throws Exception{
		super.InitSDK(name, params, acti);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Orientation and all notifiers are set before init is called, so the SDK already has its
		// callbacks when init runs.
		QuickSDK.getInstance().setIsLandScape(false); // true为横屏，false为竖屏
		//SDK提供Notifier添加方法
		InitSDKNotifiers();

		// optString returns an empty string for a missing key, so a config without "code" or "key"
		// still reaches init.
		product_code = sdk_config.optString("code");
		product_key = sdk_config.optString("key");
		
		//SDK提供初始化方法
		Sdk.getInstance().init(activity, product_code, product_key);
		// The SDK's own onCreate is forwarded only after init, using the same stored activity.
		Sdk.getInstance().onCreate(activity);
	}
	
	/**
	 * Chains one notifier per event on the QuickSDK singleton. Each callback builds a fresh
	 * JSONObject and hands it to CallLua under a fixed event name, so the Lua side must listen for
	 * LoginResult, LogoutResult, SwitchAccountResult, PayResult and ExitResult.
	 */
	private void InitSDKNotifiers(){
		
		// Init outcomes are not reported to Lua, because both callbacks are empty.
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailed(String message, String trace) {
			}
		}).setLoginNotifier(new LoginNotifier() {

			// A null userInfo sends nothing, so Lua then gets no LoginResult for that attempt;
			// otherwise the payload looks like {"uid":…, "UserName":…, "token":…,
			// "product_code":…, "code":0}.
			@Override
			public void onSuccess(UserInfo userInfo) {
				// 登陆成功回调
				if (userInfo != null) {
					JSONObject res = new JSONObject();
					// A put that throws is only logged, and the partly filled object is still sent
					// to Lua.
					try {
						res.put("uid", userInfo.getUID());
						res.put("UserName", userInfo.getUserName());
						res.put("token", userInfo.getToken());
						res.put("product_code", product_code);
						res.put("code", 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					CallLua("LoginResult", res);
				}
			}

			// Sends code 1 plus the SDK message; the trace argument is not passed on.
			@Override
			public void onFailed(String message, String trace) {
				// 登陆失败回调

				//code=0，代表登陆成功
				//非0代表失败

				JSONObject res = new JSONObject();
				try {
					res.put("code", 1);
					res.put("msg", message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CallLua("LoginResult", res);
			}

			// Sends only code 2, with no message.
			@Override
			public void onCancel() {
				// 登陆取消回调

				JSONObject res = new JSONObject();
				try {
					res.put("code", 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CallLua("LoginResult", res);
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			// Logout results follow the same scheme: code 0 on success, or code 1 with the SDK
			// message on failure.
			@Override
			public void onSuccess() {
				JSONObject res = new JSONObject();
				try {
					res.put("code", 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CallLua("LogoutResult", res);
			}

			@Override
			public void onFailed(String message, String trace) {
				JSONObject res = new JSONObject();
				try {
					res.put("code", 1);
					res.put("msg", message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CallLua("LogoutResult", res);
			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {

			// Uses the same shape as a login success, so Lua can treat a switched account like a
			// new login; a null userInfo again sends nothing.
			@Override
			public void onSuccess(UserInfo userInfo) {
				// 切换账号成功，可从userinfo中获取切换后的账号信息
				if (userInfo != null) {
					// 账户信息
					JSONObject res = new JSONObject();
					try {
						res.put("uid", userInfo.getUID());
						res.put("UserName", userInfo.getUserName());
						res.put("token", userInfo.getToken());
						res.put("product_code", product_code);
						res.put("code", 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					CallLua("SwitchAccountResult", res);
				}
			}

			@Override
			public void onFailed(String message, String trace) {
				// 切换账号失败
				JSONObject res = new JSONObject();
				try {
					res.put("code", 1);
					res.put("msg", message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CallLua("SwitchAccountResult", res);
			}

			@Override
			public void onCancel() {
				// 切换账号操作取消
				JSONObject res = new JSONObject();
				try {
					res.put("code", 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CallLua("SwitchAccountResult", res);
			}
		}).setPayNotifier(new PayNotifier() {
			// Pay results carry only the code; orderID, info, message and trace are not passed to
			// Lua, so Lua cannot tell orders apart from this event alone.
			@Override
			public void onSuccess(String orderID, String info, String trace) {
				// 支付成功回调
				
				JSONObject res = new JSONObject();
				try {
					res.put("code", 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CallLua("PayResult", res);
			}

			@Override
			public void onCancel(String orderID) {
				// 支付取消回调
				
				JSONObject res = new JSONObject();
				try {
					res.put("code", 2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CallLua("PayResult", res);
			}

			@Override
			public void onFailed(String orderID, String message, String trace) {
				// 支付失败回调
				
				JSONObject res = new JSONObject();
				try {
					res.put("code", 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CallLua("PayResult", res);
			}
		}).setExitNotifier(new ExitNotifier() {
			// Exit reports code 0 or 1 with no message.
			@Override
			public void onSuccess() {
				JSONObject res = new JSONObject();
				try {
					res.put("code", 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CallLua("ExitResult", res);
			}

			@Override
			public void onFailed(String message, String trace) {
				JSONObject res = new JSONObject();
				try {
					res.put("code", 1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CallLua("ExitResult", res);
			}
		});
	}
	
	/**
	 * 判断渠道是否有退出界面
	 */
	public JSONObject IsShowExitDialog(JSONObject param) throws JSONException {
		// Returns at once with {"ret": <result of QuickSDK.isShowExitDialog>}; the param argument
		// is not read.
		JSONObject res = new JSONObject();
		boolean ret = QuickSDK.getInstance().isShowExitDialog();
		try {
			res.put("ret", ret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * 登陆
	 */
	public JSONObject Login(JSONObject param) throws JSONException {

		// Starts login on the stored activity. The outcome arrives only through the LoginResult
		// callback, so the null return carries no status.
		User.getInstance().login(activity);

		return null;
	}

	/**
	 * 登出
	 */
	public JSONObject Logout(JSONObject param) throws JSONException{
		// The outcome comes back as LogoutResult.
		User.getInstance().logout(activity);
		return null;
	}

	/**
	 * SDK退出游戏
	 */
	public JSONObject Exit(JSONObject param) throws JSONException{
		// The outcome comes back as ExitResult.
		Sdk.getInstance().exit(activity);
		return null;
	}

	/**
	 * 支付
	 */
	public JSONObject Pay(JSONObject param) throws JSONException{

		// Every missing string key becomes an empty string. The role creation time is read from
		// "RoleCreateTime" here but from "creatTime" in SubmitExtraData, so Lua must use a
		// different key for each call.
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(param.optString("serverId"));
		gameRoleInfo.setServerName(param.optString("serverName"));
		gameRoleInfo.setGameRoleName(param.optString("gameRoleName"));
		gameRoleInfo.setGameRoleID(param.optString("gameRoleID"));
		gameRoleInfo.setGameUserLevel(param.optString("gameUserLevel"));
		gameRoleInfo.setVipLevel(param.optString("vipLevel"));
		gameRoleInfo.setGameBalance(param.optString("gameUserBalance"));
		gameRoleInfo.setPartyName(param.optString("partyName"));
		gameRoleInfo.setRoleCreateTime(param.optString("RoleCreateTime"));
		
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCpOrderID(param.optString("cpOrderID"));
		orderInfo.setGoodsName(param.optString("productName"));
		// A missing "count" becomes 0.
		orderInfo.setCount(param.optInt("count"));

		// A numeric string such as "6.00" is parsed to 6.0, while a missing "totalPrice" gives
		// NaN, which is passed to the SDK as it is.
		orderInfo.setAmount(param.optDouble("totalPrice"));
		orderInfo.setGoodsID(param.optString("goodsID"));
		orderInfo.setGoodsDesc(param.optString("GoodsDesc"));
		orderInfo.setExtrasParams(param.optString("extrasParams"));
		
		// 支付接口
		Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);

		// The payment outcome comes back as PayResult.
		return null;
	}

	/**
	 * 提交角色数据
	 */
	public JSONObject SubmitExtraData(JSONObject param) throws JSONException{

		// Sends more role fields than Pay does, adding party, gender, power, profession and
		// friend-list data.
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(param.optString("serverId"));
		gameRoleInfo.setServerName(param.optString("serverName"));
		gameRoleInfo.setGameRoleName(param.optString("gameRoleName"));
		gameRoleInfo.setGameRoleID(param.optString("gameRoleID"));
		gameRoleInfo.setGameBalance(param.optString("gameUserBalance"));
		gameRoleInfo.setVipLevel(param.optString("vipLevel"));
		gameRoleInfo.setGameUserLevel(param.optString("gameUserLevel"));
		gameRoleInfo.setPartyName(param.optString("partyName"));
		gameRoleInfo.setRoleCreateTime(param.optString("creatTime"));
		
		gameRoleInfo.setPartyId(param.optString("partyId"));
		gameRoleInfo.setGameRoleGender(param.optString("gameRoleGender"));
		gameRoleInfo.setGameRolePower(param.optString("GameRolePower"));
		gameRoleInfo.setPartyRoleId(param.optString("PartyRoleId"));
		gameRoleInfo.setPartyRoleName(param.optString("PartyRoleName"));
		gameRoleInfo.setProfessionId(param.optString("ProfessionId"));
		gameRoleInfo.setProfession(param.optString("Profession"));
		gameRoleInfo.setFriendlist(param.optString("Friendlist"));
		
		// A missing "type" gives false; optBoolean also accepts the string "true".
		boolean type = param.optBoolean("type");
		
		User.getInstance().setGameRoleInfo(activity, gameRoleInfo, type);
		
		return null;
	}

	/**
	 * 获取渠道号
	 */
	public JSONObject GetChannelType(JSONObject param) throws JSONException {
		JSONObject res = new JSONObject();
		try {
			// Returns {"channel":…, "parent_channel":…}. A null value from the SDK leaves that key
			// out, and if a put throws, the fields already written are still returned.
			String channelCode = Extend.getInstance().getChannelType();

			res.put("channel", channelCode);

			// 获取父渠道号
			String parentChannelCode = Extend.getInstance()
					.getParentChannelType();

			res.put("parent_channel", parentChannelCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * Each lifecycle override below calls super first, so the base class handles the event before
	 * the SDK sees it.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Sdk.getInstance().onStart(activity);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Sdk.getInstance().onRestart(activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		Sdk.getInstance().onPause(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		Sdk.getInstance().onResume(activity);
	}

	@Override
	public void onStop() {
		super.onStop();
		Sdk.getInstance().onStop(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Sdk.getInstance().onDestroy(activity);
	}
	
	/**
	 * The new intent is forwarded on its own, without the activity.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		// Request and response codes are passed through unfiltered, so the SDK sees the results of
		// every request, including the game's own.
		Sdk.getInstance().onActivityResult(activity, requestCode, responseCode, data);
	}
}
