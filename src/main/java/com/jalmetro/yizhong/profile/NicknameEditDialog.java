/*
 * Nickname edit page. Its submit shows the progress dialog and sends the typed name in
 * updateInfo's first slot.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.App;

class NicknameEditDialog extends NicknameEditView
{
	final NicknameEditClick owner;

	NicknameEditDialog(NicknameEditClick owner, ActivityMain activity,
			SlidingViewFlipper callback, String title, String name)
	{
		super(activity, callback, title, name);
		this.owner = owner;
	}

	@Override
	public void submit(FlipPage page, String name)
	{
		owner.owner.progressDialog.show();
		// The page and the typed name go to NicknameUpdateListener, so it can fall back to the
		// name and close the page after success.
		App.apiClient
				.updateInfo(name, null, null, null, null, null, null, null,
						new NicknameUpdateListener(this, name, page));
	}
}
