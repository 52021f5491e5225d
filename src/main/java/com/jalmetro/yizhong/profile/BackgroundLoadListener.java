/*
 * Image-load callback. When the background file is ready, it decodes it into
 * ProfileView.backgroundBitmap and posts SetBackgroundImageTask to show it; load failures are
 * ignored.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

class BackgroundLoadListener implements ImageCallback
{
	final ProfileView owner;

	BackgroundLoadListener(ProfileView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onFailure(String key, Object context)
	{
	}

	@Override
	public void onSuccess(String key, Object context)
	{
		// Skips when an upload is running, when context is not the same object as the current
		// profileImageName, or when a bitmap is already held.
		if (owner.uploading
				|| context != App.apiClient.currentUser.profileImageName
				|| owner.backgroundBitmap != null)
			return;
		owner.backgroundBitmap = owner.bitmapCache.decodeCachedFile(
				App.apiClient.currentUser.profileImagePath, ViewUtils.dpToPx(100F),
				ViewUtils.dpToPx(100F));
		// The decode may return null, and then nothing is posted.
		if (owner.backgroundBitmap != null)
			owner.flipper.handler.post(new SetBackgroundImageTask(this));
	}
}
