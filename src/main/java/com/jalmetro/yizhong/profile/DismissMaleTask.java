/*
 * Posted when the male gender update fails; closes the ProfileView progress dialog through
 * MaleSelectClick.
 */
package com.jalmetro.yizhong.profile;

class DismissMaleTask implements Runnable
{
	final MaleUpdateListener owner;

	DismissMaleTask(MaleUpdateListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.owner.progressDialog.dismiss();
	}
}
