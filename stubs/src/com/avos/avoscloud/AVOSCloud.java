// Stand-in for the LeanCloud SDK (com.avos.avoscloud), which can't be had here, nor its cloud:
// initialize has no cloud to reach, and the IM classes in im.v2 keep clients and conversations in
// this process instead of on a server.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
	/** when set, the IM stand-in logs each message it delivers (tag "AVIM") */
	public static boolean debugLog;

	/**
	 * Empty here, unlike LeanCloud's SDK, where initialize sets the app up with its id and key.
	 */
	public static void initialize(Context context, String appId, String key) {
	}

	public static void setDebugLogEnabled(boolean enabled) {
		debugLog = enabled;
	}
}
