/*
 * Click handler for the settings panel's about row. It pushes a new AboutView page onto the
 * panel's host flipper.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

final class AboutUsClick implements View.OnClickListener {
	AboutUsClick(SettingsPanel panel) {
		settingsPanel = panel;
	}

	@Override
	public void onClick(View v) {
		settingsPanel.host.addPage(new AboutView(settingsPanel.activity, settingsPanel.host));
	}
	
	final SettingsPanel settingsPanel;
}
