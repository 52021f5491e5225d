/*
 * Runs on the host handler after clearing finishes. It sets the cache label to the cleared text
 * and dismisses the progress dialog.
 */
package com.jalmetro.yizhong.profile;

import android.app.Dialog;

final class CacheClearDone implements Runnable {
	private final Dialog dialog;
	final CacheClearThread task;
	
	CacheClearDone(CacheClearThread t, Dialog d) {
		task = t;
		dialog = d;
	}

	@Override public void run() {
		task.settingsPanel.cacheSizeText.setText("已清空");
		dialog.dismiss();
	}
}
