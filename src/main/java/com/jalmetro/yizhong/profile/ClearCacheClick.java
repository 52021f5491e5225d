/*
 * Disables the clear-cache row before starting the clear, because a disabled view gets no further
 * clicks and so cannot start a second clearing thread.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

final class ClearCacheClick implements View.OnClickListener {
	ClearCacheClick(SettingsPanel panel) {
		settingsPanel = panel;
	}

	@Override
	public void onClick(View v) {
		settingsPanel.clearCacheRow.setEnabled(false);
		settingsPanel.clearCache();
	}
	
	final SettingsPanel settingsPanel;
}
