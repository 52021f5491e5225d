/*
 * Posted when a nickname update fails; closes the ProfileView progress dialog, which keeps the
 * edit page open.
 */
package com.jalmetro.yizhong.profile;

class DismissNicknameTask implements Runnable
{
	final NicknameUpdateListener owner;

	DismissNicknameTask(NicknameUpdateListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.owner.owner.progressDialog.dismiss();
	}
}
