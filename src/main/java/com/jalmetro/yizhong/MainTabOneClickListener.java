/*
 * Opens the xuetang tab by calling switchPanel with tabXuetang and xuetangPanel, then showXuetang.
 * The tap is ignored when xuetangPanel exists and is already currentPanel or visible; && binds
 * tighter than ||, so both checks need it non-null.
 */
package com.jalmetro.yizhong;

import android.view.View;

class MainTabOneClickListener implements View.OnClickListener {
	final ActivityMain activity;
	MainTabOneClickListener(ActivityMain activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.xuetangPanel != null && activity.currentPanel == activity.xuetangPanel || (activity.xuetangPanel != null && activity.xuetangPanel.getVisibility() == View.VISIBLE)){
			return;
		}
		activity.switchPanel(activity.tabXuetang, activity.xuetangPanel);
		activity.showXuetang();
	}
}
