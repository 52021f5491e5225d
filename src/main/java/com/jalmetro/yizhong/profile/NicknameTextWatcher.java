/*
 * Points the clear-button logic of ClearButtonWatcher at the nickname page's clearButton, which is
 * read again on every edit.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.ClearButtonWatcher;

/** Shows the nickname input's clear button while it holds text. */
class NicknameTextWatcher extends ClearButtonWatcher {
	final NicknameEditView owner;

	NicknameTextWatcher(NicknameEditView owner) {
		this.owner = owner;
	}

	@Override
	protected View clearButton() {
		return owner.clearButton;
	}
}
