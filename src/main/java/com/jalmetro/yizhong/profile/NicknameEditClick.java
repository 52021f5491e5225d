/*
 * Opens a nickname edit page prefilled with the current user's nickname by adding a
 * NicknameEditDialog to the flipper; the dialog does the saving.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.App;

class NicknameEditClick implements View.OnClickListener
{
	final ProfileView owner;

	NicknameEditClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		NicknameEditDialog dialog = new NicknameEditDialog(this, owner.activity, owner.flipper, "\u6635\u79f0",
				App.apiClient.currentUser.nickname);
		owner.flipper.addPage(dialog);
	}
}
