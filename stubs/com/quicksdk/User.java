/*
 * Stand-in for the channel SDK's sign-in, not rebuilt: it signs in local guests, each with its
 * own uid and a fresh token, and keeps the game role that it gets.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
	private static final User instance = new User();

	private int guests;
	private UserInfo userInfo;
	private GameRoleInfo gameRoleInfo;
	private boolean createRole;

	public static User getInstance() {
		return instance;
	}

	/** Signs in a new guest; one already signed in makes it a switch of account. */
	public void login(Activity activity) {
		QuickSDK quickSDK = QuickSDK.getInstance();
		if (!Sdk.getInstance().initialized) {
			quickSDK.loginNotifier.onFailed("the SDK is not initialized", "");
			return;
		}
		boolean switched = null != userInfo;
		guests++;
		userInfo = new UserInfo();
		userInfo.setUID("guest" + guests);
		userInfo.setUserName("Guest " + guests);
		userInfo.setToken(UUID.randomUUID().toString());
		if (switched)
			quickSDK.switchAccountNotifier.onSuccess(userInfo);
		else
			quickSDK.loginNotifier.onSuccess(userInfo);
	}

	public void logout(Activity activity) {
		if (null == userInfo) {
			QuickSDK.getInstance().logoutNotifier.onFailed("no user is signed in", "");
			return;
		}
		userInfo = null;
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean createRole) {
		this.gameRoleInfo = gameRoleInfo;
		this.createRole = createRole;
	}

	public GameRoleInfo getGameRoleInfo() { return gameRoleInfo; }
	public boolean isCreateRole() { return createRole; }
}
