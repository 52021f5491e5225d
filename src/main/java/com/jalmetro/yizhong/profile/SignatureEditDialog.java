/*
 * Signature edit page. Its submit shows the progress dialog and sends the text in updateInfo's
 * second slot, the one later stored as aboutMe.
 */
package com.jalmetro.yizhong.profile;

import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.App;

class SignatureEditDialog extends NoteEditView
{
	final SignatureEditClick owner;

	SignatureEditDialog(SignatureEditClick owner, ActivityMain activity, SlidingViewFlipper callback,
			String title, String text, int limit)
	{
		super(activity, callback, title, text, limit);
		this.owner = owner;
	}

	@Override
	public void submit(FlipPage page, String text)
	{
		owner.owner.progressDialog.show();
		// The text and page go to SignatureUpdateListener for its fallback and for closing the
		// page.
		App.apiClient.updateInfo(null, text, null, null, null, null, null, null, new SignatureUpdateListener(this, text, page));
	}
}
