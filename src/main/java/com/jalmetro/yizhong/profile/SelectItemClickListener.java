/*
 * Sets the profile page's uploading flag, then asks the flipper to pop that page. Both the header
 * and the back key run it.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class SelectItemClickListener implements View.OnClickListener {

	final ProfileView owner;

	SelectItemClickListener(ProfileView profileView) {
		owner = profileView;
	}

	public void onClick(View v) {
		owner.uploading = true;
		owner.flipper.popPage(owner);
	}
}
