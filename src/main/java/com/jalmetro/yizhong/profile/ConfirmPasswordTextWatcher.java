/*
 * Points the clear-button logic of ClearButtonWatcher at the password edit page's confirmClear
 * button, which is read again on every edit.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.ClearButtonWatcher;

/** Shows the confirm field's clear button while it holds text. */
class ConfirmPasswordTextWatcher extends ClearButtonWatcher {
	final PasswordEditView owner;

	ConfirmPasswordTextWatcher(PasswordEditView owner) {
		this.owner = owner;
	}

	@Override
	protected View clearButton() {
		return owner.confirmClear;
	}
}
