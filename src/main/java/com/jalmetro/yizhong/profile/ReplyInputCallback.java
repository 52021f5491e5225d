/*
 * Shows the loading dialog, then sends the typed text as a reply using the selected comment's
 * rootTid and tid; ReplyResultCallback handles the outcome.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.TextCallback;

class ReplyInputCallback implements TextCallback {

	final ReplyClickListener2 owner;

	ReplyInputCallback(ReplyClickListener2 listener) {
		owner = listener;
	}

	public void onText(String text) {
		owner.owner.loadingDialog.show();
		owner.owner.comments.sendTweetReply(text, owner.owner.selected.rootTid,
				owner.owner.selected.tid, new ReplyResultCallback(this));
	}
}
