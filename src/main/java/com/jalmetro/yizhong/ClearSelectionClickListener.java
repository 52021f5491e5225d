/*
 * Steps back one level in the picker: from an open album to the folder list, or from the folder
 * list to the main layout, which is shown again and refreshed.
 */
package com.jalmetro.yizhong;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {

	final ActivitySelectImage activity;

	ClearSelectionClickListener(ActivitySelectImage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.gridAdapter.filteredImages != null) {
			activity.gridAdapter.setFilteredImages(null);
		} else {
			activity.mainLayout.setVisibility(View.VISIBLE);
			activity.albumLayout.setVisibility(View.GONE);
			activity.refreshPicker();
		}
	}
}
