/*
 * Closes the photoButton popup, then asks the activity to pick a portrait with option 2, reporting
 * to avatarUploadCallback.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class PhotoSourceTwoClick implements View.OnClickListener
{
	final ProfileView owner;

	PhotoSourceTwoClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.photoButton.dismiss();
		owner.activity.pickPortrait(2, owner.avatarUploadCallback);
	}
}
