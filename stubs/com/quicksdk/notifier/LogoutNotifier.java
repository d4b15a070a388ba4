/* Stand-in for the channel SDK's (sign-in and billing) notifier of this name. */
package com.quicksdk.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
