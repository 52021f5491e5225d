/*
 * Click handler that hides the clicked view and empties the owner's confirm-password field.
 */
package com.jalmetro.yizhong;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
	final ResetPasswordView owner;

	ClearTextListener(ResetPasswordView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.INVISIBLE);
		owner.confirmPasswordInput.setText("");
	}
}
