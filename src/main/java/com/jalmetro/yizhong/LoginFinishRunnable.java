/*
 * Ends the login activity with RESULT_OK after a successful login, using a left-in, right-out
 * transition back to the earlier screen.
 */
package com.jalmetro.yizhong;

import android.app.Activity;

class LoginFinishRunnable implements Runnable {
	final LoginCallback owner;

	LoginFinishRunnable(LoginCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.owner.activity.setResult(Activity.RESULT_OK);
		owner.owner.owner.activity.finish();
		owner.owner.owner.activity.overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
	}
}
