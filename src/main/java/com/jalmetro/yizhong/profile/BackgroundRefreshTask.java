/*
 * Runs after a background upload succeeds. It closes the progress dialog, frees the old background
 * bitmap and decodes the newly saved file into backgroundView.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

class BackgroundRefreshTask implements Runnable
{
	final BackgroundUploadCallback2 owner;

	BackgroundRefreshTask(BackgroundUploadCallback2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.owner.owner.progressDialog.dismiss();
		// The isRecycled check keeps a bitmap from being recycled twice, and clearing the field
		// stops anything from drawing the freed bitmap.
		if (owner.owner.owner.backgroundBitmap != null
				&& !owner.owner.owner.backgroundBitmap.isRecycled())
		{
			owner.owner.owner.bitmapCache.recycle(owner.owner.owner.backgroundBitmap);
			owner.owner.owner.backgroundBitmap = null;
		}
		if (App.apiClient.currentUser.profileImagePath != null)
		{
			// Decoded at 100 dp in both dimensions; if decoding yields null, setImageBitmap clears
			// the view.
			owner.owner.owner.backgroundBitmap = owner.owner.owner.bitmapCache.decodeCachedFile(
					App.apiClient.currentUser.profileImagePath, ViewUtils.dpToPx(100F),
					ViewUtils.dpToPx(100F));
			owner.owner.owner.backgroundView.setImageBitmap(owner.owner.owner.backgroundBitmap);
		}
	}
}
