/*
 * Starts LoadMoreListView's load-more footer from scroll callbacks and forwards scroll-state
 * changes to the listener.
 */
package com.lornenor.list;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	
	final LoadMoreListView owner;

	LoadMoreScrollListener(LoadMoreListView owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Fires once per load, because loadingMore blocks repeats until finishLoading. The footer
		// is removed, then re-added, so it appears once and at the end.
		if (owner.listener != null && !owner.loadingMore && (firstVisibleItem + visibleItemCount == totalItemCount)
				&& owner.listener.canLoadMore()) {
			owner.loadingMore = true;
			owner.removeFooterView(owner.loadingView);
			owner.addFooterView(owner.loadingView);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (owner.listener != null) {
			owner.listener.onScrollStateChange(scrollState);
		}
	}
}
