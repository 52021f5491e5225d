/*
 * Each subclass names one button. After every edit, including one that clears the field, that
 * button's visibility is set from the field's length.
 */
package com.jalmetro.yizhong;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** A page field's watcher that shows the field's clear button while the field holds text. */
public abstract class ClearButtonWatcher implements TextWatcher {

	/** the clear button of the watched field */
	protected abstract View clearButton();

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE keeps the button's space, so the row's layout does not shift as text comes and
		// goes.
		clearButton().setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
