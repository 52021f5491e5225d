/*
 * On a tap on the video area in full-screen mode, toggles the control bar by posting show or hide
 * menu to the player's handler; outside full screen a tap does nothing.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class MenuToggleListener implements View.OnClickListener {
	final VideoPlayerView owner;
	MenuToggleListener(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(owner.fullScreen) {
			if(owner.menuVisible) {
				owner.handler.sendEmptyMessage(VideoPlayerView.MSG_HIDE_MENU); // hide menu
			} else {
				owner.handler.sendEmptyMessage(VideoPlayerView.MSG_SHOW_MENU); // show menu
			}
			
		}		
	}
}
