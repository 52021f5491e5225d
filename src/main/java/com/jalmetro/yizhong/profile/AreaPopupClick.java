/*
 * Shows the area picker popup. It builds the popup once from the current user's province and city,
 * and later clicks reuse it.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.pelsarix.PopupHelper;
import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

class AreaPopupClick implements View.OnClickListener
{
	final ProfileView owner;

	AreaPopupClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		// Built lazily and kept in genderOptionsButton; its height is 7/16 of the screen, so a
		// 1600 px tall screen gives 700 px.
		if (owner.genderOptionsButton == null)
			owner.genderOptionsButton = new PopupHelper(owner.createItemView(App.apiClient.currentUser.province,
					App.apiClient.currentUser.city, new AreaSelectListener(this)), -1, ViewUtils.screenHeight * 7 / 16);
		owner.genderOptionsButton.showAt(owner.activity.getWindow());
	}
}
