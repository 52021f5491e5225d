/*
 * Click handler for the home screen's campus tile. It records an analytics event, then pushes an
 * ArtListLayout page with code 104 and the campus title.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.app.util.AnalyticsHelper;

final class CampusClick implements View.OnClickListener {
	CampusClick(HomeView view) {
		homeView = view;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.recordEvent(homeView.activity, "new_点击_随艺_校园");
		homeView.host.addPage(new ArtListLayout(homeView.activity, 
				homeView.host, 104, "校园"));
	}
	
	final HomeView homeView;
}
