package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.e.article.HomeBanner;
import com.e.article.ListCallback;
import com.pelsarix.PageSource;
import com.jalmetro.yizhong.App;

import java.util.ArrayList;

/**
 * Loads the banner adverts. Adverts are put in exhibitionStore.adverts in the same order as
 * the banner pages, so a banner index can be used to look up its advert.
 */
final class ExhibitionLoadCallback implements ListCallback {
	final HomeView homeView;
	
	ExhibitionLoadCallback(HomeView hv) {
		homeView = hv;
	}

	@Override public void onError(int code, String message) {
		ViewUtils.log("load exhibition fail:" + code);
	}

	@Override public boolean onData(Object result) {
		// The cast is unchecked; a result that is not a list of HomeBanner fails here with
		// ClassCastException.
		@SuppressWarnings("unchecked")
		ArrayList<HomeBanner> data = (ArrayList<HomeBanner>)result;
		return addExhibitions(data);
	}
	
	public boolean addExhibitions(ArrayList<HomeBanner> data) {
		// Null or empty data returns false and leaves the banner and titles untouched.
		if (data == null || data.size() == 0) return false;
		
		// The adverts are replaced like the banner pages, which setPages replaces, so a reload
		// (HomeView.refresh) keeps indexes matching.
		homeView.exhibitionStore.adverts.clear();
		homeView.exhibitionStore.adverts.addAll(data);
		
		ArrayList<PageSource> sources = new ArrayList<PageSource>();
		for (int i=0; i<data.size(); ++i) {
			HomeBanner exhibition = data.get(i);
			sources.add(new PageSource(null, exhibition.picName, App.thumbDir.getAbsolutePath(), exhibition.remotePicUrl));
		}
		
		// The banner starts at page 0, matching the title set by ExhibitionTitleUpdater from
		// advert 0.
		homeView.banner.setPages(sources, 0);
		
		// The text views are updated through the host handler, so the callback does not need to
		// run on the UI thread.
		homeView.host.handler.post(new ExhibitionTitleUpdater(this));
		
		return true;
	}
}
