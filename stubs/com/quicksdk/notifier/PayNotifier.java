/* Stand-in for the channel SDK's (sign-in and billing) notifier of this name. */
package com.quicksdk.notifier;

public interface PayNotifier {
	void onSuccess(String orderID, String info, String trace);

	void onCancel(String orderID);

	void onFailed(String orderID, String message, String trace);
}
