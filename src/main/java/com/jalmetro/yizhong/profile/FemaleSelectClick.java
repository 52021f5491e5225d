/*
 * Closes the gender popup, shows the progress dialog and sends updateInfo with false in the third
 * slot. FemaleUpdateListener handles the reply.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.App;

class FemaleSelectClick implements View.OnClickListener
{
	final ProfileView owner;

	FemaleSelectClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.cancelButton.dismiss();
		owner.progressDialog.show();
		App.apiClient.updateInfo(null, null, Boolean.valueOf(false), null, null, null, null, null,
				new FemaleUpdateListener(this));
	}
}
