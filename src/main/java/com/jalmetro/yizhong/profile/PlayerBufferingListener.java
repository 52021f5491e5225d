/*
 * Stores the media player's latest buffering percent in the player view, where the progress loop
 * reads it for the seek bar.
 */
package com.jalmetro.yizhong.profile;

import android.media.MediaPlayer;

class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final VideoPlayerView owner;
	PlayerBufferingListener(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		owner.bufferPercent = percent;
	}
}
