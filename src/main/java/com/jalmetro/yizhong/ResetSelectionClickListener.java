/*
 * Returns straight to the main layout from any picker state: it clears the album filter so the
 * grid falls back to folders, hides albumLayout and refreshes the picker.
 */
package com.jalmetro.yizhong;

import android.view.View;

class ResetSelectionClickListener implements View.OnClickListener {

	final ActivitySelectImage activity;

	ResetSelectionClickListener(ActivitySelectImage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.gridAdapter.setFilteredImages(null);
		// 切换显示
		activity.mainLayout.setVisibility(View.VISIBLE);
		activity.albumLayout.setVisibility(View.GONE);
		activity.refreshPicker();
	}
}
