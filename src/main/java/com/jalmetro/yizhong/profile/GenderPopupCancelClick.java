/*
 * Cancel handler for the gender popup; it only dismisses cancelButton and sends nothing.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class GenderPopupCancelClick implements View.OnClickListener
{
	final ProfileView owner;

	GenderPopupCancelClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.cancelButton.dismiss();
	}
}
