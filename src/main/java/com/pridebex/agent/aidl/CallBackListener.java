package com.pridebex.agent.aidl;

/** Handed in by the game; hears init's result: 0 success, 1 failure. */
public interface CallBackListener {
	void callback(int code, boolean result);
}
