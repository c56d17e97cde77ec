/*
 * Connects an Activity to the static quickSDK methods. onCreate gives quickSDK an init listener
 * before it starts init. That listener stores the code and, on 0, opens sign-in with callBackData
 * set to example. Each lifecycle override calls super first, then the matching quickSDK method.
 */
package com.pridebex.agent.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pridebex.agent.othersdk.quickSDK;

/** The game's part: starts the agent, signs in once init reports 0, hands its lifecycle on. */
public class ExampleActivity extends Activity {

	/** Init's result as the CallBackListener heard it; -1 until then. */
	public int initResult = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		quickSDK.InitLaunch(this, true, (code, result) -> {
			// The tests read this public field to see the code that init reported.
			initResult = code;
			if (code == 0) {
				quickSDK.loginSDK(this, new Intent().putExtra("callBackData", "example"));
			}
		});
		quickSDK.initSDK(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		quickSDK.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		quickSDK.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		quickSDK.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		quickSDK.onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		quickSDK.onRestart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		quickSDK.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		quickSDK.onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		quickSDK.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so pressing back never finishes the activity by itself;
		// quickSDK.exit decides, and in the tests it opens an exit confirm.
		quickSDK.exit(this);
	}
}
