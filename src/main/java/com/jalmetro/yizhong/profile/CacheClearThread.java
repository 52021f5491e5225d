/*
 * Worker thread that empties the app directory away from the UI thread. While the panel is still
 * attached, it then posts CacheClearDone through the host handler.
 */
package com.jalmetro.yizhong.profile;

import android.app.Dialog;

import com.jalmetro.yizhong.App;

final class CacheClearThread extends Thread {
	private final Dialog dialog;
	final SettingsPanel settingsPanel;
	
	CacheClearThread(SettingsPanel panel, Dialog d) {
		settingsPanel = panel;
		dialog = d;
	}
	
	@Override
	public void run() {
		settingsPanel.clearFolder(App.appDir);
		
		if (settingsPanel.attached) {
			settingsPanel.host.handler.post(new CacheClearDone(this, dialog));
		}
	}
}
