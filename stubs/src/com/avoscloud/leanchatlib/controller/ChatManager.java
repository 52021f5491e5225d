// Stand-in for the leanchatlib module (com.avoscloud.leanchatlib), which can't be had here: a small
// working replacement over the in-process IM stand-in (com.avos.avoscloud.im.v2).
// Opens the logged-in user's IM client, keeps the conversations the app registers, finds or
// creates the conversation with a peer, and files every message a member gets into that member's
// RoomsTable and MsgsTable. When the logged-in user gets a message it keeps the conversation (the
// user's own view of it) if it had none by that id yet, sends the app's broadcast
// "<package>.update_im_msg" with extra "conv_id" (what the 消息 page listens for) and refreshes an
// open ChatActivity. It keeps the app's UserInfoFactory, which ConversationHelper asks for names.
// Callbacks are answered on the main thread.
package com.avoscloud.leanchatlib.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avoscloud.leanchatlib.activity.ChatActivity;
import com.avoscloud.leanchatlib.db.MsgsTable;
import com.avoscloud.leanchatlib.db.RoomsTable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatManager {
	private static ChatManager instance;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, AVIMConversation> conversations = new HashMap<String, AVIMConversation>();
	private Context context;
	private UserInfoFactory userInfoFactory;
	private volatile String selfId;
	private volatile AVIMClient imClient;

	public static synchronized ChatManager getInstance() {
		if (instance == null)
			instance = new ChatManager();
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		AVIMClient.setMessageHandler(new AVIMMessageHandler() {
			@Override
			public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
				received(message, conversation, client.getClientId());
			}
		});
	}

	public void setUserInfoFactory(UserInfoFactory factory) {
		this.userInfoFactory = factory;
	}

	public UserInfoFactory getUserInfoFactory() {
		return userInfoFactory;
	}

	/** whose RoomsTable and MsgsTable are the current user's */
	public void setupDatabaseWithSelfId(String selfId) {
		this.selfId = selfId;
	}

	public String getSelfId() {
		return selfId;
	}

	public void openClientWithSelfId(String selfId, AVIMClientCallback callback) {
		imClient = AVIMClient.getInstance(selfId);
		imClient.open(callback);
	}

	/** closes the current client and forgets its conversations */
	public void closeWithCallback(final AVIMClientCallback callback) {
		AVIMClient client = imClient;
		imClient = null;
		synchronized (conversations) {
			conversations.clear();
		}
		if (client != null) {
			client.close(callback);
		} else {
			mainHandler.post(new Runnable() {
				public void run() {
					callback.done(null, null);
				}
			});
		}
	}

	/** the current user's rooms (List of Room), most recently active first */
	public List findRecentRooms() {
		return RoomsTable.getCurrentUserInstance().selectRooms();
	}

	/** a query for the current user's conversations; it fails while the client is not open */
	public AVIMConversationQuery getQuery() {
		AVIMClient client = imClient;
		if (client == null)
			client = AVIMClient.getInstance(selfId == null ? "" : selfId);
		return client.getQuery();
	}

	public AVIMConversation lookUpConversationById(String conversationId) {
		synchronized (conversations) {
			return conversations.get(conversationId);
		}
	}

	public void registerConversation(AVIMConversation conversation) {
		synchronized (conversations) {
			conversations.put(conversation.getConversationId(), conversation);
		}
	}

	/** the conversation of just the current user and userId, created when there is none */
	public void fetchConversationWithUserId(final String userId, final AVIMConversationCreatedCallback callback) {
		final AVIMClient client = imClient;
		if (client == null) {
			mainHandler.post(new Runnable() {
				public void run() {
					callback.done(null, new AVException(AVException.CLIENT_NOT_OPEN, "chat client is not open"));
				}
			});
			return;
		}
		client.getQuery().findInBackground(new AVIMConversationQueryCallback() {
			@Override
			public void done(List found, AVException e) {
				if (e != null) {
					callback.done(null, e);
					return;
				}
				for (Object o : found) {
					AVIMConversation conversation = (AVIMConversation) o;
					List members = conversation.getMembers();
					if (members.size() == 2 && members.contains(userId)) {
						callback.done(conversation, null);
						return;
					}
				}
				client.createConversation(Collections.singletonList(userId), callback);
			}
		});
	}

	private void received(final AVIMTypedMessage message, AVIMConversation conversation, String memberId) {
		RoomsTable.getInstance(memberId).updateRoom(message);
		MsgsTable.getInstance(memberId).insertMsg(message);
		if (memberId.equals(selfId) && lookUpConversationById(conversation.getConversationId()) == null)
			registerConversation(conversation);
		if (memberId.equals(selfId) && context != null) {
			mainHandler.post(new Runnable() {
				public void run() {
					Intent intent = new Intent(context.getPackageName() + ".update_im_msg");
					intent.putExtra("conv_id", message.getConversationId());
					context.sendBroadcast(intent);
					ChatActivity.refreshShown(message.getConversationId());
				}
			});
		}
	}
}
