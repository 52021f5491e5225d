/*
 * Reports the reply result with a success or failure toast. It then posts a runnable through the
 * host's handler that closes the loading dialog, so the dialog is dismissed on both paths.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.e.article.ActionCallback;

class ReplyResultCallback implements ActionCallback {

	final ReplyInputCallback owner;

	ReplyResultCallback(ReplyInputCallback callback) {
		owner = callback;
	}

	public void onSuccess() {
		ToastUtils.showToast(owner.owner.owner.activity, "回复评论成功",
				Toast.LENGTH_SHORT);
		owner.owner.owner.host.handler.post(new DismissReplyDialogOnSuccess(
				this));
	}

	public void onError(int errCode, String errMsg) {
		ToastUtils.showToast(owner.owner.owner.activity, "回复评论失败",
				Toast.LENGTH_SHORT);
		owner.owner.owner.host.handler.post(new DismissReplyDialogOnFailure(
				this));
	}
}
