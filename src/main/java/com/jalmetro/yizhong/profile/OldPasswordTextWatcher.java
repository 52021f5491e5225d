package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.ClearButtonWatcher;

/** Shows the old password field's clear button while it holds text. */
class OldPasswordTextWatcher extends ClearButtonWatcher {
	final PasswordEditView owner;

	OldPasswordTextWatcher(PasswordEditView owner) {
		this.owner = owner;
	}

	@Override
	protected View clearButton() {
		return owner.oldClear;
	}
}
