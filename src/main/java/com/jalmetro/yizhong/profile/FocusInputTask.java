/*
 * Delayed task that focuses the nickname input and puts the cursor after its existing text. If the
 * input method manager reports itself active, it then asks for the soft keyboard on that field.
 */
package com.jalmetro.yizhong.profile;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class FocusInputTask implements Runnable {

	
	final NicknameEditView owner;
	
	FocusInputTask( NicknameEditView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void run() {
		
		owner.inputEdit.requestFocus();
		owner.inputEdit.setSelection( owner.inputEdit.getText().toString().length());
		InputMethodManager inputManager = (InputMethodManager) owner.activity.getSystemService( Context.INPUT_METHOD_SERVICE);
		if( inputManager.isActive()) {
			
			inputManager.showSoftInput( owner.inputEdit, 0);
			
		}
	}

}
