/*
 * Updates the counter after each edit, and only displays the count: text past 140 is neither
 * blocked nor trimmed here.
 */
package com.jalmetro.yizhong;

import android.text.Editable;
import android.text.TextWatcher;

/** Counts the post's characters against its 140 limit in wordCount. */
class TextChangeWatcher implements TextWatcher
{
	final ActivitySelectImage activity;

	TextChangeWatcher(ActivitySelectImage activity)
	{
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// length counts UTF-16 chars, so an emoji above 0xFFFF counts as two, and "hi" followed by
		// U+1F604 shows 4/140.
		activity.wordCount.setText(s.length() + "/140");
	}
}
