/*
 * Logs the outcome of leaving an instant-messaging conversation: the error message on failure, or
 * the conversation's id on success. It keeps the conversation it was built with so the success log
 * can name it.
 */
package com.jalmetro.yizhong.profile;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.app.util.ViewUtils;

class QuitConversationCallback extends AVIMConversationCallback {
	final RoomSyncTask owner;
	private final AVIMConversation conversation;
	QuitConversationCallback(RoomSyncTask owner, AVIMConversation conversation) {
		this.owner = owner;
		this.conversation = conversation;
	}
	@Override
	public void done(AVException error) {
		if(error!=null) {
			ViewUtils.log("quit conv error:"+error.getMessage());
		} else {
			ViewUtils.log("quit conv success:"+conversation.getConversationId());					
		}
	}
}
