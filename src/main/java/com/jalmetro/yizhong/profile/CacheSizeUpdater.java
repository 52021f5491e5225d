/*
 * Formats the measured byte count for the cache label on the handler thread. A null or blank
 * result shows the cleared text instead and disables the clear row.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.DisplayUtils;

final class CacheSizeUpdater implements Runnable {
	private final long cacheSize;
	final CacheSizeThread task;
	
	CacheSizeUpdater(CacheSizeThread t, long s) {
		task = t;
		cacheSize = s;
	}

	@Override public void run() {
		String sizeText = DisplayUtils.formatFileSize(cacheSize);
		if (sizeText == null || sizeText.trim().equals("")) {
			sizeText = "已清空";
			task.settingsPanel.clearCacheRow.setEnabled(false);
		}
		
		task.settingsPanel.cacheSizeText.setText(sizeText);
	}
}
