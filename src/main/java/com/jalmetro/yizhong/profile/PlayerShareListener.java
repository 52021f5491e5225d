/*
 * Shares the current video through the activity, passing its category name, a fixed label, a share
 * page address built from the video id, and its thumbnail path.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class PlayerShareListener implements View.OnClickListener {
	final VideoPlayerView owner;
	PlayerShareListener(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.activity.share(owner.videoItem.categoryName, "随艺视频","http://www.video-server.example:8089/suiyi/h5/share/video/{vid}".replace("{vid}", String.valueOf(owner.videoItem.videoId)), owner.videoItem.thumbnailPath);
	}
}
