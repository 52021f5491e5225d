/*
 * Runs on the flipper's handler to end the grid refresh as successful, append a loaded page to the
 * pager's items and redraw the grid.
 */
package com.jalmetro.yizhong.profile;

import java.util.ArrayList;

class ImageLoadedTask implements Runnable {
	final ImageLoadCallback4 owner;
	private final ArrayList list;
	ImageLoadedTask(ImageLoadCallback4 owner, ArrayList list) {
		this.owner = owner;
		this.list = list;
	}
	@Override
	public void run() {
		owner.owner.gridView.finishRefresh(true);
		owner.owner.videoPager.items.addAll(list);
		owner.owner.adapter.notifyDataSetChanged();
	}
}
