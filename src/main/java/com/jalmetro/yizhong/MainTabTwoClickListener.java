/*
 * Opens the weibo panel through tabLiangshi by calling switchPanel, then showWeibo. The tap is
 * ignored when weiboPanel exists and is already currentPanel or visible; && binds tighter than ||,
 * so both checks need it non-null.
 */
package com.jalmetro.yizhong;

import android.view.View;

class MainTabTwoClickListener implements View.OnClickListener{
	final ActivityMain activity;
	MainTabTwoClickListener(ActivityMain activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.weiboPanel != null && activity.currentPanel == activity.weiboPanel || (activity.weiboPanel != null && activity.weiboPanel.getVisibility() == View.VISIBLE)){
			return;
		}
		activity.switchPanel(activity.tabLiangshi, activity.weiboPanel);
		activity.showWeibo();
	}
}
