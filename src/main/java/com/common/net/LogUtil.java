/*
 * Hands each message to ViewUtils.log, so it appears under the same debug tag.
 */
package com.common.net;

import com.app.util.ViewUtils;

public class LogUtil {

	public static void log(String message) {
		ViewUtils.log(message);
	}
}
