/*
 * Toggles playback from the play button by posting pause or play to the player's handler, ignoring
 * clicks until the player is prepared and while it buffers.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
	final VideoPlayerView owner;
	PlayPauseClickListener(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View arg0) {
		if(!owner.prepared||owner.buffering) {
			return;
		}
		if(owner.playing) {
			owner.handler.sendEmptyMessage(VideoPlayerView.MSG_PAUSE); // pause
		} else {
			owner.handler.sendEmptyMessage(VideoPlayerView.MSG_PLAY); // play
		}
	}
}
