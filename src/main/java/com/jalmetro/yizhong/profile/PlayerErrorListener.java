/*
 * On a media player error, logs the codes, releases the player, shows a short toast and closes the
 * page through closeListener. Returning true marks the error handled, so the player does not also
 * call its completion listener.
 */
package com.jalmetro.yizhong.profile;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.app.util.ToastUtils;
import com.app.util.ViewUtils;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final VideoPlayerView owner;
	PlayerErrorListener(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		ViewUtils.log("on error:"+what+":"+extra);
		owner.mediaPlayer.release();
		ToastUtils.showToast(owner.activity, "无法播放此视频,请重试", Toast.LENGTH_SHORT);
		owner.closeListener.onClick(null);
		return true;
	}
}
