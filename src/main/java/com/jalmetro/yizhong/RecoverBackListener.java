/*
 * Pops the recovery-code page off the flipper, but only while its header back button is visible.
 */
package com.jalmetro.yizhong;

import android.view.View;

class RecoverBackListener implements View.OnClickListener {
	final RecoverCodeView owner;

	RecoverBackListener(RecoverCodeView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.titleBar.backButton.getVisibility() == View.VISIBLE) {
			owner.switcher.popPage(owner);
		}
	}
}
