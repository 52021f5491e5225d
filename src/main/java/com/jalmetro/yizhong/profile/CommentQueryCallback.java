/*
 * Receives a conversation query result. It passes the returned list, any exception, the caller's
 * ListCallback, the conversation list and the chat manager to a new RoomSyncTask and starts it at
 * once. done does no other work itself.
 */
package com.jalmetro.yizhong.profile;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.e.article.ListCallback;

import java.util.List;

class CommentQueryCallback extends AVIMConversationQueryCallback
{
	final ChatListView owner;
	private final ListCallback listener;
	private final List conversations;
	private final ChatManager chatManager;
	
	CommentQueryCallback(final ChatListView owner2, final ListCallback listener, final List conversations, final ChatManager chatManager)
	{
		owner = owner2;
		this.listener = listener;
		this.conversations = conversations;
		this.chatManager = chatManager;
	}
	
	@Override
	public void done(final List list, final AVException e)
	{
		new RoomSyncTask(this, e, listener, conversations, list, chatManager).start();
	}
}
