/*
 * Fills the banner title and subtitle from the first advert once a load finishes. addExhibitions
 * posts this only after filling a non-empty list, so index 0 exists when it runs.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.HomeBanner;

final class ExhibitionTitleUpdater implements Runnable {
	final ExhibitionLoadCallback callback;
	
	ExhibitionTitleUpdater(ExhibitionLoadCallback genrated) {
		callback = genrated;
	}

	@Override public void run() {
		HomeBanner item = (HomeBanner)callback.homeView.exhibitionStore.adverts.get(0);
		callback.homeView.titleText.setText(item.name);
		callback.homeView.subtitleText.setText(item.description);
	}
}
