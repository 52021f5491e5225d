/*
 * Runs after a signature save. It refreshes the profile text, broadcasts the update_person intent,
 * closes the progress dialog and lastly closes the edit page.
 */
package com.jalmetro.yizhong.profile;

import android.content.Intent;

import com.pelsarix.FlipPage;

class SignatureSavedTask implements Runnable
{
	final SignatureUpdateListener owner;
	private final FlipPage callback;

	SignatureSavedTask(SignatureUpdateListener owner, FlipPage callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		owner.owner.owner.owner.updateInfoText();
		owner.owner.owner.owner.activity.sendBroadcast(new Intent("com.jalmetro.yizhong.update_person"));
		owner.owner.owner.owner.progressDialog.dismiss();
		callback.onClose();
	}
}
