/*
 * Hooks the surface view to the media player: when the surface is created, the player is given its
 * holder to draw into. Size changes and destruction are only logged.
 */
package com.jalmetro.yizhong.profile;

import android.view.SurfaceHolder;

import com.app.util.ViewUtils;

class PlayerSurfaceCallback implements SurfaceHolder.Callback {
	final VideoPlayerView owner;
	PlayerSurfaceCallback(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		ViewUtils.log("on surface changed:"+width+"/"+height);

	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		owner.mediaPlayer.setDisplay(holder);
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		ViewUtils.log("on surface destoryed");
	}
}
