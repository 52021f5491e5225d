/*
 * Empties the login phone field when its clear icon is tapped, then hides that icon.
 */
package com.jalmetro.yizhong;

import android.view.View;

class ClearPhoneListener implements View.OnClickListener {
	final LoginView owner;

	ClearPhoneListener(LoginView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.INVISIBLE);
		owner.phoneInput.setText("");
	}
}
