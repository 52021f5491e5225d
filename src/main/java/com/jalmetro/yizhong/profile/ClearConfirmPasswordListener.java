/*
 * Handles a tap on the confirm-password clear icon by hiding the tapped icon and emptying the
 * owning page's confirm field.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ClearConfirmPasswordListener implements View.OnClickListener {

	final PasswordEditView owner;
	
	ClearConfirmPasswordListener( PasswordEditView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		v.setVisibility( View.INVISIBLE);
		owner.confirmInput.setText( "");
	}

}
