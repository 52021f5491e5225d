/*
 * Closes the player page: it sets closed so the handler drops later messages, releases the player,
 * detaches the surface and pops the page from the flipper.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class PlayerCloseListener implements View.OnClickListener {
	final VideoPlayerView owner;
	PlayerCloseListener(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.closed = true;
		if(owner.mediaPlayer!=null) {
			owner.mediaPlayer.release();
			owner.overlay.removeView(owner.surfaceView);
		}
		
		owner.flipper.popPage(owner);
	}
}
