/*
 * Closes the comment view's loading dialog after a reply fails, reaching CommentView2 back through
 * the callback chain.
 */
package com.jalmetro.yizhong.profile;

class DismissReplyDialogOnFailure implements Runnable {

	final ReplyResultCallback owner;

	DismissReplyDialogOnFailure(ReplyResultCallback callback) {
		owner = callback;
	}

	public void run() {
		owner.owner.owner.owner.loadingDialog.dismiss();
	}
}
