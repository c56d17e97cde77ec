/* Stand-in for the QuickSDK channel SDK, written from quickSDK's calls alone. */
package com.quicksdk;

public interface BaseCallBack {
	void onSuccess(Object... object);

	void onFailed(Object... object);
}
