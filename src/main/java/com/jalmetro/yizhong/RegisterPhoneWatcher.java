/*
 * Points the clear-button logic of ClearButtonWatcher at the register phone page's clearButton,
 * which is read on every edit.
 */
package com.jalmetro.yizhong;

import android.view.View;

/** Shows the phone field's clear button while it holds text. */
class RegisterPhoneWatcher extends ClearButtonWatcher {
	final RegisterPhoneView owner;

	RegisterPhoneWatcher(RegisterPhoneView owner) {
		this.owner = owner;
	}

	@Override
	protected View clearButton() {
		return owner.clearButton;
	}
}
