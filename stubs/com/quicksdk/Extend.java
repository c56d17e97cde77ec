/* Stand-in for the QuickSDK channel SDK, written from quickSDK's calls alone. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The channel's type and its extra functions; 105 answers the signed-in user's real-name info. */
public class Extend {

	private static final Extend instance = new Extend();
	private static final int CHANNEL_TYPE = 8;

	public static Extend getInstance() {
		return instance;
	}

	public int getChannelType() {
		return CHANNEL_TYPE;
	}

	public boolean isFunctionSupported(int functionType) {
		return functionType == 105;
	}

	public void callFunctionWithParamsCallBack(Activity activity, int functionType,
			BaseCallBack callBack) {
		UserInfo user = User.getInstance().getSignedIn();
		if (functionType != 105 || user == null) {
			callBack.onFailed("not signed in or not supported");
			return;
		}
		try {
			callBack.onSuccess(new JSONObject().put("uid", user.getUID()).put("age", 0)
					.put("realName", false).put("resumeGame", true).put("other", ""));
		} catch (JSONException e) {
			callBack.onFailed(e.getMessage());
		}
	}
}
