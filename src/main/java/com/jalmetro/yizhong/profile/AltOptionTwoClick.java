/*
 * Closes the albumButton popup, then asks the activity to pick a background with option 2,
 * reporting to backgroundUploadCallback.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class AltOptionTwoClick implements View.OnClickListener
{
	final ProfileView owner;

	AltOptionTwoClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.albumButton.dismiss();
		owner.activity.pickBackground(2, owner.backgroundUploadCallback);
	}
}
