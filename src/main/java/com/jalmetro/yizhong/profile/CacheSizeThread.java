/*
 * Measures the app directory on a worker thread. If the panel is still attached, it posts the byte
 * count to CacheSizeUpdater through the host handler.
 */
package com.jalmetro.yizhong.profile;

import com.jalmetro.yizhong.App;

final class CacheSizeThread extends Thread {
	final SettingsPanel settingsPanel;
	
	CacheSizeThread(SettingsPanel panel) {
		settingsPanel = panel;
	}

	@Override public void run() {
		final long cacheSize = settingsPanel.getFolderSize(App.appDir);
		if (settingsPanel.attached) {
			settingsPanel.host.handler.post(
					new CacheSizeUpdater(this, cacheSize)
				);
		}
	}
}
