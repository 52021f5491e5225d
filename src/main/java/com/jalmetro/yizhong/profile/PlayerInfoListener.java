/*
 * Turns media player info events into buffering state: what 701 sets buffering and posts
 * MSG_BUFFERING_START, what 702 clears it and posts MSG_BUFFERING_END. The flag is set here at
 * once, so the click and seek listeners see it before the handler runs.
 */
package com.jalmetro.yizhong.profile;

import android.media.MediaPlayer;

import com.app.util.ViewUtils;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {
	final VideoPlayerView owner;
	PlayerInfoListener(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		ViewUtils.log("on info:what-"+what+" extra-"+extra);
		if(what == 701) {
			owner.buffering = true;			
			owner.handler.sendEmptyMessage(VideoPlayerView.MSG_BUFFERING_START); // buffering start
		} else if(what == 702) {
			owner.buffering = false;
			owner.handler.sendEmptyMessage(VideoPlayerView.MSG_BUFFERING_END); // buffering end
		}
		return true;
	}
}
