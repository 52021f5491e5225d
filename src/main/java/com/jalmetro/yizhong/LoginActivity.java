/*
 * Hosts the login screen: a LoginLayout inside a PageContainer, with the SMS SDK initialized after
 * the views are built. Back is offered to the container first, and only when the container does
 * not consume the press does the activity close with a slide-out-right animation.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.smssdk.SMSSDK;

import com.jalmetro.util.LayoutUtil;
import com.jalmetro.view.PageContainer;

public class LoginActivity extends Activity {
	private PageContainer loginView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout root = new LinearLayout(this);
		setContentView(root);
		
		loginView = new PageContainer(this);
		loginView.setLayoutParams(LayoutUtil.matchParentParams());
		root.addView(loginView);
		
		LoginLayout loginLayout = new LoginLayout(this, this, loginView);
		loginView.addView(loginLayout);
		
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginView.removeAllViews();
	}

	@Override
	public void onBackPressed() {
		if (!loginView.handleBack()) {
			super.onBackPressed();
			finish();
			overridePendingTransition(R.anim.activity_in_left,
					R.anim.activity_out_right);
		}
	}
}
