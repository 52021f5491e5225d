// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), which can't be had here, nor its IM
// server: clients, conversations and messages are kept in this process (see AVIMClient).
// One client's view of a conversation: its id and members; the client can quit it or send into
// it. A sent message goes to the AVIMMessageHandler once for every member, the sender included.
package com.avos.avoscloud.im.v2;

import android.util.Log;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import java.util.ArrayList;
import java.util.List;

public class AVIMConversation {
	final AVIMClient client;
	private final String conversationId;

	AVIMConversation(AVIMClient client, String conversationId) {
		this.client = client;
		this.conversationId = conversationId;
	}

	public String getConversationId() {
		return conversationId;
	}

	/** the member client ids, as they are now */
	public List getMembers() {
		synchronized (AVIMClient.class) {
			List<String> members = AVIMClient.conversations.get(conversationId);
			return members == null ? new ArrayList<String>() : new ArrayList<String>(members);
		}
	}

	/** this view's client leaves the conversation */
	public void quit(AVIMConversationCallback callback) {
		AVException e = null;
		if (!client.isOpened()) {
			e = AVIMClient.notOpen(client.getClientId());
		} else {
			synchronized (AVIMClient.class) {
				List<String> members = AVIMClient.conversations.get(conversationId);
				if (members == null || !members.remove(client.getClientId()))
					e = notMember();
			}
		}
		answer(callback, e);
	}

	/** sends the message from this view's client to every member */
	public void sendMessage(AVIMTypedMessage message, AVIMConversationCallback callback) {
		AVException e = null;
		List members = getMembers();
		if (!client.isOpened()) {
			e = AVIMClient.notOpen(client.getClientId());
		} else if (!members.contains(client.getClientId())) {
			e = notMember();
		} else {
			message.from = client.getClientId();
			message.conversationId = conversationId;
			// The SDK stamps a sent message with the time from the server's acknowledgement; this
			// stub uses the device clock.
			message.timestamp = System.currentTimeMillis();
			if (AVOSCloud.debugLog)
				Log.d("AVIM", message.from + " -> " + conversationId + " " + members);
			AVIMMessageHandler handler = AVIMClient.messageHandler;
			if (handler != null) {
				for (Object member : members) {
					AVIMClient memberClient = AVIMClient.getInstance((String) member);
					handler.onMessage(message, memberClient.getConversation(conversationId), memberClient);
				}
			}
		}
		answer(callback, e);
	}

	private AVException notMember() {
		return new AVException(AVException.NOT_A_MEMBER, client.getClientId() + " is not a member of " + conversationId);
	}

	private static void answer(final AVIMConversationCallback callback, final AVException e) {
		if (callback != null) {
			AVIMClient.runOnMain(new Runnable() {
				public void run() {
					callback.done(e);
				}
			});
		}
	}
}
