/* Stand-in for the QuickSDK channel SDK, written from quickSDK's calls alone. */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

import java.util.UUID;

/** A pay dialog that answers unpaid, unless a test sets paid. */
public class Payment {

	private static final Payment instance = new Payment();
	/** Set only by tests. */
	public static boolean paid = false;

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, final OrderInfo order, GameRoleInfo roleInfo) {
		final PayNotifier notifier = QuickSDK.getInstance().payNotifier;
		new AlertDialog.Builder(activity).setTitle("支付")
				.setMessage(order.getGoodsName() + " x" + order.getCount() + "\n" + order.getAmount())
				.setPositiveButton("支付", (dialog, which) -> {
					if (paid) {
						notifier.onSuccess(UUID.randomUUID().toString(), order.getCpOrderID(),
								order.getExtrasParams());
					} else {
						notifier.onFailed(order.getCpOrderID(), "未支付", "");
					}
				})
				.setNegativeButton("取消", (dialog, which) -> notifier.onCancel(order.getCpOrderID()))
				.show();
	}
}
