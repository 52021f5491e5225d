/*
 * Pushes a new ForgotPasswordView onto the login page's flipper, built from the login page's
 * activity, context and flipper.
 */
package com.jalmetro.yizhong;

import android.view.View;

/** 忘记密码页面 */
class ForgotPasswordListener implements View.OnClickListener {
	final LoginView owner;

	ForgotPasswordListener(LoginView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.switcher.addPage(new ForgotPasswordView(owner.activity, owner.context, owner.switcher));
	}
}
