package com.pridebex.agent.sdk;

import android.app.Application;
import android.content.Context;

import com.pridebex.agent.othersdk.quickSDK;

public class MyApplication extends Application {

	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// quickSDK reads context when its class loads, so it is set first.
		context = this;
		quickSDK.applicationOnCreate(this);
	}
}
