/*
 * Chooses between automatic and manual login. If the given array has a username at index 1 and a
 * password at index 2, the order that App.loadLogin produces, it logs in through App.apiClient
 * with a RegisterVerifyCallback. Otherwise it opens ActivityLogin for result with request code
 * 8000, sliding in from the right.
 */
package com.jalmetro.yizhong;

import android.content.Intent;

class AutoLoginTask implements Runnable {
	private final String[] credentials;
	final ActivityFlash flash;

	AutoLoginTask(ActivityFlash flash, String[] loginInfo) {
		this.flash = flash;
		this.credentials = loginInfo;
	}

	@Override
	public void run() {
		if (this.credentials[1] != null && this.credentials[2] != null) {
			App.apiClient.login(this.credentials[1], this.credentials[2], new RegisterVerifyCallback(this, this.credentials));
		} else {
			Intent intent = new Intent();
			intent.setClass(flash.context, ActivityLogin.class);
			flash.startActivityForResult(intent, 8000);
			flash.overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
		}

	}
}
