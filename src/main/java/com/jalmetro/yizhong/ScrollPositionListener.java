/*
 * Logs each selected position, then shows the album view when outOfRange is set or opens the
 * viewer at that position otherwise.
 */
package com.jalmetro.yizhong;

import com.pelsarix.OnSelectionListener;
import com.app.util.ViewUtils;

class ScrollPositionListener implements OnSelectionListener {

	final ActivitySelectImage activity;

	ScrollPositionListener(ActivitySelectImage activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int position, boolean outOfRange) {
		ViewUtils.log("position:" + position + "  end:" + outOfRange);
        if (outOfRange) {
			activity.showAlbumView();
		} else {
			activity.openViewer(position);
		}
	}
}
