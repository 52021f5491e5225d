/*
 * Toggles the player's full-screen mode on a click by posting the enter or exit message to the
 * player's handler, chosen by the current fullScreen flag.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class FullScreenClickListener implements View.OnClickListener {
	final VideoPlayerView owner;
	FullScreenClickListener(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(owner.fullScreen) {
			owner.handler.sendEmptyMessage(VideoPlayerView.MSG_EXIT_FULLSCREEN); // exit full screen
		} else {
			owner.handler.sendEmptyMessage(VideoPlayerView.MSG_ENTER_FULLSCREEN); // enter full screen
		}
	}
}
