/*
 * Logs the end of playback and posts MSG_COMPLETE so the handler rewinds the player to the start
 * and shows the play icon.
 */
package com.jalmetro.yizhong.profile;

import android.media.MediaPlayer;

import com.app.util.ViewUtils;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoPlayerView owner;
	PlayerCompletionListener(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		ViewUtils.log("on completion");
		owner.handler.sendEmptyMessage(VideoPlayerView.MSG_COMPLETE); // complete
	}
}
