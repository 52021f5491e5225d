/*
 * Points the clear-button logic of ClearButtonWatcher at the password edit page's newClear button,
 * which is read again on every edit.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.ClearButtonWatcher;

/** Shows the new password field's clear button while it holds text. */
class NewPasswordTextWatcher extends ClearButtonWatcher {
	final PasswordEditView owner;

	NewPasswordTextWatcher(PasswordEditView owner) {
		this.owner = owner;
	}

	@Override
	protected View clearButton() {
		return owner.newClear;
	}
}
