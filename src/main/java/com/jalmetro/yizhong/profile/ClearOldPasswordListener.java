/*
 * Handles a tap on the old-password clear icon by hiding the tapped icon and emptying the owning
 * page's old-password field.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class ClearOldPasswordListener implements View.OnClickListener {

	final PasswordEditView owner;
	
	ClearOldPasswordListener( PasswordEditView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		v.setVisibility( View.INVISIBLE);
		owner.oldInput.setText("");
	}

}
