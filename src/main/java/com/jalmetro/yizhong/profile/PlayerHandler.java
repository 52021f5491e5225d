/*
 * Carries out every player state change on the thread that owns this handler, driven by messages
 * from the click, seek and media player listeners. Each message updates the flags shared on
 * VideoPlayerView (playing, buffering, fullScreen, menuVisible), the media player and the
 * controls. Once closed is set, all messages are dropped. Preparing leads to play, play starts a
 * progress loop that reposts itself every 500 ms, and entering full screen schedules the control
 * bar to hide.
 */
package com.jalmetro.yizhong.profile;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.app.util.ViewUtils;
import com.jalmetro.yizhong.R;

class PlayerHandler extends Handler {
	final VideoPlayerView owner;
	PlayerHandler(VideoPlayerView owner) {
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		// Checking closed first keeps delayed progress and hide messages from touching a released
		// player after the page is closed.
		if(owner.closed) {
			return;
		}
		if(msg.what==VideoPlayerView.MSG_PREPARED) { // prepared
			// Duration is read once here; the progress loop and the seek listener use this cached
			// value.
			owner.duration = owner.mediaPlayer.getDuration();
			owner.currentTimeView.setText(owner.formatTime(owner.mediaPlayer.getCurrentPosition()));
			owner.durationView.setText(owner.formatTime(owner.duration));
			owner.seekBar.setProgressRatio(0, owner.duration);
			owner.handler.sendEmptyMessage(VideoPlayerView.MSG_PLAY);
		} else if(msg.what == VideoPlayerView.MSG_PLAY) { // play
			owner.playing = true;
			owner.mediaPlayer.start();
			owner.playButton.setBackgroundResource(R.drawable.video_pause_normal);
			// Starts the progress loop, which reposts itself every 500ms; a loop already running is
			// removed first so only one runs.
			owner.handler.removeMessages(VideoPlayerView.MSG_UPDATE_PROGRESS);
			owner.handler.sendEmptyMessage(VideoPlayerView.MSG_UPDATE_PROGRESS);
		} else if(msg.what == VideoPlayerView.MSG_PAUSE) { // pause
			owner.playing = false;
			owner.mediaPlayer.pause();
			owner.playButton.setBackgroundResource(R.drawable.video_play_normal);
		} else if(msg.what == VideoPlayerView.MSG_UPDATE_PROGRESS) { // update progress
			int currentPosition = owner.mediaPlayer.getCurrentPosition();
			owner.currentTimeView.setText(owner.formatTime(currentPosition));
			owner.seekBar.setProgressRatio(currentPosition, owner.duration);
			owner.seekBar.set_buff_data(owner.bufferPercent);
			// Pause does not remove this message, so the time label and bar keep refreshing while
			// paused.
			owner.handler.sendEmptyMessageDelayed(VideoPlayerView.MSG_UPDATE_PROGRESS, 500);
		} else if(msg.what == VideoPlayerView.MSG_BUFFERING_START) { // buffering start
			owner.buffering = true;
			// While buffering, the button shows the play icon, and the play/pause and seek
			// listeners ignore input.
			owner.playButton.setBackgroundResource(R.drawable.video_play_normal);
		} else if(msg.what == VideoPlayerView.MSG_BUFFERING_END) { // buffering end
			owner.buffering = false;
			owner.playButton.setBackgroundResource(R.drawable.video_pause_normal);
		} else if(msg.what == VideoPlayerView.MSG_COMPLETE) { // complete
			owner.playing = false;
			// Rewinding to 0 and pausing leaves the player ready to restart from the beginning on
			// the next play click.
			owner.mediaPlayer.seekTo(0);
			owner.mediaPlayer.pause();
			owner.playButton.setBackgroundResource(R.drawable.video_play_normal);
		} else if(msg.what == VideoPlayerView.MSG_ENTER_FULLSCREEN) { // enter full screen
			owner.fullScreen = true;
			owner.overlay.setLayoutParams(owner.fullScreenLayoutParams);
			owner.topBar.setVisibility(View.GONE);
			owner.relatedView.setVisibility(View.GONE);
			// Forces landscape and hides the status bar; the hide message posted below clears the
			// control bar after 3 s.
			owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			owner.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);				
			owner.handler.sendEmptyMessageDelayed(VideoPlayerView.MSG_HIDE_MENU, 3000);
			owner.adjustVideoSize();
		} else if(msg.what == VideoPlayerView.MSG_EXIT_FULLSCREEN) { // exit full screen
			owner.fullScreen = false;
			owner.overlay.setLayoutParams(owner.normalLayoutParams);
			owner.topBar.setVisibility(View.VISIBLE);
			owner.relatedView.setVisibility(View.VISIBLE);
			// A pending hide is cancelled and the control bar forced visible, since the bar always
			// shows outside full screen.
			owner.handler.removeMessages(VideoPlayerView.MSG_HIDE_MENU);
			owner.controlBar.setVisibility(View.VISIBLE);
			owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			WindowManager.LayoutParams params = owner.activity.getWindow().getAttributes();
			// The full-screen flag is cleared from the window attributes, then the no-limits
			// layout flag too, so the status bar returns.
			params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			owner.activity.getWindow().setAttributes(params);
			owner.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			owner.adjustVideoSize();
		} else if(msg.what == VideoPlayerView.MSG_SHOW_MENU) { // show menu
			ViewUtils.log("on show menu");
			owner.menuVisible=true;
			owner.controlBar.setVisibility(View.VISIBLE);
			// Any earlier hide is removed before a new one is queued, so the bar stays for 5 s
			// after the latest show.
			owner.handler.removeMessages(VideoPlayerView.MSG_HIDE_MENU);
			owner.handler.sendEmptyMessageDelayed(VideoPlayerView.MSG_HIDE_MENU, 5000);
		} else if(msg.what == VideoPlayerView.MSG_HIDE_MENU) { // hide menu
			ViewUtils.log("on hide menu");
			owner.menuVisible=false;
			owner.controlBar.setVisibility(View.INVISIBLE);
		}
	}
}
