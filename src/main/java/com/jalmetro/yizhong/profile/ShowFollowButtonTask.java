/*
 * Makes the follow button visible again after a failed follow request hid it.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ShowFollowButtonTask implements Runnable{
	
	final FollowResultCallback parent;

	ShowFollowButtonTask(FollowResultCallback parent) {
		this.parent=parent;
	}
	@Override
	public void run() {
		parent.owner.owner.followButton.setVisibility(View.VISIBLE);
	}
	
}
