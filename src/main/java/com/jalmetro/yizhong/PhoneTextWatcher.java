package com.jalmetro.yizhong;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the phone field's clear button while the field holds text (LoginView, ForgotPasswordView). */
class PhoneTextWatcher implements TextWatcher {
	private final LoginView loginView;
	private final ForgotPasswordView forgotView;

	PhoneTextWatcher(LoginView owner) {
		this.loginView = owner;
		this.forgotView = null;
	}

	PhoneTextWatcher(ForgotPasswordView owner) {
		this.loginView = null;
		this.forgotView = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		View clear = loginView != null ? loginView.clearPhoneButton : forgotView.clearButton;
		clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
