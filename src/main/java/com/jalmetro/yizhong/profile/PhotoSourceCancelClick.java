/*
 * Click handler that only closes the photoButton popup, starting nothing else.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class PhotoSourceCancelClick implements View.OnClickListener
{
	final ProfileView owner;

	PhotoSourceCancelClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.photoButton.dismiss();
	}
}
