/*
 * Empties the new-password field and hides the clicked view, which is the clear button this
 * listener is attached to.
 */
package com.jalmetro.yizhong;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final ResetPasswordView view;

	ClearClickListener(ResetPasswordView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.INVISIBLE);
		view.newPasswordInput.setText("");
	}
}
