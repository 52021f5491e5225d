/*
 * Passes the verified phone number on to the password page and hands it page.owner as its
 * activity.
 */
package com.jalmetro.yizhong;

import android.view.View;

/** The code is right: the code page gets its buttons back and 注册3/3 is pushed. */
class NextStepRunnable implements Runnable {
	final VerifyCodeSmsEventHandler owner;

	NextStepRunnable(VerifyCodeSmsEventHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		RegisterVerifyCodeView page = owner.owner;
		page.phoneCard.backButton.setVisibility(View.VISIBLE);
		page.nextButton.setVisibility(View.VISIBLE);
		// Nothing checks the current view first, so each run adds one more password page.
		page.flipper.addPage(new RegisterPasswordView(page.owner, page.context, page.flipper, page.phone));
	}
}
