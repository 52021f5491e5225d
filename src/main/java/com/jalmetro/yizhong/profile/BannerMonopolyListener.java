/*
 * Brackets banner gestures with HomeView.lock on start and unlock on stop, so the two calls are
 * expected to arrive in pairs.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.StateListener;

final class BannerMonopolyListener implements StateListener {
	final HomeView homeView;
	
	BannerMonopolyListener(HomeView view) {
		homeView = view;
	}

	@Override public void onStart() {
		homeView.lock();
	}

	@Override public void onStop() {
		homeView.unlock();
	}
}
