/*
 * Opens the profile page's photoButton popup over the activity window.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.pelsarix.PopupHelper;

class AvatarClickListener2 implements View.OnClickListener
{
	final ProfileView owner;

	AvatarClickListener2(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		// The popup is built from createPhotoMenu on the first click, and the same instance is
		// shown on every later click.
		if (owner.photoButton == null)
			owner.photoButton = new PopupHelper(owner.createPhotoMenu());
		owner.photoButton.showAt(owner.activity.getWindow());
	}
}
