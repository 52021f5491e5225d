/*
 * Click handler for the home screen's designers tile. It records an analytics event, then pushes
 * an ArtListLayout page with code 103 and the designers title onto the host flipper.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.app.util.AnalyticsHelper;

final class DesignersClick implements View.OnClickListener {
	DesignersClick(HomeView view) {
		homeView = view;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.recordEvent(homeView.activity, "new_点击_随艺_设计师");
		homeView.host.addPage(new ArtListLayout(homeView.activity, 
				homeView.host, 103, "设计师"));
	}
	
	final HomeView homeView;
}
