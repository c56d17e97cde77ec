/*
 * Connects the host app to the QuickSDK channel SDK through static methods: initialization, login,
 * logout, account switching, payment, role-data reporting, exit, and forwarding of Activity
 * lifecycle calls. SDK results are written as string extras (with a "flag" naming the event) onto
 * an Intent that is sent to MyRemoteService with startService. Static fields hold shared state:
 * the init listener, the init status, the last Activity, and the last reported role data.
 * submitData fills the role data, and paySDK reuses it. initSDK, loginSDK, doSdkQuit or exit must
 * have set mAct before submitData or the exit notifier runs.
 */
package com.pridebex.agent.othersdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.pridebex.agent.aidl.CallBackListener;
import com.pridebex.agent.aidl.MyRemoteService;
import com.pridebex.agent.sdk.ChargeActivity;
import com.pridebex.agent.sdk.MyApplication;
import com.pridebex.agent.tools.FilesTool;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

public class quickSDK {

	/**
	 * Init listener set by InitLaunch. It receives 0 on init success and 1 on failure, always with
	 * true as the second argument.
	 */
	private static CallBackListener mcallback;
	/**
	 * Initialized when the class loads, from MyApplication.context, so that context must exist
	 * before this class is first used. Only the "accountserver" key is read, to build the login
	 * "server" extra.
	 */
	static SharedPreferences sharedPreferences = MyApplication.context
			.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
	/**
	 * Set to true on init success, before the listener is called, so it stays true even if no
	 * listener is registered yet.
	 */
	private static boolean isquickInitSuc = false;
	/**
	 * Becomes true only after the success callback returned normally. InitLaunch uses it to avoid
	 * reporting success twice.
	 */
	private static boolean iscallback = false;
	/**
	 * The most recent Activity given to initSDK, loginSDK, doSdkQuit or exit. The exit notifier
	 * finishes it and submitData posts to its UI thread.
	 */
	private static Activity mAct;
	/**
	 * Product credentials passed to Sdk.init in initSDK.
	 */
	private static String productCode = "YOUR_QUICKSDK_PRODUCT_CODE";
	private static String productKey = "YOUR_QUICKSDK_PRODUCT_KEY";
	/**
	 * Role fields hold these defaults until submitData overwrites them. paySDK sends their current
	 * values with every order.
	 */
	private static String rolelevel = "1";
	private static String roleId = "";
	private static String roleName = "无";
	private static String zoneId = "0";
	private static String zoneName = "无";
	private static String balance = "0";
	private static String vip = "0";
	private static String partyName = "无帮派";
	private static String roleSex = "无";

	/**
	 * Stores the listener and replays a success that happened before any listener could take it. A
	 * failure is not replayed. If init has not finished, nothing is sent here and the init
	 * notifier reports to this listener later.
	 */
	public static void InitLaunch(Activity mact, boolean isEnterFirst,
								  CallBackListener callback) {
		mcallback = callback;
		if (isquickInitSuc) {
			if (!iscallback) {
				mcallback.callback(0, true);
			}
		}
	}

	public static void applicationOnCreate(Application application) {
		// The channel type is printed and stored as its decimal string through
		// FilesTool.setchannel.
		int quicktype = Extend.getInstance().getChannelType();
		System.out.println("quicktype--->" + quicktype);
		FilesTool.setchannel(quicktype + "");
	}

	/**
	 * Called only after a login success. On the UI thread, and only if function 105 is supported,
	 * it asks for user extension info. The result is the first element of the callback arguments,
	 * as a JSONObject. A missing key throws JSONException, which is swallowed, so nothing is
	 * printed in that case.
	 */
	private static void callFunction(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Extend extend = Extend.getInstance();
				// 105: user extension info (age / real-name status)
				if (extend
						.isFunctionSupported(105)) {
					extend.callFunctionWithParamsCallBack(activity,
							105,
							new BaseCallBack() {
								@Override
								public void onSuccess(Object... object) {
									if (object != null && object.length > 0) {
										JSONObject result = (JSONObject) object[0];
										try {
											String uid = result
													.getString("uid");
											int age = result
													.getInt("age");
											boolean realName = result
													.getBoolean("realName");
											boolean resumeGame = result
													.getBoolean("resumeGame");
											String others = result
													.getString("other");
											System.out.println("age--" + age
													+ "\n" + "realName--"
													+ realName + "\n"
													+ "resumeGame--"
													+ resumeGame);
										} catch (JSONException e) {
										}
									}
								}

								@Override
								public void onFailed(Object... object) {
								}
							});
				}

			}
		});
	}

	/**
	 * Uses the SDK's own exit dialog when the SDK reports it has one; the exit notifier then
	 * finishes the Activity and ends the process. Otherwise it shows a local confirm dialog, and
	 * its negative button only closes the dialog.
	 */
	public static void doSdkQuit(final Activity act,
								 final ExitCallBack exitCallBack) {
		mAct = act;
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (QuickSDK.getInstance().isShowExitDialog()) {
					Sdk.getInstance().exit(act);
				} else {

					new AlertDialog.Builder(act)
							.setTitle("退出")
							.setMessage("是否退出游戏?")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Finish first, then let the SDK exit, then end the
											// process with System.exit(0). Nothing queued after
											// this runs.
											act.finish();
											Sdk.getInstance().exit(act);
											System.exit(0);
										}
									}).setNegativeButton("取消", null)
							.show();
				}
			}
		});

	}

	/**
	 * Same exit flow as doSdkQuit, without a callback argument.
	 */
	public static void exit(final Activity act) {
		mAct = act;
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				boolean showSDKExitDialog = QuickSDK.getInstance()
						.isShowExitDialog();
				if (showSDKExitDialog) {
					Sdk.getInstance().exit(act);
				} else {
					new AlertDialog.Builder(act)
							.setTitle("退出")
							.setMessage("是否退出游戏?")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											act.finish();
											Sdk.getInstance().exit(act);
											System.exit(0);
										}
									}).setNegativeButton("取消", null)
							.show();
				}

			}

		});

	}

	public static void initSDK(final Activity act) {
		mAct = act;
		// The notifiers are registered before init starts so that its result reaches them.
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

			@Override
			public void onFailed(String message, String trace) {
				try {
					// A null listener throws NullPointerException, which is caught, so the failure
					// is lost for that listener.
					mcallback.callback(1, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSuccess() {
				try {
					// This flag is set before the call, and iscallback only after it, so a missing
					// listener still leaves the success to be replayed by InitLaunch.
					isquickInitSuc = true;
					mcallback.callback(0, true);
					iscallback = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

			@Override
			public void onFailed(String message, String trace) {

			}

			@Override
			public void onSuccess() {
				// Uses mAct, the last Activity stored by any of the entry methods, not necessarily
				// the one passed to initSDK.
				mAct.finish();
				System.exit(0);
			}

		});
		// runOnUiThread runs the action at once when called on the UI thread, so init then
		// precedes onCreate. From another thread, the order depends on the UI queue.
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Sdk.getInstance().init(act, productCode, productKey);
			}
		});
		Sdk.getInstance().onCreate(act);
	}

	/**
	 * The extras bundle is taken once, and the Intent is retargeted at MyRemoteService. Every
	 * notifier below writes into this same bundle and Intent, so keys that a later event does not
	 * rewrite stay in place (for example, "username" after a logout). Each call replaces the
	 * previous notifiers.
	 */
	public static void loginSDK(final Activity act, final Intent intent) {
		mAct = act;
		final Bundle locBundle = intent.getExtras();
		intent.setClass(act, MyRemoteService.class);
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

			@Override
			public void onCancel() {
				// Cancel and failure both report flag "login" with session and account "0" and
				// status "1". custominfo is copied from the "callBackData" extra.
				locBundle.putString("flag", "login");
				locBundle.putString("sessionid", "0");
				locBundle.putString("accountid", "0");
				locBundle.putString("status", "1");
				locBundle.putString("custominfo", intent.getExtras()
						.getString("callBackData"));
				intent.putExtras(locBundle);
				act.startService(intent);
			}

			@Override
			public void onFailed(String message, String trace) {
				System.out.println("onFailed--" + message + "--" + trace);
				locBundle.putString("flag", "login");
				locBundle.putString("sessionid", "0");
				locBundle.putString("accountid", "0");
				locBundle.putString("status", "1");
				locBundle.putString("custominfo", intent.getExtras()
						.getString("callBackData"));
				intent.putExtras(locBundle);
				act.startService(intent);
			}

			@Override
			public void onSuccess(final UserInfo info) {
				// On success, username is the channel type, a bar, and the UID: channel 9 with UID
				// "abc" gives "9|abc". The server is the stored accountserver value plus
				// "gameparam=othersdkloginvalid", or just that suffix when nothing is stored.
				String custominfo = locBundle.getString("callBackData");
				int channelType = Extend.getInstance().getChannelType();
				locBundle.putString("flag", "gamelogin");
				locBundle.putString("username",
						channelType + "|" + info.getUID());
				locBundle.putString("sessionid", info.getToken());
				locBundle.putString("callBackData", custominfo);
				locBundle.putString("server", sharedPreferences.getString(
						"accountserver", "") + "gameparam=othersdkloginvalid");
				intent.putExtras(locBundle);
				act.startService(intent);
				// The extension-info query runs only after the login result has been sent to the
				// service.
				callFunction(act);
			}

		});

		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

			@Override
			public void onFailed(String message, String trace) {

			}

			@Override
			public void onSuccess() {
				// Status "2" separates a logout from a cancelled or failed login, which use "1".
				locBundle.putString("flag", "login");
				locBundle.putString("sessionid", "0");
				locBundle.putString("accountid", "0");
				locBundle.putString("status", "2");
				locBundle.putString("custominfo", intent.getExtras()
						.getString("callBackData"));
				intent.putExtras(locBundle);
				act.startService(intent);
			}

		});

		QuickSDK.getInstance().setSwitchAccountNotifier(
				new SwitchAccountNotifier() {
					@Override
					public void onSuccess(final UserInfo info) {
						// 切换账号成功回调
						locBundle.putString("flag", "login");
						locBundle.putString("sessionid", "0");
						locBundle.putString("accountid", "0");
						locBundle.putString("status", "2");
						locBundle.putString("custominfo", intent.getExtras()
								.getString("callBackData"));
						intent.putExtras(locBundle);
						act.startService(intent);

						// The switch is reported as a logout first and then, 1500 ms later on a
						// Timer thread, as a login with the new account. This keeps the two
						// service starts apart. The Timer is cancelled after its one task, so its
						// thread ends.
						final Timer timer = new Timer();

						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								// Repeats the login-success extras, but on the Timer thread and
								// without the extension-info query.
								String custominfo = locBundle
										.getString("callBackData");
								int channelType = Extend.getInstance()
										.getChannelType();
								locBundle.putString("flag", "gamelogin");
								locBundle.putString("username", channelType
										+ "|" + info.getUID());
								locBundle.putString("sessionid",
										info.getToken());
								locBundle.putString("callBackData", custominfo);
								locBundle.putString(
										"server",
										sharedPreferences.getString(
												"accountserver", "")
												+ "gameparam=othersdkloginvalid");
								intent.putExtras(locBundle);
								act.startService(intent);
								timer.cancel();
							}
						}, 1500);

					}

					@Override
					public void onFailed(String message, String trace) {

					}

					@Override
					public void onCancel() {

					}

				});

		// Login starts only after all notifiers are set, so its outcome reaches the ones
		// registered above.
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				User.getInstance().login(act);

			}
		});
	}

	/**
	 * The lifecycle methods below only forward to Sdk, so the host Activity must call each one
	 * from its matching callback.
	 */
	public static void onActivityResult(Activity act, int requestCode,
										int resultCode, Intent intent) {
		Sdk.getInstance().onActivityResult(act, requestCode, resultCode, intent);

	}

	public static void onDestroy(Activity act) {
		Sdk.getInstance().onDestroy(act);
	}

	public static void onNewIntent(Activity act, Intent intent) {
		// Only the Intent is forwarded; the Activity argument is not passed on.
		Sdk.getInstance().onNewIntent(intent);
	}

	public static void onPause(Activity act) {
		Sdk.getInstance().onPause(act);
	}

	public static void onRestart(Activity act) {
		Sdk.getInstance().onRestart(act);
	}

	public static void onResume(Activity act) {
		Sdk.getInstance().onResume(act);
	}

	public static void onStart(Activity act) {
		Sdk.getInstance().onStart(act);
	}

	public static void onStop(Activity act) {
		Sdk.getInstance().onStop(act);
	}

	public static void paySDK(final Activity act, final Intent intent,
							  final String productorderid, final String productprice,
							  final String productcode, String productcount,
							  final String productname) {
		// A count of "0" sends the unchanged Intent to ChargeActivity, and the SDK is not called
		// at all.
		if ("0".equals(productcount)) {
			intent.setClass(act, ChargeActivity.class);
			act.startActivity(intent);
		} else {
			intent.setClass(act, MyRemoteService.class);
			final Bundle bundle = intent.getExtras();

			// A missing "desc" extra makes the contains check below throw NullPointerException
			// before pay is reached.
			String desc = bundle.getString("desc");
			// Stays 0.0 when the account extra is missing or not a number, and that amount is then
			// sent to the SDK.
			double amount = 0.0;
			try {
				amount = Double.parseDouble(bundle.getString("account"));
			} catch (NumberFormatException | NullPointerException e1) {
				e1.printStackTrace();
			}
			// Registered before pay starts, replacing any notifier from an earlier order.
			QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

				@Override
				public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
					// Success reuses the original extras, with only the flag changed to
					// "sec_confirmation".
					bundle.putString("flag", "sec_confirmation");
					intent.putExtras(bundle);
					act.startService(intent);
				}

				@Override
				public void onCancel(String cpOrderID) {
					// Cancel and failure send a fresh Intent with a new bundle (this local intent
					// hides the outer one). It holds flag "pay", status "1", and the description,
					// amount, callback data and merchant order copied from the original extras.
					Intent intent = new Intent();
					intent.setClass(act, MyRemoteService.class);
					Bundle locBundle = new Bundle();
					locBundle.putString("flag", "pay");
					locBundle.putString("msg", bundle.getString("desc"));
					locBundle.putString("sum", bundle.getString("account"));
					locBundle.putString("chargetype", "pay");
					locBundle.putString("custominfo",
							bundle.getString("callBackData"));
					locBundle.putString("customorderid",
							bundle.getString("merchantsOrder"));
					locBundle.putString("status", "1");
					intent.putExtras(locBundle);
					act.startService(intent);
				}

				@Override
				public void onFailed(String cpOrderID, String message, String trace) {
					Intent intent = new Intent();
					intent.setClass(act, MyRemoteService.class);
					Bundle locBundle = new Bundle();
					locBundle.putString("flag", "pay");
					locBundle.putString("msg", bundle.getString("desc"));
					locBundle.putString("sum", bundle.getString("account"));
					locBundle.putString("chargetype", "pay");
					locBundle.putString("custominfo",
							bundle.getString("callBackData"));
					locBundle.putString("customorderid",
							bundle.getString("merchantsOrder"));
					locBundle.putString("status", "1");
					intent.putExtras(locBundle);
					act.startService(intent);
				}

			});

			// Role data comes from the last submitData, or from the defaults if it never ran. The
			// role gender is not sent with orders.
			GameRoleInfo roleInfo = new GameRoleInfo();
			roleInfo.setServerID(zoneId);
			roleInfo.setServerName(zoneName);
			roleInfo.setGameRoleName(roleName);
			roleInfo.setGameRoleID(roleId);
			roleInfo.setGameUserLevel(rolelevel);
			roleInfo.setVipLevel(vip);
			roleInfo.setGameBalance(balance);
			roleInfo.setPartyName(partyName);

			final OrderInfo orderInfo = new OrderInfo();
			orderInfo.setCpOrderID(productorderid);
			orderInfo.setGoodsName(desc);
			orderInfo.setGoodsDesc(desc);
			// Start with a count of 1; the check below may replace it.
			orderInfo.setCount(1);

			// Only descriptions of at most two characters that contain neither checked character
			// reach the amount-based count. For example, a one-character description with an
			// amount of 30 gives a count of 300.
			if (desc.contains("礼") || desc.contains("卡")
					|| desc.length() > 2) {
				orderInfo.setCount(1);
			} else {
				// An amount of 6.5 gives a count of 65.
				orderInfo.setCount((int) (amount * 10));
			}

			orderInfo.setAmount(amount);
			orderInfo.setGoodsID(productcode);
			// The game's order ID is also sent as the extras parameters, and the SDK passes it
			// back in the pay callbacks.
			orderInfo.setExtrasParams(productorderid);
			Payment.getInstance().pay(act, orderInfo, roleInfo);
		}
	}

	public static void submitData(final String result) {
		// Throws NullPointerException if mAct was never set. Parsing and reporting run on the UI
		// thread.
		mAct.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonObject;
				// These locals are reset on every call, unlike the static role fields. The
				// creation time defaults to the current Unix time in seconds.
				String professionId = "0", profession = "无", gameRolePower = "0", partyId = "0", partyRoleId = "0", partyRoleName = "无", friendList = "无", roleCreateTime = (System
						.currentTimeMillis() / 1000) + "";
				String scenevalue = null;

				try {
					jsonObject = new JSONObject(result);
					// playerLevel, playerId, playerName, serverId and serverName are required. If
					// one is missing, the outer catch skips everything after it, so earlier fields
					// keep their new values, later ones keep their old values, and scenevalue
					// stays null.
					rolelevel = jsonObject.getString("playerLevel");
					// An empty or "0" level becomes "1".
					rolelevel = ("".equals(rolelevel) || "0".equals(rolelevel)) ? "1"
							: rolelevel;
					roleId = jsonObject.getString("playerId");
					roleName = jsonObject.getString("playerName");
					zoneId = jsonObject.getString("serverId");
					zoneId = "".equals(zoneId) ? "0" : zoneId;
					zoneName = jsonObject.getString("serverName");
					try {
						balance = jsonObject.getString("ingot");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// This check runs after the try, so a missing "ingot" keeps the previous
					// balance and an empty one becomes "0".
					balance = "".equals(balance) ? "0" : balance;

					try {
						vip = jsonObject.getString("vipLevel");
					} catch (Exception e) {
						e.printStackTrace();
					}
					vip = "".equals(vip) ? "0" : vip;

					try {
						partyName = jsonObject.getString("factionName");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// An empty or "0" faction name is replaced with the same default text used at
					// startup.
					partyName = "".equals(partyName) || "0".equals(partyName) ? "无"
							: partyName;

					try {
						professionId = jsonObject.getString("professionid");
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						profession = jsonObject.getString("profession");
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						gameRolePower = jsonObject.getString("power");
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						partyId = jsonObject.getString("partyid");
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						partyRoleId = jsonObject.getString("partyroleid");
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						partyRoleName = jsonObject.getString("partyrolename");
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						friendList = jsonObject.getString("friendlist");
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						roleSex = jsonObject.getString("roleSex");
						// "0" maps to 男 and "1" to 女; anything else becomes 无. Without roleSex
						// the stored value stays.
						roleSex = (roleSex.equals("0") ? "男"
								: (roleSex.equals("1") ? "女" : "无"));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// A missing roleCTime keeps the current-time default.
						roleCreateTime = jsonObject.getString("roleCTime");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// sceneValue is read last and is required; if it is missing, scenevalue stays
					// null.
					scenevalue = jsonObject.getString("sceneValue");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				GameRoleInfo roleInfo = new GameRoleInfo();

				roleInfo.setServerID(zoneId);
				roleInfo.setServerName(zoneName);
				roleInfo.setGameRoleName(roleName);
				roleInfo.setGameRoleID(roleId);
				roleInfo.setGameBalance(balance);
				roleInfo.setVipLevel(vip);
				roleInfo.setGameUserLevel(rolelevel);
				roleInfo.setPartyName(partyName);
				roleInfo.setRoleCreateTime(roleCreateTime);

				roleInfo.setPartyId(partyId);

				roleInfo.setGameRoleGender(roleSex);
				roleInfo.setGameRolePower(gameRolePower);
				roleInfo.setPartyRoleId(partyRoleId);
				roleInfo.setPartyRoleName(partyRoleName);
				roleInfo.setProfessionId(professionId);
				roleInfo.setProfession(profession);
				roleInfo.setFriendlist(friendList);

				// A null, "0" or "2" scene reports with false, and "1" reports with true. Any
				// other value, such as "3", reports nothing, although the static fields were
				// already updated.
				if (scenevalue == null || "0".equals(scenevalue) || "2".equals(scenevalue)) {
					User.getInstance().setGameRoleInfo(mAct, roleInfo, false);
				} else if ("1".equals(scenevalue)) {
					User.getInstance().setGameRoleInfo(mAct, roleInfo, true);
				}
			}
		});
	}

}
