/*
 * Pops the reset page off the flipper, but only while the header's back button is visible, which
 * submitting hides.
 */
package com.jalmetro.yizhong;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ResetPasswordView view;

	CancelClickListener(ResetPasswordView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.submitBar.backButton.getVisibility() == View.VISIBLE) {
			view.flipper.popPage(view);
		}
	}
}
