/* Stand-in for the QuickSDK channel SDK, written from quickSDK's calls alone. */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Init and exit; the lifecycle calls only note their names, for a test to read. */
public class Sdk {

	private static final Sdk instance = new Sdk();
	private final List<String> lifecycleCalls = new ArrayList<>();

	public static Sdk getInstance() {
		return instance;
	}

	public void init(Activity activity, String productCode, String productKey) {
		if (productCode.isEmpty() || productKey.isEmpty()) {
			QuickSDK.getInstance().initNotifier.onFailed("productCode or productKey is empty", "");
		} else {
			QuickSDK.getInstance().initNotifier.onSuccess();
		}
	}

	public void exit(Activity activity) {
		QuickSDK.getInstance().exitNotifier.onSuccess();
	}

	public List<String> getLifecycleCalls() {
		return lifecycleCalls;
	}

	/**
	 * Unlike the QuickSDK Sdk, whose lifecycle methods pass each call on to the channel, these
	 * only append their name; the list keeps growing until a caller clears it.
	 */
	public void onCreate(Activity activity) {
		lifecycleCalls.add("onCreate");
	}

	public void onStart(Activity activity) {
		lifecycleCalls.add("onStart");
	}

	public void onRestart(Activity activity) {
		lifecycleCalls.add("onRestart");
	}

	public void onResume(Activity activity) {
		lifecycleCalls.add("onResume");
	}

	public void onPause(Activity activity) {
		lifecycleCalls.add("onPause");
	}

	public void onStop(Activity activity) {
		lifecycleCalls.add("onStop");
	}

	public void onDestroy(Activity activity) {
		lifecycleCalls.add("onDestroy");
	}

	public void onNewIntent(Intent intent) {
		lifecycleCalls.add("onNewIntent");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		lifecycleCalls.add("onActivityResult");
	}
}
