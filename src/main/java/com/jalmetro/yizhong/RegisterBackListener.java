/*
 * Pops the phone-registration page off the flipper, but only while its header back button is
 * visible.
 */
package com.jalmetro.yizhong;

import android.view.View;

class RegisterBackListener implements View.OnClickListener {
	final RegisterPhoneView owner;

	RegisterBackListener(RegisterPhoneView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.titleBar.backButton.getVisibility() == View.VISIBLE) {
			owner.switcher.popPage(owner);
		}
	}
}
