/*
 * Pushes a newly built RegisterPhoneView onto the shared panelSwitcher each time the register
 * button is tapped, passing the login activity and the flipper along.
 */
package com.jalmetro.yizhong;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final LoginOptionsView view;
	RegisterClickListener(LoginOptionsView view) {
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		view.panelSwitcher.addPage(new RegisterPhoneView(view.activity, v.getContext(), view.panelSwitcher));
	}
}
