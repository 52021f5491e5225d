/*
 * Shows a full-screen splash image from the app assets while it starts auto-login and, when
 * needed, a config fetch in the background. When no fetch is started, message 1000 goes to the
 * handler after one second; a result for request 200 queues it again after 500 ms.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalmetro.util.LayoutUtil;

import java.io.IOException;

public class FlashActivity extends Activity {
	Context context;
	private FrameLayout frameLayout;
	ImageView imageView;
	Bitmap bitmap;
	
	Handler handler = new FlashHandler(this);
	
	private void initFlashView() {
		frameLayout = new FrameLayout(this);
		setContentView(frameLayout);
		try {
			bitmap = BitmapFactory.decodeStream(context.getAssets().open("flash.jpg"));
		} catch (IOException e) {
		}
		imageView = new ImageView(context);
		imageView.setLayoutParams(LayoutUtil.matchParentParams());
		imageView.setImageBitmap(bitmap);
		frameLayout.addView(imageView);
		
		SharedPreferences prefs = context.getSharedPreferences("yizhong", MODE_PRIVATE);
		String username = prefs.getString("username", null);
		String pwd = prefs.getString("pwd", null);
		
		// Auto-login runs only when both the user name and the password were saved; if either is
		// missing it is skipped.
		if(username != null && pwd != null) {
			new AutoLoginThread(this, username, pwd).start();
		}
		
		// Fetches only when configs are not loaded and were either never fetched (time 0) or
		// fetched more than 3,600,000 ms (one hour) ago; e.g. a fetch 30 minutes ago takes the
		// else branch.
		if(App.configsLoaded == false 
				&& (App.configsTime == 0L
				|| System.currentTimeMillis() > App.configsTime + 60 * 60 * 1000)) {
			new FetchConfigThread(this).start();
		} else {
			handler.sendEmptyMessageDelayed(1000, 1000);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		initFlashView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 200) {
			handler.sendEmptyMessageDelayed(1000, 500);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removes the queued message 1000 so it is not delivered after the user has left with
		// Back.
		handler.removeMessages(1000);
	}
}
