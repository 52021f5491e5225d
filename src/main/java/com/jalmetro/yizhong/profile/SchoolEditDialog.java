/*
 * Reuses NicknameEditView for the school. Its submit shows the progress dialog and sends the text
 * in updateInfo's sixth slot, the one later stored as company.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.App;

class SchoolEditDialog extends NicknameEditView
{
	final SchoolEditClick owner;

	SchoolEditDialog(SchoolEditClick owner, ActivityMain activity,
			SlidingViewFlipper callback, String title, String name)
	{
		super(activity, callback, title, name);
		this.owner = owner;
	}

	@Override
	public void submit(FlipPage page, String name)
	{
		owner.owner.progressDialog.show();
		// SchoolUpdateListener keeps the text as its fallback and the page so it can close it.
		App.apiClient
				.updateInfo(null, null, null, null, null, name, null, null, new SchoolUpdateListener(this, name, page));
	}
}
