/*
 * Takes the URL returned by an avatar upload and records it, with a derived local path, on the
 * current user. It then moves the uploaded file to that path and posts a page refresh; errors are
 * logged and passed on to the upload callback.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.e.article.ListCallback;
import com.jalmetro.yizhong.App;

import java.io.File;

class AvatarUrlCallback implements ListCallback {

	final AvatarUploadCallback owner;

	private final File file;

	AvatarUrlCallback(AvatarUploadCallback uploadCallback, File avatar) {
		owner = uploadCallback;
		file = avatar;
	}

	/**
	 * Logs, then lets the upload callback show the failure and close the progress dialog.
	 */
	public void onError(int errCode, String errMsg) {
		ViewUtils.log((new StringBuilder("update face error:")).append(
				errCode).append(" : ").append(errMsg).toString());
		owner.onError(errCode, errMsg);
	}

	public boolean onData(Object uploadFace) {
		return saveAvatarUrl((String) uploadFace);
	}

	public boolean saveAvatarUrl(String face) {
		if (face != null) {
			App.apiClient.currentUser.avatarUrl = face;
			// The file name is the text after the last slash, so a URL ending in /u/42.jpg gives
			// 42.jpg. With no slash, lastIndexOf returns -1 and the whole URL is used.
			App.apiClient.currentUser.avatarFileName = App.apiClient.currentUser.avatarUrl
					.substring(App.apiClient.currentUser.avatarUrl
							.lastIndexOf('/') + 1);
			App.apiClient.currentUser.avatarPath = (new File(
					App.thumbDir, App.apiClient.currentUser.avatarFileName))
					.getAbsolutePath();
			App.apiClient.currentUser.faceUrl = App.apiClient.currentUser.avatarUrl;
			// A failed rename only skips the log line; the refresh is posted either way.
			if ((file).renameTo(new File(
							App.apiClient.currentUser.avatarPath))) {
				ViewUtils.log((new StringBuilder("剪切头像成功:")).append(
								App.apiClient.currentUser.avatarPath).toString());
			}
			owner.owner.flipper.handler.post(new AvatarRefreshRunnable(this));
		}
		return false;
	}
}
