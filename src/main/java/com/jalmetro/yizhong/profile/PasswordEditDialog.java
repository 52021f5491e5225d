/*
 * Password page. Its submit shows the progress dialog, runs both the old and the new password
 * through DisplayUtils.md5 and calls updatePassword.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.app.util.DisplayUtils;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.App;

class PasswordEditDialog extends PasswordEditView
{
	final PasswordEditClick owner;

	PasswordEditDialog(PasswordEditClick owner, ActivityMain activity, SlidingViewFlipper callback,
			String title)
	{
		super(activity, callback, title);
		this.owner = owner;
	}

	@Override
	public void submit(FlipPage page, String pwd0, String pwd1)
	{
		owner.owner.progressDialog.show();
		pwd0 = DisplayUtils.md5(pwd0);
		pwd1 = DisplayUtils.md5(pwd1);
		// Only the hashed new password goes on, so App.saveLogin later receives the hash rather
		// than the typed text.
		App.apiClient.updatePassword(pwd0, pwd1, new PasswordUpdateListener(this, page, pwd1));
	}
}
