/*
 * Posted when a school update fails; closes the ProfileView progress dialog, which keeps the edit
 * page open.
 */
package com.jalmetro.yizhong.profile;

class DismissSchoolTask implements Runnable
{
	final SchoolUpdateListener owner;

	DismissSchoolTask(SchoolUpdateListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.owner.owner.progressDialog.dismiss();
	}
}
