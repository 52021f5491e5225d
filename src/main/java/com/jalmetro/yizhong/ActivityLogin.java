/*
 * Login screen that hosts a SlidingViewFlipper whose first page is LoginOptionsView, and
 * initializes SMSSDK. Back presses go to the flipper first.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.smssdk.SMSSDK;

import com.pelsarix.SlidingViewFlipper;
import com.app.util.ViewUtils;

public class ActivityLogin extends Activity {

	private SlidingViewFlipper flipper;
	
	@Override
	public void onBackPressed() {
		// The activity closes with its slide-out animation only when the flipper had no page to
		// pop.
		if(flipper.backPressed() == false) {
			super.onBackPressed();
			finish();
			overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		LinearLayout rootLayout = new LinearLayout(this);
		setContentView(rootLayout);
		flipper = new SlidingViewFlipper(this);
		flipper.setLayoutParams(ViewUtils.matchParentParams());
		rootLayout.addView(flipper);
		LoginOptionsView contentView = new LoginOptionsView(this,this,flipper);
		flipper.addView(contentView);
		
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		flipper.removeAllViews();
	}

}
