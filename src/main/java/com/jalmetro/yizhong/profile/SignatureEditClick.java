/*
 * Opens a signature edit page prefilled with aboutMe by adding a SignatureEditDialog to the
 * flipper, passing 60 as NoteEditView's limit.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.App;

class SignatureEditClick implements View.OnClickListener
{
	final ProfileView owner;

	SignatureEditClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		SignatureEditDialog dialog = new SignatureEditDialog(this, owner.activity, owner.flipper,
				"\u4E2A\u6027\u7B7E\u540D",
				App.apiClient.currentUser.aboutMe, 60);
		owner.flipper.addPage(dialog);
	}
}
