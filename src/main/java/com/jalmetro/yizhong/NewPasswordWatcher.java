/*
 * Points the clear-button logic of ClearButtonWatcher at the reset page's clearNewButton, which is
 * read again on every edit.
 */
package com.jalmetro.yizhong;

import android.view.View;

/** Shows the new password field's clear button while it holds text. */
class NewPasswordWatcher extends ClearButtonWatcher {
	final ResetPasswordView owner;

	NewPasswordWatcher(ResetPasswordView owner) {
		this.owner = owner;
	}

	@Override
	protected View clearButton() {
		return owner.clearNewButton;
	}
}
