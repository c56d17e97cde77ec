/* Stand-in for the QuickSDK channel SDK, written from quickSDK's calls alone. */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/** Sign-in through a dialog with one account field; keeps the signed-in account and last role. */
public class User {

	private static final User instance = new User();
	private UserInfo signedIn;
	private GameRoleInfo roleInfo;
	private boolean isCreateRole;

	public static User getInstance() {
		return instance;
	}

	UserInfo getSignedIn() {
		return signedIn;
	}

	public void login(Activity activity) {
		final QuickSDK sdk = QuickSDK.getInstance();
		final EditText account = new EditText(activity);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("登录")
				.setView(account)
				.setPositiveButton("登录", (dialog, which) -> {
					String uid = account.getText().toString();
					if (uid.isEmpty()) {
						sdk.loginNotifier.onFailed("账号为空", "");
						return;
					}
					UserInfo before = signedIn;
					signedIn = new UserInfo(uid, UUID.randomUUID().toString());
					if (before == null || before.getUID().equals(uid)) {
						sdk.loginNotifier.onSuccess(signedIn);
					} else {
						sdk.switchAccountNotifier.onSuccess(signedIn);
					}
				})
				.setNegativeButton("取消", (dialog, which) -> sdk.loginNotifier.onCancel());
		if (signedIn != null) {
			builder.setNeutralButton("注销", (dialog, which) -> {
				signedIn = null;
				sdk.logoutNotifier.onSuccess();
			});
		}
		builder.show();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
		this.roleInfo = roleInfo;
		this.isCreateRole = isCreateRole;
	}

	public GameRoleInfo getGameRoleInfo() {
		return roleInfo;
	}

	public boolean isCreateRole() {
		return isCreateRole;
	}
}
