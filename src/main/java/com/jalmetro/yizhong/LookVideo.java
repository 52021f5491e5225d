/*
 * Plays the video held in App.currentVideo inside a VideoPlayerView hosted by a PageContainer. The
 * video is read once at creation, so it must be set before this activity starts, and it is cleared
 * on destroy. Back goes to the player first; otherwise the player and the resource manager are
 * released before the activity closes.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalmetro.util.ResourceManager;
import com.jalmetro.view.PageContainer;
import com.jalmetro.view.VideoPlayerView;

public class LookVideo extends Activity {
	private PageContainer container;
	private VideoPlayerView videoView;
	private boolean playing;
	
	public ResourceManager manager;
	
	private void launchLogin() {
		Intent intent = new Intent();
		intent.setClass(LookVideo.this, LoginActivity.class);
		startActivityForResult(intent, 8000);
		overridePendingTransition(R.anim.activity_in_right,
				R.anim.activity_out_left);
	}
	
	private void initVideoView() {
		container = new PageContainer(this);
		setContentView(container);
		videoView = new VideoPlayerView(this, container, App.currentVideo, playing);
		container.addView(videoView);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		manager = new ResourceManager();
		initVideoView();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	@Override
	public void onBackPressed() {
		if (videoView != null && videoView.handleBack()) {
			// the player consumed the back press
		} else {
			super.onBackPressed();
			if(videoView != null) {
				videoView.release();
			}
			manager.release();
			finish();
			overridePendingTransition(R.anim.activity_in_left,
					R.anim.activity_out_right);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Returns true when App.user is set; otherwise opens LoginActivity with request code 8000 and
	 * returns false, so callers should stop the action that needed a login.
	 */
	public boolean checkLogin() {
		boolean isLogin = true;
		if (App.user == null) {
			launchLogin();
			isLogin = false;
		}
		return isLogin;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		container.removeAllViews();
		App.currentVideo = null;
	}
}
