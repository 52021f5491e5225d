/*
 * Empties the login password field when its clear icon is tapped, then hides that icon.
 */
package com.jalmetro.yizhong;

import android.view.View;

class ClearPasswordListener implements View.OnClickListener {
	final LoginView owner;

	ClearPasswordListener(LoginView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.INVISIBLE);
		owner.passwordInput.setText("");
	}
}
