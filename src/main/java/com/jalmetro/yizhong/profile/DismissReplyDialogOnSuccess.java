/*
 * Closes the comment view's loading dialog after a reply succeeds, reaching CommentView2 back
 * through the callback chain.
 */
package com.jalmetro.yizhong.profile;

class DismissReplyDialogOnSuccess implements Runnable {

	final ReplyResultCallback owner;

	DismissReplyDialogOnSuccess(ReplyResultCallback callback) {
		owner = callback;
	}

	public void run() {
		owner.owner.owner.owner.loadingDialog.dismiss();
	}
}
