package com.pridebex.agent.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Hands each sign-in or payment result it is started with on to the game as a broadcast. */
public class MyRemoteService extends Service {

	public static final String ACTION_RESULT = "com.pridebex.agent.RESULT";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		sendBroadcast(new Intent(ACTION_RESULT).setPackage(getPackageName()).putExtras(intent));
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
