/*
 * Opens a password edit page by adding a PasswordEditDialog to the flipper; the dialog handles
 * submitting.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class PasswordEditClick implements View.OnClickListener
{
	final ProfileView owner;

	PasswordEditClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		PasswordEditDialog dialog = new PasswordEditDialog(this, owner.activity, owner.flipper, "\u4FEE\u6539\u5BC6\u7801");
		owner.flipper.addPage(dialog);
	}
}
