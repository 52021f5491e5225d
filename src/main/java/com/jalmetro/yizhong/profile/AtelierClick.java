/*
 * Click handler for the home screen's atelier tile. It records an analytics event, then pushes an
 * ArtListLayout page with code 102 and the atelier title onto the host flipper.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.app.util.AnalyticsHelper;

final class AtelierClick implements View.OnClickListener {
	AtelierClick(HomeView view) {
		homeView = view;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.recordEvent(homeView.activity, "new_点击_随艺_画室");
		homeView.host.addPage(new ArtListLayout(homeView.activity, 
				homeView.host, 102, "画室"));
	}
	
	final HomeView homeView;
}
