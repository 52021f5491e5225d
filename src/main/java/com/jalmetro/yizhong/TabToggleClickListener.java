/*
 * Keeps originalButton and forwardButton as an exclusive pair tracked by activity.canSelect.
 * Tapping originalButton sets it true and tapping forwardButton sets it false, and the chosen
 * button gets green_selected while the other gets green_unselected. Tapping the button already
 * chosen changes nothing.
 */
package com.jalmetro.yizhong;

import android.view.View;

class TabToggleClickListener implements View.OnClickListener {

	final ActivitySelectImage activity;

	TabToggleClickListener(ActivitySelectImage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.originalButton) {
			if (!activity.canSelect) {
				activity.canSelect = true;
				activity.originalButton.setBackgroundResource(R.drawable.green_selected);
				// A background drawable with padding replaces the view's padding, so left and
				// right are read back after the change while top and bottom are forced to 0.
				activity.originalButton.setPadding(activity.originalButton.getPaddingLeft(), 0, activity.originalButton.getPaddingRight(), 0);
				activity.forwardButton.setBackgroundResource(R.drawable.green_unselected);
				activity.forwardButton.setPadding(activity.forwardButton.getPaddingLeft(), 0, activity.forwardButton.getPaddingRight(), 0);
			}
		} else if (v == activity.forwardButton) {
			if (activity.canSelect) {
				activity.canSelect = false;
				activity.originalButton.setBackgroundResource(R.drawable.green_unselected);
				activity.originalButton.setPadding(activity.originalButton.getPaddingLeft(), 0, activity.originalButton.getPaddingRight(), 0);
				activity.forwardButton.setBackgroundResource(R.drawable.green_selected);
				activity.forwardButton.setPadding(activity.forwardButton.getPaddingLeft(), 0, activity.forwardButton.getPaddingRight(), 0);
			}
		}
	}
}
