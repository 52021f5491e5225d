/*
 * Click handler for the learn tile. It records an analytics event, then pushes a GalleryTabView
 * page, not an article list, onto the host flipper.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.app.util.AnalyticsHelper;

final class LearnClick implements View.OnClickListener {
	LearnClick(HomeView homeView) {
		this.homeView = homeView;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.recordEvent(homeView.activity, "new_点击_随艺_学习");
		homeView.host.addPage(new GalleryTabView(homeView.activity, homeView.host));
	}
	
	final HomeView homeView;
}
