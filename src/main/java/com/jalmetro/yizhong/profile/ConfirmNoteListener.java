/*
 * Leaves the note page without submitting: it pops the page from its flipper, then hides the
 * keyboard tied to the note input.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.app.util.ViewUtils;

class ConfirmNoteListener implements View.OnClickListener {

	
	
	final NoteEditView owner;
	
	ConfirmNoteListener( NoteEditView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		owner.flipper.popPage( owner);
		ViewUtils.hideKeyboard( owner.activity, owner.inputEdit);
	}

}
