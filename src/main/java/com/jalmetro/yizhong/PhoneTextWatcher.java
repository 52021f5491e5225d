/*
 * One watcher type serves two pages, and each constructor sets one owner and leaves the other
 * null.
 */
package com.jalmetro.yizhong;

import android.view.View;

/** Shows the phone field's clear button while the field holds text (LoginView, ForgotPasswordView). */
class PhoneTextWatcher extends ClearButtonWatcher {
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
	protected View clearButton() {
		// A non-null loginView decides; otherwise the clearButton of forgotView is used.
		return loginView != null ? loginView.clearPhoneButton : forgotView.clearButton;
	}
}
