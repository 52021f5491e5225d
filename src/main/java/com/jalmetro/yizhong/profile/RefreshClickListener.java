/*
 * Leaves the video grid: it marks the pager cancelled so the thumbnail listener stops attaching
 * bitmaps, then pops the grid page.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final VideoGridView owner;
	RefreshClickListener(VideoGridView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.videoPager.cancelled=true;
		owner.flipper.popPage(owner);
	}
}
