/*
 * Posted after a failed area update; closes the ProfileView progress dialog through
 * AreaUpdateListener, AreaSelectListener and AreaPopupClick.
 */
package com.jalmetro.yizhong.profile;

class DismissAreaTask implements Runnable
{
	final AreaUpdateListener owner;

	DismissAreaTask(AreaUpdateListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.owner.owner.progressDialog.dismiss();
	}
}
