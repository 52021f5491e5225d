package com.jalmetro.yizhong;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the new password field's clear button while the field holds text. */
class NewPasswordWatcher implements TextWatcher {
	final ResetPasswordView owner;

	NewPasswordWatcher(ResetPasswordView owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.clearNewButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
