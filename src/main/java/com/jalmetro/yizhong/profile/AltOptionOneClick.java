/*
 * Closes the albumButton popup, then asks the activity to pick a background with option 1,
 * reporting to backgroundUploadCallback.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class AltOptionOneClick implements View.OnClickListener
{
	final ProfileView owner;

	AltOptionOneClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.albumButton.dismiss();
		owner.activity.pickBackground(1, owner.backgroundUploadCallback);
	}
}
