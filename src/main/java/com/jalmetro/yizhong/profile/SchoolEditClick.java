/*
 * Opens a school edit page prefilled with the current user's company field by adding a
 * SchoolEditDialog to the flipper.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.App;

class SchoolEditClick implements View.OnClickListener
{
	final ProfileView owner;

	SchoolEditClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		SchoolEditDialog dialog = new SchoolEditDialog(this, owner.activity, owner.flipper, "\u5B66\u6821",
				App.apiClient.currentUser.company);
		owner.flipper.addPage(dialog);
	}
}
