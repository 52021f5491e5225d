/*
 * Editor-action handler for the note input that reports Enter-key events as handled.
 */
package com.jalmetro.yizhong.profile;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

	
	final NoteEditView owner;
	
	EditorActionListener( NoteEditView owner) {
		
		this.owner = owner;
	}
	
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// swallow the Enter key
		if( event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			
			return true;
		}
		
		// Any other action, or one without a key event, is left to the default handling.
		return false;
	}

}
