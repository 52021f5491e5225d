// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which can't be had here, nor
// its push server: registerPush is recorded, and a notification click reaches the app as the
// launching Intent's extras EXTRA_CONTENT / EXTRA_CUSTOM_CONTENT, which onActivityStarted answers
// once.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class XGPushManager {
	/** extra of a notification-click Intent: the notification's text */
	public static final String EXTRA_CONTENT = "com.tencent.android.tpush.content";
	/** extra of a notification-click Intent: its custom key-values as a JSON object string */
	public static final String EXTRA_CUSTOM_CONTENT = "com.tencent.android.tpush.custom_content";

	/** the account the device was last registered for */
	public static volatile String registeredAccount;

	public static void registerPush(Context context, String account) {
		registeredAccount = account;
	}

	/** The click the activity's Intent carries, if any; it is taken off the Intent so it is answered once. */
	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent == null || !(intent.hasExtra(EXTRA_CONTENT) || intent.hasExtra(EXTRA_CUSTOM_CONTENT))) {
			return null;
		}
		XGPushClickedResult result = new XGPushClickedResult(intent.getStringExtra(EXTRA_CONTENT),
				intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		intent.removeExtra(EXTRA_CONTENT);
		intent.removeExtra(EXTRA_CUSTOM_CONTENT);
		return result;
	}

	/** The SDK counts activity stops for its statistics; there is no server to count them here. */
	public static void onActivityStoped(Activity activity) {
	}
}
