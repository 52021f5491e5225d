/*
 * Opens the message tab by calling switchPanel with tabMessage and messagePanel, then showMessage.
 * The tap is ignored when messagePanel exists and is already currentPanel or visible; && binds
 * tighter than ||, so both checks need it non-null.
 */
package com.jalmetro.yizhong;

import android.view.View;

class MainTabThreeClickListener implements View.OnClickListener{
	final ActivityMain activity;
	MainTabThreeClickListener(ActivityMain activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.messagePanel != null && activity.currentPanel == activity.messagePanel || (activity.messagePanel != null && activity.messagePanel.getVisibility() == View.VISIBLE)){
			return;
		}
		activity.switchPanel(activity.tabMessage, activity.messagePanel);
		activity.showMessage();
	}
}
