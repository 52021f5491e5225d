/*
 * Passes the member account to XGPushManager.registerPush with the application context, not with
 * the Context the caller gives.
 */
package com.app.util;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;

/**
 * Registers the device with the XG push service under the logged-in member's account, so pushes
 * sent to that member reach this device.
 */
public class PushRegistrar {

	public static void registerPush(Context context, String account) {
		XGPushManager.registerPush(context.getApplicationContext(), account);
	}
}
