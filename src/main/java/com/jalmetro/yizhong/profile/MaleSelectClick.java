/*
 * Closes the gender popup, shows the progress dialog and sends updateInfo with true in the third
 * slot. MaleUpdateListener handles the reply.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.App;

class MaleSelectClick implements View.OnClickListener
{
	final ProfileView owner;

	MaleSelectClick(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.cancelButton.dismiss();
		owner.progressDialog.show();
		App.apiClient.updateInfo(null, null, Boolean.valueOf(true), null, null, null, null, null,
				new MaleUpdateListener(this));
	}
}
