package com.jalmetro.yizhong.profile;

import android.view.View;

import com.pelsarix.PopupHelper;

class PhotoSourcePopupClick implements View.OnClickListener
{
	final ProfileView owner;

	PhotoSourcePopupClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		if (owner.photoButton == null)
			owner.photoButton = new PopupHelper(owner.createPhotoMenu());
		owner.photoButton.showAt(owner.activity.getWindow());
	}
}
