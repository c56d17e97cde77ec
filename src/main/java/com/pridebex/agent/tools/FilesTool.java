package com.pridebex.agent.tools;

import android.content.Context;

import com.pridebex.agent.sdk.MyApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class FilesTool {

	/** Stores the channel type in the file "channel" of the app's files dir. */
	public static void setchannel(String channel) {
		try (FileOutputStream out = MyApplication.context.openFileOutput("channel",
				Context.MODE_PRIVATE)) {
			out.write(channel.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
