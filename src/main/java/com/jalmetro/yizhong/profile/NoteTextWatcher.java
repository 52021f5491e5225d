package com.jalmetro.yizhong.profile;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the counter under the note input at "length/cap", the cap being the one the input's
 * length filter allows (at least 30).
 */
class NoteTextWatcher implements TextWatcher {

	
	final NoteEditView owner;
	
	NoteTextWatcher( NoteEditView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		owner.countView.setText( s.length() + "/" + Math.max( owner.maxLength, 30));
	}

}
