/*
 * Forwards a tap to activity.onBackPressed, so the on-screen back control takes the same path as
 * the system Back key.
 */
package com.jalmetro.yizhong;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final ActivitySelectImage activity;

	BackClickListener(ActivitySelectImage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
