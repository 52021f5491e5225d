/*
 * Runs once the avatar URL is saved. It closes the upload dialog, broadcasts a person-update
 * intent, and replaces the page's avatar with a fresh circular bitmap decoded from the user's new
 * local path.
 */
package com.jalmetro.yizhong.profile;

import android.content.Intent;

import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

class AvatarRefreshRunnable implements Runnable {

	final AvatarUrlCallback owner;

	AvatarRefreshRunnable(AvatarUrlCallback callback) {
		owner = callback;
	}

	public void run() {
		// owner.owner.owner reaches the ProfileView through AvatarUrlCallback and then
		// AvatarUploadCallback.
		owner.owner.owner.progressDialog.dismiss();
		owner.owner.owner.activity.sendBroadcast(new Intent("com.jalmetro.yizhong.update_person"));
		// The old bitmap is recycled and cleared first, so a missing path leaves the field null
		// and the default portrait below is shown.
		if (owner.owner.owner.avatarBitmap != null && !owner.owner.owner.avatarBitmap.isRecycled()) {
			owner.owner.owner.bitmapCache.recycle(owner.owner.owner.avatarBitmap);
			owner.owner.owner.avatarBitmap = null;
		}
		if (App.apiClient.currentUser.avatarPath != null) {
			owner.owner.owner.avatarBitmap = owner.owner.owner.bitmapCache.createCircleBitmap(
							App.apiClient.currentUser.avatarPath, ViewUtils.dpToPx(60));
			owner.owner.owner.avatarView.setBackgroundColor(0);
			owner.owner.owner.avatarView.setImageBitmap(owner.owner.owner.avatarBitmap);
		}
		if (owner.owner.owner.avatarBitmap == null) {
			owner.owner.owner.avatarView.setBackgroundResource(R.drawable.default_portrait);
		}

	}
}
