/*
 * Closes the popup and pushes a TweetDetailView for the selected comment's rootTid onto the host's
 * page stack.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class OpenChatClickListener implements android.view.View.OnClickListener {

	final CommentView2 owner;

	OpenChatClickListener(CommentView2 commentView) {
		owner = commentView;
	}

	public void onClick(View v) {
		owner.popup.dismiss();
		owner.host.addPage(new TweetDetailView(owner.activity, owner.host,
				owner.selected.rootTid));
	}
}
