/*
 * Opens the mine tab by calling switchPanel with tabMine and minePanel, then showMine. The tap is
 * ignored when minePanel exists and is already currentPanel or visible; && binds tighter than ||,
 * so both checks need minePanel non-null.
 */
package com.jalmetro.yizhong;

import android.view.View;

class MainTabFourClickListener implements View.OnClickListener{
	final ActivityMain activity;
	MainTabFourClickListener(ActivityMain activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.minePanel != null && activity.currentPanel == activity.minePanel || (activity.minePanel != null && activity.minePanel.getVisibility() == View.VISIBLE)){
			return;
		}
        activity.switchPanel(activity.tabMine, activity.minePanel);
		activity.showMine();
	}
}
