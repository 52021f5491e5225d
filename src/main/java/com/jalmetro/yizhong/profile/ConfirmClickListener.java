/*
 * Leaves the nickname page without submitting: it pops the page from the flipper, hides the soft
 * keyboard tied to the input, and then disables that field.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.app.util.ViewUtils;

class ConfirmClickListener implements View.OnClickListener {

	
	final NicknameEditView  owner;
	
	ConfirmClickListener( NicknameEditView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		owner.flipper.popPage( owner);
		ViewUtils.hideKeyboard( owner.activity, owner.inputEdit);
		owner.inputEdit.setEnabled( false);
	}

}
