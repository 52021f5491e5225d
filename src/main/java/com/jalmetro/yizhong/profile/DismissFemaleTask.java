/*
 * Posted when the female gender update fails; closes the ProfileView progress dialog reached
 * through FemaleSelectClick.
 */
package com.jalmetro.yizhong.profile;

class DismissFemaleTask implements Runnable
{
	final FemaleUpdateListener owner;

	DismissFemaleTask(FemaleUpdateListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.owner.progressDialog.dismiss();
	}
}
