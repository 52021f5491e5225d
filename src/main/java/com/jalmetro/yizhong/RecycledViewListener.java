/*
 * Calls onComplete on each view the grid moves to its scrap heap; the cast needs every grid view
 * to implement Callback, as both tile classes do.
 */
package com.jalmetro.yizhong;

import android.view.View;
import android.widget.AbsListView;

class RecycledViewListener implements AbsListView.RecyclerListener {

	final ActivitySelectImage activity;

	RecycledViewListener(ActivitySelectImage activity) {
		this.activity = activity;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		((Callback) view).onComplete();
	}
}
