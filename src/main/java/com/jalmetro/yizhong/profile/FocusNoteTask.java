/*
 * Delayed task that focuses the note input, moves the cursor to the end of its text and shows the
 * keyboard.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;

class FocusNoteTask implements Runnable {

	final NoteEditView owner;
	
	FocusNoteTask( NoteEditView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void run() {
		
		owner.inputEdit.requestFocus();
		owner.inputEdit.setSelection( owner.inputEdit.getText().toString().length());
		ViewUtils.showKeyboard( owner.activity, owner.inputEdit);
	}

}
