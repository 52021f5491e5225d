/*
 * Once the media player is prepared, marks the view prepared, enables seeking, sizes the surface
 * to the video, installs the info listener, and posts MSG_PREPARED so the handler starts playback.
 */
package com.jalmetro.yizhong.profile;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlayerView owner;
	PlayerPreparedListener(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.prepared = true;
		owner.seekBar.setClickable(true);
		owner.adjustVideoSize();
		mp.setOnInfoListener(owner.infoListener);
		owner.handler.sendEmptyMessage(VideoPlayerView.MSG_PREPARED); // prepared
	}
}
