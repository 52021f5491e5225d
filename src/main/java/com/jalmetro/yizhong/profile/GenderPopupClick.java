/*
 * Shows the gender popup. It is created from createGenderMenu on first use and kept in
 * cancelButton, so later clicks reuse it.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.pelsarix.PopupHelper;

class GenderPopupClick implements View.OnClickListener
{
	final ProfileView owner;

	GenderPopupClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		if (owner.cancelButton == null)
			owner.cancelButton = new PopupHelper(owner.createGenderMenu());
		owner.cancelButton.showAt(owner.activity.getWindow());
	}
}
