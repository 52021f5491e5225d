/*
 * Starts a profile background upload for a picked file and shows the page's progress dialog. On
 * failure it toasts and posts a dialog dismissal through the flipper's handler.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ListCallback;
import com.jalmetro.yizhong.App;

import java.io.File;

class BackgroundUploadCallback implements ListCallback {

	final ProfileView owner;

	BackgroundUploadCallback(ProfileView profileView) {
		owner = profileView;
	}

	public void onError(int errCode, String errMsg) {
		ToastUtils.showToast(owner.activity, "上传信息失败", Toast.LENGTH_SHORT);
		owner.flipper.handler.post(new DismissDialogTask(this));
	}

	/**
	 * A null image is ignored. BackgroundUploadCallback2 receives the server reply together with
	 * the file.
	 */
	public boolean uploadBackground(File image) {
		if (image != null) {
			owner.progressDialog.show();
			App.apiClient.uploadBackground(image, new BackgroundUploadCallback2(this, image));
		}
		return false;
	}

	public boolean onData(Object data) {
		return uploadBackground((File) data);
	}
}
