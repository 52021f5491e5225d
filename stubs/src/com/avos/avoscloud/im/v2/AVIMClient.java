// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), which can't be had here, nor its IM
// server: clients, conversations and messages are kept in this process (see AVIMClient).
// A client is one member id, got with getInstance(id); it must be opened before it can create,
// query, quit or send. This class also holds the in-process "server": the member list of every
// conversation, by conversation id. A test can act as another member's client through
// getInstance(otherId).open(..), createConversation / getConversation and sendMessage.
// Callbacks are answered on the main thread, as the SDK does.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {
	private static final Map<String, AVIMClient> clients = new HashMap<String, AVIMClient>();
	/** conversation id -> member client ids; guarded by AVIMClient.class */
	static final Map<String, List<String>> conversations = new LinkedHashMap<String, List<String>>();
	private static int lastConversation = 0;
	static AVIMMessageHandler messageHandler;
	private static Handler mainHandler;

	private final String clientId;
	private volatile boolean opened = false;

	private AVIMClient(String clientId) {
		this.clientId = clientId;
	}

	/** the one client of this member id in this process */
	public static synchronized AVIMClient getInstance(String clientId) {
		AVIMClient client = clients.get(clientId);
		if (client == null) {
			client = new AVIMClient(clientId);
			clients.put(clientId, client);
		}
		return client;
	}

	/** the handler told of every message sent (leanchatlib's ChatManager sets it) */
	public static synchronized void setMessageHandler(AVIMMessageHandler handler) {
		messageHandler = handler;
	}

	static synchronized void runOnMain(Runnable r) {
		if (mainHandler == null)
			mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(r);
	}

	public String getClientId() {
		return clientId;
	}

	boolean isOpened() {
		return opened;
	}

	static AVException notOpen(String clientId) {
		return new AVException(AVException.CLIENT_NOT_OPEN, "client " + clientId + " is not open");
	}

	public void open(final AVIMClientCallback callback) {
		// Opening always succeeds here with a null error, unlike LeanCloud's SDK, which connects
		// to the IM server and can answer an AVException.
		opened = true;
		runOnMain(new Runnable() {
			public void run() {
				callback.done(AVIMClient.this, null);
			}
		});
	}

	public void close(final AVIMClientCallback callback) {
		// Closing never fails here either, whereas LeanCloud's close goes through the server
		// first.
		opened = false;
		runOnMain(new Runnable() {
			public void run() {
				callback.done(AVIMClient.this, null);
			}
		});
	}

	/** this client's view of the conversation with that id */
	public AVIMConversation getConversation(String conversationId) {
		return new AVIMConversation(this, conversationId);
	}

	/** a new conversation between this client and the given member ids */
	public void createConversation(List memberIds, final AVIMConversationCreatedCallback callback) {
		AVIMConversation conversation = null;
		AVException error = null;
		if (!opened) {
			error = notOpen(clientId);
		} else {
			ArrayList<String> members = new ArrayList<String>();
			members.add(clientId);
			for (Object id : memberIds) {
				if (!members.contains(String.valueOf(id)))
					members.add(String.valueOf(id));
			}
			String id;
			synchronized (AVIMClient.class) {
				lastConversation++;
				// Ids are "conv" plus a counter here, whereas LeanCloud's conversation ids come
				// from its server.
				id = "conv" + lastConversation;
				conversations.put(id, members);
			}
			conversation = new AVIMConversation(this, id);
		}
		final AVIMConversation result = conversation;
		final AVException e = error;
		runOnMain(new Runnable() {
			public void run() {
				callback.done(result, e);
			}
		});
	}

	/** a query for the conversations this client is a member of */
	public AVIMConversationQuery getQuery() {
		return new AVIMConversationQuery(this);
	}
}
