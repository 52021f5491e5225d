/*
 * Looks at each touch on a folder tile without acting on it; returning false leaves the event to
 * the view's normal handling, so the tile's click listener still fires.
 */
package com.jalmetro.yizhong;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {

	final FolderItemView view;

	PreviewTouchListener(FolderItemView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
		} else {
			event.getAction();
		}
		return false;
	}
}
