/*
 * Implements OnLinkListener for the player view, with user and URL clicks both left as no-ops.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.OnLinkListener;

class PlayerEventListener2 implements OnLinkListener {
	final VideoPlayerView owner;
	PlayerEventListener2(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public void onUserClick(int userId) {
		
	}
	@Override
	public void onUrlClick(String url) {
		
	}	
}
