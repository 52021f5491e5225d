/*
 * Done handler for the note page. Non-blank text goes to submit untrimmed; blank or
 * whitespace-only text shows a toast and empties the field.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.widget.Toast;

class SubmitNoteListener implements View.OnClickListener {

	final NoteEditView owner;
	
	SubmitNoteListener( NoteEditView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		String note = owner.inputEdit.getText().toString();
		// For example, "  " trims to empty and is rejected, while " a " is submitted as is.
		if( note != null && !note.trim().equals("")) {
			
			owner.submit( owner, note);
		}else {
			
			Toast.makeText( owner.activity,  "请输入内容", Toast.LENGTH_SHORT).show();
			owner.inputEdit.setText("");
		}
	}

}
