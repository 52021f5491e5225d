/*
 * Runs after a password change succeeds. It closes the progress dialog and the edit page, then
 * passes the new password to App.saveLogin with null for two values and -1 for the last.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.FlipPage;
import com.jalmetro.yizhong.App;

class PasswordSavedTask implements Runnable
{
	final PasswordUpdateListener owner;
	private final FlipPage callback;
	private final String password;

	PasswordSavedTask(PasswordUpdateListener owner, FlipPage callback, String password)
	{
		this.owner = owner;
		this.callback = callback;
		this.password = password;
	}

	@Override
	public void run()
	{
		owner.owner.owner.owner.progressDialog.dismiss();
		callback.onClose();
		App.saveLogin(owner.owner.owner.owner.activity, null, password, null, -1);
	}
}
