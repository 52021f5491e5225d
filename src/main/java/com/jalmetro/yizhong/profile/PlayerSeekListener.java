/*
 * Seeks the player when the user releases the seek bar; drags in progress are ignored, as are
 * releases while unprepared, buffering or paused.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.OnSeekListener;

class PlayerSeekListener implements OnSeekListener {
	final VideoPlayerView owner;
	PlayerSeekListener(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public void onProgressChanged(float value) {
	}
	@Override
	public void onProgressFinished(float value) {
		if(!owner.prepared||owner.buffering||!owner.playing) {
			return;
		}
		// The value is taken as a fraction of the cached duration; with a 120000 ms video, 0.5
		// gives 60000 ms and 0.01 gives 1200, raised below to 3000.
		int currentPosition=(int)(value*owner.duration);
		
		// keep the seek target at least 3 seconds away from both ends
		if(currentPosition<3000) {
			currentPosition=3000;
		}else if(currentPosition>owner.duration-3000) {
			currentPosition=owner.duration-3000;
		}
		owner.mediaPlayer.seekTo(currentPosition);
	}
}
