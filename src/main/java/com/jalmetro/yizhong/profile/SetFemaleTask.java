/*
 * On success it sets the shared male flag to false, puts a fixed label in genderView and closes
 * the progress dialog.
 */
package com.jalmetro.yizhong.profile;

import com.jalmetro.yizhong.App;

class SetFemaleTask implements Runnable
{
	final FemaleUpdateListener owner;

	SetFemaleTask(FemaleUpdateListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		App.apiClient.currentUser.male = false;
		owner.owner.owner.genderView.setText("\u5973");
		owner.owner.owner.progressDialog.dismiss();
	}
}
