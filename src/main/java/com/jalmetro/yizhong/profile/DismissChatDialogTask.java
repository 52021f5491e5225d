/*
 * Closes the profile page's loading dialog, reached through the callback, then the chat listener,
 * then the page.
 */
package com.jalmetro.yizhong.profile;

class DismissChatDialogTask implements Runnable{
	
	final ConversationCreatedCallback owner;

	DismissChatDialogTask(ConversationCreatedCallback conversationCreatedCallback) {
		this.owner=conversationCreatedCallback;
	}

	@Override
	public void run() {
		owner.owner.owner.loadingDialog.dismiss();
	}
}
