package com.jalmetro.yizhong.profile;

import android.view.View;

class FullScreenClickListener implements View.OnClickListener {
	final VideoPlayerView owner;
	FullScreenClickListener(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if(owner.fullScreen) {
			owner.handler.sendEmptyMessage(1009); // exit full screen
		} else {
			owner.handler.sendEmptyMessage(1008); // enter full screen
		}
	}
}
