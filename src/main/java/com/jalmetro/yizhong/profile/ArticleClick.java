/*
 * Click handler for the home screen's article tile. It records an analytics event, then pushes an
 * ArtListLayout page with code 101 and the article title onto the host flipper.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.app.util.AnalyticsHelper;

final class ArticleClick implements View.OnClickListener {
	ArticleClick(HomeView view) {
		homeView = view;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.recordEvent(homeView.activity, "new_点击_随艺_文章");
		homeView.host.addPage(new ArtListLayout(homeView.activity, 
				homeView.host, 101, "文章"));
	}
	
	final HomeView homeView;
}
