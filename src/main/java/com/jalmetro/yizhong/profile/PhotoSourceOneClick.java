/*
 * Closes the photoButton popup, then asks the activity to pick a portrait with option 1, reporting
 * to avatarUploadCallback.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class PhotoSourceOneClick implements View.OnClickListener
{
	final ProfileView owner;

	PhotoSourceOneClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.photoButton.dismiss();
		owner.activity.pickPortrait(1, owner.avatarUploadCallback);
	}
}
