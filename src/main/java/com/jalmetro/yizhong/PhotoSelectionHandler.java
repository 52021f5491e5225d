/*
 * Reacts to events from the full-screen photo viewer. Selecting a page removes the entry at that
 * index from activity.selectedItems and clears its done flag. A tap while inViewer is set leaves
 * the viewer: mainLayout goes back into rootLayout, the viewer's pages are emptied, the picker is
 * refreshed and the screen returns to portrait. Item clicks and removals do nothing.
 */
package com.jalmetro.yizhong;

import android.content.pm.ActivityInfo;

import com.pelsarix.ItemListener;
import com.pelsarix.PageSource;

class PhotoSelectionHandler implements ItemListener {

	final ActivitySelectImage activity;

	PhotoSelectionHandler(ActivitySelectImage activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// remove(int) removes by index and shifts later entries down by one; a String entry is
		// removed with no flag to clear.
		Object object = activity.selectedItems.remove(position);
		if (object != null && object instanceof ImageItem) {
			((ImageItem) object).done = false;
		}
	}

	@Override
	public void onItemClick(int position, PageSource view) {

	}

	@Override
	public void onItemRemoved(int position) {

	}

	@Override
	public void onTap() {
		if (activity.inViewer) {
			// 退出查看模式
			activity.inViewer = false;
			// 切换显示
			activity.rootLayout.removeView(activity.viewer);
			activity.rootLayout.addView(activity.mainLayout);
			activity.viewer.setPages(null, 0);
			activity.refreshPicker();
			// 恢复竖屏
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
