/*
 * Handles banner pager events by looking up the HomeBanner at the same index in
 * exhibitionStore.adverts. This depends on the adverts list and the banner pages being kept in the
 * same order.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.HomeBanner;
import com.app.util.AnalyticsHelper;
import com.pelsarix.ItemListener;
import com.pelsarix.PageSource;

final class BannerEventListener implements ItemListener {
	final HomeView homeView;
	
	BannerEventListener(HomeView hv) {
		homeView = hv;
	}

	@Override public void onTap() {}

	/**
	 * Puts this advert's name and description into the title and subtitle labels under the banner.
	 */
	@Override public void onItemRemoved(int index) {
		HomeBanner payload = (HomeBanner)homeView.exhibitionStore.adverts.get(index);
		homeView.titleText.setText(payload.name);
		homeView.subtitleText.setText(payload.description);
	}

	@Override public void onPageSelected(int index) {}

	/**
	 * Dispatches on the advert's type. Type 1 opens its article and type 3 plays its video, each
	 * after an analytics event is recorded.
	 */
	@Override public void onItemClick(int index, PageSource res) {
		HomeBanner obj = (HomeBanner)homeView.exhibitionStore.adverts.get(index);
		if (obj.type == 0) {
			
		} else if (obj.type == 1){
			AnalyticsHelper.recordEvent(homeView.activity, "new_点击_随艺_轮播_文章");
			homeView.host.addPage(new ArticleDetailView(homeView.activity, homeView.host, obj.article));
		} else if (obj.type == 2){
			
		} else if (obj.type == 3){
			AnalyticsHelper.recordEvent(homeView.activity, "new_点击_随艺_轮播_视频");
			homeView.host.addPage(new VideoPlayerView(homeView.activity, homeView.host, obj.video));
		}
	}
}
