/*
 * Writes each recorded event name to the debug log through ViewUtils.log, and keeps or sends
 * nothing else.
 */
package com.app.util;

import android.content.Context;

/**
 * Usage events, written to the log (the app sends them to no analytics service).
 */
public class AnalyticsHelper {

	public static void init() {
		ViewUtils.log("analytics: recording events to the log");
	}

	public static void recordEvent(Context context, String event) {
		ViewUtils.log("event: " + event);
	}
}
