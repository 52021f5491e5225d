/*
 * Posted when a password change fails; closes the ProfileView progress dialog, which keeps the
 * edit page open.
 */
package com.jalmetro.yizhong.profile;

class DismissPasswordTask implements Runnable
{
	final PasswordUpdateListener owner;

	DismissPasswordTask(PasswordUpdateListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.owner.owner.progressDialog.dismiss();
	}
}
