/*
 * Drives quickSDK end to end under Robolectric. Each test starts from the manifest's application
 * and a freshly set-up ExampleActivity, then acts through whichever AlertDialog was shown last.
 * nextResult reads what quickSDK reports as started MyRemoteService intents, in the order they
 * were started. The com.quicksdk singletons keep their state across tests, so startGame resets
 * Payment.paid and signs out any account left behind. setStatic reaches quickSDK's private statics
 * to force init into other states.
 */
package com.pridebex.agent.othersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pridebex.agent.aidl.MyRemoteService;
import com.pridebex.agent.example.ExampleActivity;
import com.pridebex.agent.sdk.ChargeActivity;
import com.pridebex.agent.sdk.MyApplication;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;

/** Every job from the real start: MyApplication from the manifest, the example activity as the game. */
@RunWith(RobolectricTestRunner.class)
public class QuickSDKTest {

	private Application app;
	private ActivityController<ExampleActivity> controller;
	private ExampleActivity game;

	@Before
	public void startGame() {
		// paid is static and one test sets it to true, so it is reset before every test.
		Payment.paid = false;
		app = RuntimeEnvironment.getApplication();
		// setup runs create, start and resume, so init has already reported and its listener has
		// opened the login dialog that dialog() returns.
		controller = Robolectric.buildActivity(ExampleActivity.class).setup();
		game = controller.get();
		// quickSDK and the stand-in are static: sign out an account that an earlier test left.
		if (dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility() == View.VISIBLE) {
			click(AlertDialog.BUTTON_NEUTRAL);
			// Reopens login so the test starts on a dialog without the sign-out button; clearing
			// started services drops the status 2 sign-out result so nextResult never sees it.
			quickSDK.loginSDK(game, new Intent().putExtra("callBackData", "example"));
			shadowOf(app).clearStartedServices();
		}
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(int button) {
		dialog().getButton(button).performClick();
		// Idles the main looper so work posted by the click runs before the caller checks results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void signIn(String account) {
		((EditText) shadowOf(dialog()).getView()).setText(account);
		click(AlertDialog.BUTTON_POSITIVE);
	}

	private Intent nextResult() {
		// Started services come out oldest first, and null once none are left, which fails the
		// test on the next line.
		Intent result = shadowOf(app).getNextStartedService();
		assertEquals(MyRemoteService.class.getName(), result.getComponent().getClassName());
		return result;
	}

	/**
	 * The change stays in place after the test unless the test sets the field back, as
	 * initFailureAndLateSuccess does for productCode.
	 */
	private static void setStatic(String name, Object value) throws Exception {
		Field field = quickSDK.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	@Test
	public void appStartStoresChannel() throws Exception {
		assertTrue(app instanceof MyApplication);
		assertEquals(app, MyApplication.context);
		// The file holds the channel type as decimal text, so type 8 is stored as the single
		// character 8.
		assertEquals(Extend.getInstance().getChannelType() + "",
				new String(Files.readAllBytes(new File(app.getFilesDir(), "channel").toPath())));
	}

	@Test
	public void initReportsSuccessToTheGame() {
		// setup already ran init with the configured product code, so the listener heard 0.
		assertEquals(0, game.initResult);
	}

	@Test
	public void initFailureAndLateSuccess() throws Exception {
		int[] heard = {-1};
		// An empty productCode makes init fail, so the listener hears 1 before initSDK returns.
		setStatic("productCode", "");
		quickSDK.InitLaunch(game, true, (code, result) -> heard[0] = code);
		quickSDK.initSDK(game);
		assertEquals(1, heard[0]);
		setStatic("productCode", "YOUR_QUICKSDK_PRODUCT_CODE");

		// With these two flags reset, a listener that throws is registered; a later InitLaunch
		// with false still receives 0 at once.
		setStatic("isquickInitSuc", false);
		setStatic("iscallback", false);
		quickSDK.InitLaunch(game, true, (code, result) -> {
			throw new IllegalStateException("game not ready");
		});
		quickSDK.initSDK(game);
		quickSDK.InitLaunch(game, false, (code, result) -> heard[0] = code);
		assertEquals(0, heard[0]);
	}

	@Test
	public void signInSendsGameLogin() {
		// The gamelogin server extra is this stored prefix with gameparam=othersdkloginvalid
		// appended.
		quickSDK.sharedPreferences.edit().putString("accountserver", "http://accounts/?").commit();
		signIn("1001");
		Intent result = nextResult();
		assertEquals("gamelogin", result.getStringExtra("flag"));
		// username is the channel type, a bar, then the typed uid, so type 8 and uid 1001 give
		// 8|1001.
		assertEquals(Extend.getInstance().getChannelType() + "|1001", result.getStringExtra("username"));
		assertFalse(result.getStringExtra("sessionid").isEmpty());
		assertEquals("example", result.getStringExtra("callBackData"));
		assertEquals("http://accounts/?gameparam=othersdkloginvalid", result.getStringExtra("server"));
	}

	@Test
	public void resultReachesGame() {
		signIn("1001");
		Intent result = nextResult();
		// Feeds the gamelogin intent back in as a service start; the service copies its extras
		// into a broadcast limited to this package.
		Robolectric.buildService(MyRemoteService.class, result).startCommand(0, 1);
		Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(MyRemoteService.ACTION_RESULT, broadcast.getAction());
		assertEquals(app.getPackageName(), broadcast.getPackage());
		assertEquals("1001", broadcast.getStringExtra("username").split("\\|")[1]);
	}

	@Test
	public void signInCancelledOrEmptySendsStatus1() {
		// Cancel and an empty account are two failures; each sends one login result with status 1,
		// accountid 0 and callBackData as custominfo.
		click(AlertDialog.BUTTON_NEGATIVE);
		quickSDK.loginSDK(game, new Intent().putExtra("callBackData", "example"));
		signIn("");
		for (int i = 0; i < 2; i++) {
			Intent result = nextResult();
			assertEquals("login", result.getStringExtra("flag"));
			assertEquals("1", result.getStringExtra("status"));
			assertEquals("0", result.getStringExtra("accountid"));
			assertEquals("example", result.getStringExtra("custominfo"));
		}
	}

	@Test
	public void logoutSendsStatus2() {
		signIn("1001");
		nextResult();
		// Reopening login while signed in adds the sign-out button that the neutral click presses.
		quickSDK.loginSDK(game, new Intent().putExtra("callBackData", "example"));
		click(AlertDialog.BUTTON_NEUTRAL);
		Intent result = nextResult();
		assertEquals("login", result.getStringExtra("flag"));
		assertEquals("2", result.getStringExtra("status"));
	}

	@Test
	public void switchSendsStatus2ThenGameLogin() throws Exception {
		signIn("1001");
		nextResult();
		quickSDK.loginSDK(game, new Intent().putExtra("callBackData", "example"));
		// Threads that were alive before the switch, so the loop below joins only the timers that
		// the switch started.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		signIn("2002");
		// A switch sends status 2 at once and holds back the new gamelogin, which has arrived
		// after the two-second wait.
		assertEquals("2", nextResult().getStringExtra("status"));
		assertNull(shadowOf(app).getNextStartedService());
		Thread.sleep(2000);
		Intent result = nextResult();
		assertEquals("gamelogin", result.getStringExtra("flag"));
		assertTrue(result.getStringExtra("username").endsWith("|2002"));
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Timer")) {
				thread.join(1000);
				assertFalse(thread.isAlive());
			}
		}
	}

	/**
	 * account is passed as the amount and desc as the goods name; count is passed on as text.
	 */
	private void pay(String desc, String account, String count) {
		Intent intent = new Intent().putExtra("desc", desc).putExtra("account", account)
				.putExtra("callBackData", "example").putExtra("merchantsOrder", "order1");
		quickSDK.paySDK(game, intent, "order1", account, "goods1", count, desc);
	}

	@Test
	public void paidSendsSecondConfirmation() {
		// A paid order comes back with flag sec_confirmation and carries the order id back as
		// merchantsOrder.
		Payment.paid = true;
		pay("元宝", "6", "1");
		click(AlertDialog.BUTTON_POSITIVE);
		Intent result = nextResult();
		assertEquals("sec_confirmation", result.getStringExtra("flag"));
		assertEquals("order1", result.getStringExtra("merchantsOrder"));
	}

	@Test
	public void unpaidOrCancelledSendsStatus1() {
		// One unpaid confirm and one cancel; both reach the game as pay status 1, with desc as msg
		// and amount as sum.
		pay("元宝", "6", "1");
		click(AlertDialog.BUTTON_POSITIVE);
		pay("元宝", "6", "1");
		click(AlertDialog.BUTTON_NEGATIVE);
		for (int i = 0; i < 2; i++) {
			Intent result = nextResult();
			assertEquals("pay", result.getStringExtra("flag"));
			assertEquals("1", result.getStringExtra("status"));
			assertEquals("元宝", result.getStringExtra("msg"));
			assertEquals("6", result.getStringExtra("sum"));
			assertEquals("example", result.getStringExtra("custominfo"));
			assertEquals("order1", result.getStringExtra("customorderid"));
		}
	}

	@Test
	public void orderCountRule() {
		// A 元宝 order's count is the amount times ten, so 6.5 gives 65; 月卡 and 元宝礼包 stay at 1, and
		// a null amount gives count 0 and amount 0.0.
		pay("元宝", "6.5", "1");
		assertEquals("元宝 x65\n6.5", shadowOf(dialog()).getMessage().toString());
		pay("月卡", "30", "1");
		assertEquals("月卡 x1\n30.0", shadowOf(dialog()).getMessage().toString());
		pay("元宝礼包", "6", "1");
		assertEquals("元宝礼包 x1\n6.0", shadowOf(dialog()).getMessage().toString());
		pay("元宝", null, "1");
		assertEquals("元宝 x0\n0.0", shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void countZeroOpensChargePage() {
		// Count 0 starts ChargeActivity instead of the pay dialog; the page shows desc and account
		// as passed, so 30 stays 30 and does not become 30.0.
		pay("月卡", "30", "0");
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(ChargeActivity.class.getName(), opened.getComponent().getClassName());
		ChargeActivity page = Robolectric.buildActivity(ChargeActivity.class, opened).setup().get();
		ViewGroup content = page.findViewById(android.R.id.content);
		assertEquals("月卡\n30", ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void submitDataReportsNewRole() {
		// sceneValue 1 stores the role with isCreateRole true.
		quickSDK.submitData("{playerLevel:'12',playerId:'7',playerName:'Li',serverId:'1',"
				+ "serverName:'S1',sceneValue:'1'}");
		assertTrue(User.getInstance().isCreateRole());
		assertEquals("Li", User.getInstance().getGameRoleInfo().getGameRoleName());
	}

	@Test
	public void submitDataRules() {
		String role = "{playerLevel:'0',playerId:'7',playerName:'Li',serverId:'1',serverName:'S1'";
		// playerLevel 0 is stored as 1, roleSex 1 as 女, and sceneValue 0 stores the role as not
		// newly created; leaving roleSex out keeps 女.
		quickSDK.submitData(role + ",roleSex:'1',sceneValue:'0'}");
		assertFalse(User.getInstance().isCreateRole());
		assertEquals("1", User.getInstance().getGameRoleInfo().getGameUserLevel());
		assertEquals("女", User.getInstance().getGameRoleInfo().getGameRoleGender());
		quickSDK.submitData(role + "}");
		assertEquals("女", User.getInstance().getGameRoleInfo().getGameRoleGender());

		// Clearing the role first shows that sceneValue 3 stores nothing.
		User.getInstance().setGameRoleInfo(game, null, false);
		quickSDK.submitData(role + ",sceneValue:'3'}");
		assertNull(User.getInstance().getGameRoleInfo());
	}

	@Test
	public void exitDialogCancelStays() {
		// exit and doSdkQuit with a null callback open the same confirm; its cancel closes the
		// dialog and leaves the game running.
		quickSDK.exit(game);
		assertEquals("是否退出游戏?", shadowOf(dialog()).getMessage().toString());
		click(AlertDialog.BUTTON_NEGATIVE);
		quickSDK.doSdkQuit(game, null);
		assertEquals("是否退出游戏?", shadowOf(dialog()).getMessage().toString());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void lifecycleReachesChannel() {
		// setup already logged onCreate, onStart and onResume, so the list is emptied first.
		Sdk.getInstance().getLifecycleCalls().clear();
		// restart also runs onStart, which is why onStart comes between onRestart and onResume in
		// the expected list.
		controller.pause().stop().restart().resume().newIntent(new Intent());
		shadowOf(game).callOnActivityResult(1, 0, null);
		controller.destroy();
		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume",
				"onNewIntent", "onActivityResult", "onDestroy"), Sdk.getInstance().getLifecycleCalls());
	}
}
