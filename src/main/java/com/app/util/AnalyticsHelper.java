package com.app.util;

import android.content.Context;

/**
 * Usage events. There is no analytics service here, so each event is written to the log.
 */
public class AnalyticsHelper {

	public static void init() {
		ViewUtils.log("analytics: recording events to the log");
	}

	public static void recordEvent(Context context, String event) {
		ViewUtils.log("event: " + event + " (" + context.getClass().getSimpleName() + ")");
	}
}
