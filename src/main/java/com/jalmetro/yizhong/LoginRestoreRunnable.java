/*
 * Undoes LoginSubmitListener's lock-down after a failed login: shows the back button and both
 * clear icons again and re-enables the two inputs and the login button.
 */
package com.jalmetro.yizhong;

import android.view.View;

class LoginRestoreRunnable implements Runnable {
	final LoginCallback owner;

	LoginRestoreRunnable(LoginCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.owner.titleBar.backButton.setVisibility(View.VISIBLE);
		owner.owner.owner.phoneInput.setEnabled(true);
		owner.owner.owner.passwordInput.setEnabled(true);
		owner.owner.owner.loginButton.setEnabled(true);
		owner.owner.owner.clearPhoneButton.setVisibility(View.VISIBLE);
		owner.owner.owner.clearPasswordButton.setVisibility(View.VISIBLE);
	}
}
