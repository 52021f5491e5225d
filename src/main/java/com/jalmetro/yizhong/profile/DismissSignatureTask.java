/*
 * Posted when a signature update fails; closes the ProfileView progress dialog, which keeps the
 * edit page open.
 */
package com.jalmetro.yizhong.profile;

class DismissSignatureTask implements Runnable
{
	final SignatureUpdateListener owner;

	DismissSignatureTask(SignatureUpdateListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.owner.owner.progressDialog.dismiss();
	}
}
