/*
 * Runs once a school update succeeds. It shows the stored company in schoolView, closes the
 * progress dialog and then closes the edit page.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.FlipPage;
import com.jalmetro.yizhong.App;

class SchoolSavedTask implements Runnable
{
	final SchoolUpdateListener owner;
	private final FlipPage callback;

	SchoolSavedTask(SchoolUpdateListener owner, FlipPage callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		owner.owner.owner.owner.schoolView.setText(App.apiClient.currentUser.company);
		owner.owner.owner.owner.progressDialog.dismiss();
		callback.onClose();
	}
}
