/*
 * Handles a tap on the new-password clear icon by hiding the tapped icon and emptying the owning
 * page's new-password field.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ClearNewPasswordListener implements View.OnClickListener {

	
	
	final PasswordEditView owner;
	
	ClearNewPasswordListener( PasswordEditView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		v.setVisibility( View.INVISIBLE);
		owner.newInput.setText( "");
	}

}
