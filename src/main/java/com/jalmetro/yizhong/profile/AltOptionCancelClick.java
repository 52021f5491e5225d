/*
 * Click handler that only closes the albumButton popup of its ProfileView, starting nothing else.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class AltOptionCancelClick implements View.OnClickListener
{
	final ProfileView owner;

	AltOptionCancelClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.albumButton.dismiss();
	}
}
