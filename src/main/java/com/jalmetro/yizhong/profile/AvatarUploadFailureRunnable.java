/*
 * Closes the profile page's progress dialog after an avatar upload fails.
 */
package com.jalmetro.yizhong.profile;

class AvatarUploadFailureRunnable implements Runnable {

	final AvatarUploadCallback owner;

	AvatarUploadFailureRunnable(AvatarUploadCallback callback) {
		owner = callback;
	}

	public void run() {
		owner.owner.progressDialog.dismiss();
	}
}
