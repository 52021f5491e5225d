/*
 * Logs out in four steps: clear the stored login, null the current user, broadcast the
 * person-update action, then open login. The user is nulled before the broadcast so that receivers
 * see the logged-out state.
 */
package com.jalmetro.yizhong.profile;

import android.content.Intent;
import android.view.View;

import com.jalmetro.yizhong.App;

final class LogoutClick implements View.OnClickListener {
	public LogoutClick(SettingsPanel panel) {
		settingsPanel = panel;
	}

	@Override
	public void onClick(View v) {
		App.clearLogin(settingsPanel.activity);
		App.apiClient.currentUser = null;
		settingsPanel.activity.sendBroadcast(new Intent("com.jalmetro.yizhong.update_person"));
		settingsPanel.activity.openLogin();
	}
	
	final SettingsPanel settingsPanel;
}
