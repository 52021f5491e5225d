/*
 * Header button and back handler for SettingsPanel. It pops the panel only while a user is logged
 * in and otherwise does nothing.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.App;

final class SettingsCenterClick implements View.OnClickListener {
	public SettingsCenterClick(SettingsPanel panel) {
		settingsPanel = panel;
	}

	@Override
	public void onClick(View v) {
		if (App.apiClient.currentUser != null)
			settingsPanel.host.popPage(settingsPanel);
	}
	
	final SettingsPanel settingsPanel;
}
