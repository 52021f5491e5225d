/*
 * Starts an avatar upload for a picked file and shows the page's progress dialog. On failure it
 * toasts and closes that dialog through the flipper's handler.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ListCallback;
import com.jalmetro.yizhong.App;

import java.io.File;

class AvatarUploadCallback implements ListCallback {

	final ProfileView owner;

	AvatarUploadCallback(ProfileView profileView) {
		owner = profileView;
	}

	public void onError(int errCode, String errMsg) {
		ToastUtils.showToast(owner.activity, "上传信息失败", Toast.LENGTH_SHORT);
		owner.flipper.handler.post(new AvatarUploadFailureRunnable(this));
	}

	/**
	 * A null file is ignored and no dialog is shown. AvatarUrlCallback gets the server reply and
	 * keeps the file so it can move it later.
	 */
	public boolean uploadAvatar(File avatar) {
		if (avatar != null) {
			owner.progressDialog.show();
			App.apiClient.uploadAvatar(avatar, new AvatarUrlCallback(this, avatar));
		}
		return false;
	}

	public boolean onData(Object data) {
		return uploadAvatar((File) data);
	}
}
