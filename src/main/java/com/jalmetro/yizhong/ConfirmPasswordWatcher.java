package com.jalmetro.yizhong;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the confirm field's clear button while the field holds text. */
class ConfirmPasswordWatcher implements TextWatcher {
	final ResetPasswordView owner;

	ConfirmPasswordWatcher(ResetPasswordView owner) {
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
		owner.clearConfirmButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
