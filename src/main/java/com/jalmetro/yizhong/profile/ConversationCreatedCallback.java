/*
 * Receives the conversation lookup started by ChatClickListener. It always queues the dialog
 * dismissal on the flipper's handler, then either shows the error message or registers the
 * conversation and opens ChatRoomActivity for it.
 */
package com.jalmetro.yizhong.profile;

import android.content.Intent;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.jalmetro.yizhong.ChatRoomActivity;

class ConversationCreatedCallback extends AVIMConversationCreatedCallback{
	final ChatClickListener owner;
	private final ChatManager chatManager;

	ConversationCreatedCallback(ChatClickListener owner,ChatManager chatManager) {
		this.owner=owner;
		this.chatManager=chatManager;
	}

	@Override
	public void done(AVIMConversation conversation,
			AVException e) {
		// Posted before the branch so the dialog closes on both the error and the success path.
		owner.owner.flipper.handler.post(new DismissChatDialogTask(this));
		if (e != null) {
			Toast.makeText(owner.owner.activity, e.getMessage(),
					Toast.LENGTH_LONG).show();
		} else {
			chatManager.registerConversation(conversation);
			Intent intent = new Intent(owner.owner.activity, ChatRoomActivity.class);
			// The conversation id travels under the "convid" key.
			intent.putExtra("convid",conversation.getConversationId());
			owner.owner.activity.startActivity(intent);
		}
		
	}
}
