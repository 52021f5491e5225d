package com.jalmetro.yizhong.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the new password input holds text and hides it when the input is empty.
 */
class NewPasswordTextWatcher implements TextWatcher {

	final PasswordEditView owner;
	
	NewPasswordTextWatcher( PasswordEditView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		owner.newClear.setVisibility( s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

}
