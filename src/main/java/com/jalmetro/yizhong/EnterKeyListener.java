/*
 * Consumes Enter key events from an editor by returning true, so the TextView skips its default
 * action for them. A null event, as comes with an IME action button, returns false.
 */
package com.jalmetro.yizhong;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener {
	final ActivitySelectImage activity;
	EnterKeyListener(ActivitySelectImage activity) {
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event != null) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				return true;
			}
		}
		return false;
	}
}
