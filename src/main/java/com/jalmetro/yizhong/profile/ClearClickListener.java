/*
 * Handles a tap on the nickname clear icon by hiding the tapped icon and emptying the owner's
 * input field.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

	
	
	final NicknameEditView owner;
	
	
	ClearClickListener( NicknameEditView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		v.setVisibility( View.INVISIBLE);
		owner.inputEdit.setText("");
	}

}
