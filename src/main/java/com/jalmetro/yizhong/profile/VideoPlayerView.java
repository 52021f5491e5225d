/*
 * A flipper page that plays one video in a black overlay with a bottom control bar, between a
 * title bar and a related comment list. The constructor builds the views and media player, starts
 * async preparation and inserts the surface. From there the listener classes react to player and
 * click events and post messages to PlayerHandler, which changes the shared flags and views. Full
 * screen swaps the overlay's layout params and orientation while adjustVideoSize refits the
 * surface; closing sets closed, releases the player and pops the page.
 */
package com.jalmetro.yizhong.profile;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e.article.VideoItem;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;
import com.app.util.ViewUtils;
import com.pelsarix.FlipPage;
import com.pelsarix.OnLinkListener;
import com.pelsarix.OnSeekListener;
import com.pelsarix.SeekBarView;
import com.pelsarix.SlidingViewFlipper;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.R;

public class VideoPlayerView extends LinearLayout implements FlipPage{
	/**
	 * Package-visible so the error listener can close the page through the same path as the title
	 * bar and back.
	 */
	View.OnClickListener closeListener = new PlayerCloseListener(this);
	private View.OnClickListener shareListener = new PlayerShareListener(this);
	private View.OnClickListener playPauseListener = new PlayPauseClickListener(this);
	private View.OnClickListener fullScreenListener = new FullScreenClickListener(this);
	private MediaPlayer.OnPreparedListener preparedListener = new PlayerPreparedListener(this);
	private MediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(this);
	private MediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(this);
	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new PlayerBufferingListener(this);
	private SurfaceHolder.Callback surfaceCallback = new PlayerSurfaceCallback(this);
	private OnSeekListener seekListener = new PlayerSeekListener(this);
	private OnLinkListener progressListener = new PlayerEventListener2(this);
	private View.OnClickListener menuClickListener = new MenuToggleListener(this);
	SlidingViewFlipper flipper;
	private ViewGroup.LayoutParams playIconParams = ViewUtils.createLayoutParams(ViewUtils.dpToPx(26), ViewUtils.dpToPx(26));
	private ViewGroup.LayoutParams fullScreenIconParams = ViewUtils.createLayoutParams(ViewUtils.dpToPx(26), ViewUtils.dpToPx(26));
	LinearLayout.LayoutParams fullScreenLayoutParams = ViewUtils.createSizedLinearParams(-1, -1);
	/**
	 * Overlay size outside full screen: full width by 202 dp; adjustVideoSize fits the video into
	 * this height.
	 */
	LinearLayout.LayoutParams normalLayoutParams =  ViewUtils.createLinearParamsWithMargins(-1, ViewUtils.dpToPx(202), 0, 0, 0, 0);
	static final int MSG_PREPARED=1001;
	static final int MSG_PLAY = 1002;
	static final int MSG_PAUSE = 1003;
	static final int MSG_UPDATE_PROGRESS = 1004;
	static final int MSG_BUFFERING_START = 1005;
	static final int MSG_BUFFERING_END = 1006;
	static final int MSG_COMPLETE = 1007;
	static final int MSG_ENTER_FULLSCREEN =1008;
	static final int MSG_EXIT_FULLSCREEN = 1009;
	static final int MSG_SHOW_MENU = 1010;
	static final int MSG_HIDE_MENU = 1011;
	/**
	 * Flags shared with the listeners and PlayerHandler: prepared gates play and seek, buffering
	 * and playing gate seeks, and fullScreen and menuVisible choose which toggle message is sent.
	 */
	boolean prepared;
	boolean buffering;
	boolean playing;
	boolean fullScreen;
	boolean menuVisible;
	/**
	 * resume replaces this player when it is unprepared, so listeners read it through this field
	 * each time.
	 */
	MediaPlayer mediaPlayer;
	SurfaceView surfaceView;
	ImageView playButton;
	SeekBarView seekBar;
	TextView currentTimeView;
	/**
	 * Video length in ms, cached at MSG_PREPARED and zero before that.
	 */
	int duration;
	TextView durationView;
	private ImageView fullScreenButton;
	private ImageView shareButton;
	FrameLayout overlay;
	HeaderView topBar;
	LinearLayout controlBar;
	MediaPlayer.OnInfoListener infoListener = new PlayerInfoListener(this);
	int bufferPercent=0;
	/**
	 * Once true, PlayerHandler ignores every message.
	 */
	boolean closed=false;
	CommentLayout relatedView;
	ActivityMain activity;
	VideoItem videoItem;
	Handler handler = new PlayerHandler(this);
	public VideoPlayerView(final ActivityMain activity, SlidingViewFlipper flipper, final VideoItem video) {
		super(activity);
		this.activity = activity;
		this.flipper = flipper;
		this.videoItem = video;
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xffffffff);
		initViews();
		try {
			// initViews must run first, since it creates the mediaPlayer, surfaceView and overlay
			// used here.
			mediaPlayer.setDataSource(videoItem.videoPath);
			mediaPlayer.prepareAsync();
			// The surface goes in at index 0 so the control bar, added earlier, draws above it.
			overlay.addView(surfaceView, 0);
		} catch (Exception e) {
			// A failure in setDataSource or prepareAsync is only logged; the page stays open with
			// an unprepared player.
			ViewUtils.log("init error:"+e.toString());			
		}		
	}
	
	@Override
	public void onHide() {
		
	}
	@Override
	public void onShow() {
		
	}
	@Override
	public void onLeave() {
		
	}
	@Override
	public void onBackPressed() {
		// Back leaves full screen first; a second back closes the page.
		if(fullScreen) {
			fullScreenListener.onClick(null);
		} else {
			closeListener.onClick(null);	
		}
		
	}
	@Override
	public void resume() {
		ViewUtils.log("on activity resume");
		// Only an unprepared player is rebuilt; a prepared one stays as it is until the user
		// presses play.
		if(!prepared) {
			try {
				// The fresh player gets the same four listeners as in initViews; the info listener
				// is added again on prepare.
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnCompletionListener(completionListener);
				mediaPlayer.setOnErrorListener(errorListener);
				mediaPlayer.setOnPreparedListener(preparedListener);
				mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
				// videoPath is already absolute, as in the constructor.
				mediaPlayer.setDataSource(videoItem.videoPath);
				mediaPlayer.prepareAsync();
			} catch (Exception e) {
				ViewUtils.log("init error:"+e.toString());			
			}	
		}
	};
	
	@Override
	public void pause() {
		ViewUtils.log("on activity pause");
		// A prepared player is paused if it is playing, buffering or not; a paused one stays paused.
		if(prepared) {
			if(playing) handler.sendEmptyMessage(MSG_PAUSE); // pause
		} else {
			// An unprepared player is released here, and resume builds a new one.
			mediaPlayer.release();
		}
	}
	/**
	 * Formats milliseconds as minutes and seconds with two digits each, prefixing hours only when
	 * nonzero; e.g. 3725000 gives 1:02:05 and 65000 gives 01:05.
	 */
	final String formatTime(int time) {
		StringBuffer timeBuffer=new StringBuffer();
		int hours = time/(1000*60*60);
		if(hours>0) {
			timeBuffer.append(hours);
			timeBuffer.append(':');
		}
		int minutes=(time%(1000*60*60))/(1000*60);
		if(minutes<10) {
			timeBuffer.append(0);
			timeBuffer.append(minutes);
			timeBuffer.append(':');
		} else {
			timeBuffer.append(minutes);
			timeBuffer.append(':');			
		}
		
		int seconds=(time%(1000*60))/1000;
		if(seconds<10) {
			timeBuffer.append(0);
			timeBuffer.append(seconds);
		} else {
			timeBuffer.append(seconds);
		}
		return timeBuffer.toString();
	}
	@Override
	protected void onDetachedFromWindow() {
		removeView(relatedView);
		super.onDetachedFromWindow();
		// Releasing here frees the player whenever the page leaves the window, whether it was
		// closed or not.
		mediaPlayer.release();
	}
	private void initViews() {
		// The title bar's back action closes the page through closeListener.
		topBar = new HeaderView(activity, videoItem.title, closeListener);
		addView(topBar);
		shareButton = ViewFactory.createImageView(activity, 
				ViewUtils.createFrameParamsWithMargins(-2, -2, Gravity.RIGHT|Gravity.CENTER_VERTICAL, 0, 0, ViewUtils.dpToPx(12), 0), R.drawable.video_nav_share, shareListener);
		topBar.addView(shareButton);
		overlay = new FrameLayout(activity);
		overlay.setLayoutParams(normalLayoutParams);
		overlay.setBackgroundColor(0xff000000);
		// The clickable overlay takes taps anywhere on the video and routes them to the menu
		// toggle.
		overlay.setClickable(true);
		overlay.setOnClickListener(menuClickListener);
		addView(overlay);

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnErrorListener(errorListener);
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnBufferingUpdateListener(bufferingListener);

		surfaceView = new SurfaceView(activity);
		surfaceView.setLayoutParams(ViewUtils.createFrameParams(-1, -1, Gravity.FILL));
		// The push-buffer type is needed for video on early platform levels and is ignored on
		// later ones.
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().addCallback(surfaceCallback);
		
		controlBar = ViewFactory.createColumnLayout(activity, 
				ViewUtils.createFrameParams(-1, -2, Gravity.BOTTOM), 0, null);
		controlBar.setBackgroundColor(0x88000000);
		controlBar.setPadding(ViewUtils.dpToPx(8), ViewUtils.dpToPx(4), ViewUtils.dpToPx(8), ViewUtils.dpToPx(4));
		controlBar.setGravity(Gravity.CENTER_VERTICAL);
		overlay.addView(controlBar);
		
		playButton = ViewFactory.createImageView(activity, playIconParams, R.drawable.video_play_normal, playPauseListener);
		controlBar.addView(playButton);
		currentTimeView = new TextView(activity);
		currentTimeView.setLayoutParams(ViewUtils.createLinearParamsWithMargins(
				-2, -2, ViewUtils.dpToPx(8), 0, ViewUtils.dpToPx(8), 0));
		currentTimeView.setTextColor(0xffffffff);
		currentTimeView.setTextSize(14);
		// Both time labels read 00:00 until MSG_PREPARED fills them.
		currentTimeView.setText(formatTime(0));
		controlBar.addView(currentTimeView);
		seekBar = new SeekBarView(activity, seekListener);
		seekBar.setLayoutParams(ViewUtils.createWeightedLinearParams(-2, -1, 1));
		// Seeking stays disabled until PlayerPreparedListener enables it.
		seekBar.setClickable(false);
		controlBar.addView(seekBar);
		durationView = new TextView(activity);
		durationView.setLayoutParams(ViewUtils.createLinearParamsWithMargins(
				-2, -2, ViewUtils.dpToPx(8), 0, ViewUtils.dpToPx(8), 0));		
		durationView.setTextColor(0xffffffff);
		durationView.setTextSize(14);
		durationView.setText(formatTime(0));
		controlBar.addView(durationView);
		fullScreenButton = ViewFactory.createImageView(activity, fullScreenIconParams, 
				R.drawable.video_full_screen_normal, fullScreenListener);
		controlBar.addView(fullScreenButton);
		// The related comment list takes the height left under the overlay and is hidden in full
		// screen.
		relatedView =new CommentLayout(activity, flipper, 3, videoItem.videoId);
		relatedView.setLayoutParams(ViewUtils.createWeightedLinearParams(-1, -2, 1));
		addView(relatedView);
	}
	final void adjustVideoSize() {
		float videoWidth=mediaPlayer.getVideoWidth();
		float videoHeight=mediaPlayer.getVideoHeight();
		// Video size is 0 until the player knows it, so in that case the surface is left
		// unchanged.
		if(videoWidth==0||videoHeight==0) {
			return;
		}
		float width;
		float height;
		if(!fullScreen) {
			width=activity.getWindowManager().getDefaultDisplay().getWidth();
			// Outside full screen the area is the screen width by the overlay's fixed 202 dp
			// height.
			height=normalLayoutParams.height;
		} else {
			Display display=activity.getWindowManager().getDefaultDisplay();
			width=display.getWidth();
			height=display.getHeight();
		}
		// scale the video to fit inside the available area, keeping its aspect ratio
		float widthRatio=videoWidth/width;
		float heightRatio=videoHeight/height;
		// Dividing both sides by the larger ratio makes one side fit exactly and the other fit
		// inside; e.g. a 1920x1080 video in a 1080x600 area gives ratios 1.78 and 1.8, so ratio
		// 1.8 yields 1066x600.
		float ratio = widthRatio>heightRatio?widthRatio:heightRatio;
		width = videoWidth/ratio;
		height = videoHeight/ratio;
		// Gravity.CENTER centers the fitted surface, and the overlay's black background fills the
		// rest.
		surfaceView.setLayoutParams(ViewUtils.createFrameParams((int)width, (int)height, Gravity.CENTER));		
	}
}
