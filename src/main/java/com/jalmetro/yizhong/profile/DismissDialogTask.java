/*
 * Runnable that closes the progress dialog of the ProfileView held by its
 * BackgroundUploadCallback.
 */
package com.jalmetro.yizhong.profile;

class DismissDialogTask implements Runnable
{
	final BackgroundUploadCallback owner;

	DismissDialogTask(BackgroundUploadCallback owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.progressDialog.dismiss();
	}
}
