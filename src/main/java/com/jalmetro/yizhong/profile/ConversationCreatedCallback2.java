/*
 * Finishes the fetch that starts when a conversation row is tapped. On error it shows the
 * exception message in a long toast and opens nothing. On success it registers the conversation
 * with ChatManager and starts ChatRoomActivity with the same "convid" extra that the cached path
 * uses.
 */
package com.jalmetro.yizhong.profile;

import android.content.Intent;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.jalmetro.yizhong.ChatRoomActivity;

class ConversationCreatedCallback2 extends AVIMConversationCreatedCallback
{
	final ConversationClickListener clickListener;
	/**
	 * This is the ChatManager instance that the click listener already used, passed in so it is
	 * not looked up a second time.
	 */
	private final ChatManager manager;
	
	
	ConversationCreatedCallback2( ConversationClickListener clickListener,final ChatManager manager ){
		this.clickListener = clickListener;
		this.manager = manager;
	}
	@Override
	public void done(AVIMConversation conversation, AVException e) {
		if (e!=null) {
			Toast.makeText(clickListener.row.page.activity, e.getMessage(), Toast.LENGTH_LONG).show();
		} else {
			manager.registerConversation(conversation);
			Intent intent = new Intent(clickListener.row.page.activity,ChatRoomActivity.class);
			intent.putExtra("convid", conversation.getConversationId());
			clickListener.row.page.activity.startActivity(intent);
		}
	}

}
