package com.jalmetro.yizhong;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the phone field's clear button while the field holds text. */
class RegisterPhoneWatcher implements TextWatcher {
	final RegisterPhoneView owner;

	RegisterPhoneWatcher(RegisterPhoneView owner) {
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
		owner.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
