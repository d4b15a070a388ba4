/*
 * Billing stand-in for the channel SDK, not rebuilt: it keeps the order and role and always
 * answers unpaid.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	private static final Payment instance = new Payment();

	private OrderInfo orderInfo;
	private GameRoleInfo gameRoleInfo;

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
		this.orderInfo = orderInfo;
		this.gameRoleInfo = gameRoleInfo;
		QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "billing is not available in this stand-in", "");
	}

	public OrderInfo getOrderInfo() { return orderInfo; }
	public GameRoleInfo getGameRoleInfo() { return gameRoleInfo; }
}
