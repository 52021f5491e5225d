/*
 * Leaves the password page without submitting: it pops the page from the flipper, then hides the
 * keyboard using the old-password field as the target view.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.app.util.ViewUtils;

class ConfirmPasswordListener implements View.OnClickListener {

	
	
	final PasswordEditView owner;
	
	ConfirmPasswordListener( PasswordEditView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		owner.flipper.popPage( owner);
		ViewUtils.hideKeyboard( owner.activity, owner.oldInput);
		
	}

}
