/*
 * Points the clear-button logic of ClearButtonWatcher at the login page's clearPasswordButton.
 */
package com.jalmetro.yizhong;

import android.view.View;

/** Shows the password field's clear button while it holds text. */
class PasswordTextWatcher extends ClearButtonWatcher {
	final LoginView owner;

	PasswordTextWatcher(LoginView owner) {
		this.owner = owner;
	}

	@Override
	protected View clearButton() {
		return owner.clearPasswordButton;
	}
}
