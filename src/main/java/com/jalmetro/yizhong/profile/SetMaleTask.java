/*
 * On success it sets the shared male flag to true, puts a fixed label in genderView and closes the
 * progress dialog.
 */
package com.jalmetro.yizhong.profile;

import com.jalmetro.yizhong.App;

class SetMaleTask implements Runnable
{
	final MaleUpdateListener owner;

	SetMaleTask(MaleUpdateListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		App.apiClient.currentUser.male = true;
		owner.owner.owner.genderView.setText("\u7537");
		owner.owner.owner.progressDialog.dismiss();
	}
}
