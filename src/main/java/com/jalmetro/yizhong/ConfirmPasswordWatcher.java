/*
 * Points the clear-button logic of ClearButtonWatcher at the reset page's clearConfirmButton,
 * which is read again on every edit.
 */
package com.jalmetro.yizhong;

import android.view.View;

/** Shows the confirm field's clear button while it holds text. */
class ConfirmPasswordWatcher extends ClearButtonWatcher {
	final ResetPasswordView owner;

	ConfirmPasswordWatcher(ResetPasswordView owner) {
		this.owner = owner;
	}

	@Override
	protected View clearButton() {
		return owner.clearConfirmButton;
	}
}
