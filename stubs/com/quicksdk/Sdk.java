/*
 * Stand-in for the channel SDK's (sign-in and billing) init, lifecycle and exit, not rebuilt.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class Sdk {
	private static final Sdk instance = new Sdk();

	/** Whether the last init got a product code and key. */
	boolean initialized;

	public static Sdk getInstance() {
		return instance;
	}

	public void init(Activity activity, String productCode, String productKey) {
		initialized = !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(productKey);
		if (initialized)
			QuickSDK.getInstance().initNotifier.onSuccess();
		else
			QuickSDK.getInstance().initNotifier.onFailed("product code or key is empty", "");
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void exit(Activity activity) {
		QuickSDK.getInstance().exitNotifier.onSuccess();
	}
}
