/*
 * Splash screen that shows the asset image flash.jpg and then decides how to continue. On a first
 * launch, autoLogin either waits 1.5 s via a delayed task on the container or, when a saved token
 * exists, installs it on both HTTP clients and requests user info. If App is already initialized
 * with an API client, it skips the splash and forwards its own intent to ActivityMain. A result
 * for request 8000 either forwards to ActivityMain or closes the splash. onDestroy releases the
 * bitmap.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.util.HttpClient2;
import com.app.util.ViewUtils;

import java.io.IOException;

public class ActivityFlash extends Activity {
	
	Context context;
	private Bitmap bitmap;
	private ImageView imageView;
	FrameLayout container;
	
	/**
	 * App.loadLogin returns an array whose slot 0 is a token; slot 3 is parsed as the int passed
	 * to getUserInfo.
	 */
	private void autoLogin() {
		final String[] param = App.loadLogin(context);
		if(param[0] == null) {
			// Runs only after onCreate has created container, because the delay is posted on that
			// view.
			container.postDelayed(new AutoLoginTask(this,param),1500L);
		}else{
			// Both clients get the token before getUserInfo is called.
			App.apiClient.token = param[0];
			HttpClient2.token = param[0];
			ViewUtils.log("已有cookie");
			App.apiClient.getUserInfo(Integer.valueOf(param[3]).intValue(),new LoginResultHandler(this));
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode == 8000){
			if(resultCode == Activity.RESULT_OK){
				// Reuses this activity's intent, which may have been replaced in onNewIntent, so
				// its extras reach ActivityMain; finishing first keeps the splash off the back
				// stack.
				final Intent i = getIntent();
				i.setClass(context, ActivityMain.class);
				finish();
				context.startActivity(i);
				overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
			} else if(resultCode == Activity.RESULT_CANCELED) {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// App.initialized is static, so a relaunch in the same process bypasses the splash.
		if(App.initialized && App.apiClient != null){
			finish();
			final Intent i = getIntent();
			i.setClass(context, ActivityMain.class);
			finish();
			context.startActivity(i);
			return;
		}
		App.initialized = true;
		container = new FrameLayout(this);
		setContentView(container);
		// If the asset cannot be opened, bitmap stays null and the image view shows nothing, but
		// autoLogin still runs.
		try {
			bitmap = BitmapFactory.decodeStream(context.getAssets().open("flash.jpg"));
		} catch (IOException e) {
		}
		imageView = new ImageView(context);
		imageView.setLayoutParams(ViewUtils.matchParentParams());
		imageView.setImageBitmap(bitmap);
		container.addView(imageView);
		autoLogin();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ViewUtils.log("flash on destory");
		if(imageView != null){
			// Detach before recycling so the view never draws a recycled bitmap.
			imageView.setImageBitmap(null);
		}
		if(bitmap != null && bitmap.isRecycled() == false){
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}
}
