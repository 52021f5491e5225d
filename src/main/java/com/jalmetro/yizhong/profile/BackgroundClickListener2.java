/*
 * Opens the profile page's albumButton popup over the activity window.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.pelsarix.PopupHelper;

class BackgroundClickListener2 implements View.OnClickListener
{
	final ProfileView owner;

	BackgroundClickListener2(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		// The popup is built from createAvatarMenu on the first click, and the same instance is
		// shown on every later click.
		if (owner.albumButton == null)
			owner.albumButton = new PopupHelper(owner.createAvatarMenu());
		owner.albumButton.showAt(owner.activity.getWindow());
	}
}
