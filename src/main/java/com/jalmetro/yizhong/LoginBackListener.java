/*
 * Pops the login page only while its back button shows; LoginSubmitListener hides that button
 * while a login is pending.
 */
package com.jalmetro.yizhong;

import android.view.View;

class LoginBackListener implements View.OnClickListener {
	final LoginView owner;

	LoginBackListener(LoginView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.titleBar.backButton.getVisibility() == View.VISIBLE) {
			owner.switcher.popPage(owner);
		}
	}
}
