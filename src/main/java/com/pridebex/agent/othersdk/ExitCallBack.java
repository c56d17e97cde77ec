package com.pridebex.agent.othersdk;

/** Handed in by the game to quickSDK.doSdkQuit. */
public interface ExitCallBack {
}
