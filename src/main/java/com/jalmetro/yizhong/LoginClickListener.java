/*
 * Pushes a newly built LoginView onto the shared panelSwitcher each time the login button is
 * tapped, passing the login activity and the flipper along.
 */
package com.jalmetro.yizhong;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final LoginOptionsView view;
	LoginClickListener(LoginOptionsView view) {
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		view.panelSwitcher.addPage(new LoginView(view.activity, v.getContext(), view.panelSwitcher));
	}
}
