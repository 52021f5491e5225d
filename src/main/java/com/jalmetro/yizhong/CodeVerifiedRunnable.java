/*
 * Carries the phone number from the code page on to the new password page.
 */
package com.jalmetro.yizhong;

import android.view.View;

/** The code is right: the code page gets its next button back and 找回密码3/3 is pushed. */
class CodeVerifiedRunnable implements Runnable {
	final RecoverSmsEventHandler owner;

	CodeVerifiedRunnable(RecoverSmsEventHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		RecoverCodeView page = owner.owner;
		page.nextButton.setVisibility(View.VISIBLE);
		// No current-view check is made here, so each run pushes another reset page.
		page.switcher.addPage(new ResetPasswordView(page.activity, page.context, page.switcher, page.phone));
	}
}
