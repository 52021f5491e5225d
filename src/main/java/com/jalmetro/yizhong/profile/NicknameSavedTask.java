/*
 * Finishes a saved nickname. It closes the progress dialog, refreshes the profile text, broadcasts
 * the update_person intent and finally closes the edit page.
 */
package com.jalmetro.yizhong.profile;

import android.content.Intent;

import com.pelsarix.FlipPage;

class NicknameSavedTask implements Runnable
{
	final NicknameUpdateListener owner;
	private final FlipPage callback;

	NicknameSavedTask(NicknameUpdateListener owner, FlipPage callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		owner.owner.owner.owner.progressDialog.dismiss();
		owner.owner.owner.owner.updateInfoText();
		owner.owner.owner.owner.activity.sendBroadcast(new Intent("com.jalmetro.yizhong.update_person"));
		callback.onClose();
	}
}
