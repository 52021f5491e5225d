// Stand-in for the leanchatlib module (com.avoscloud.leanchatlib), which can't be had here: a small
// working replacement over the in-process IM stand-in (com.avos.avoscloud.im.v2).
// Each user's received and sent messages by conversation id, kept in this process.
package com.avoscloud.leanchatlib.db;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avoscloud.leanchatlib.controller.ChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgsTable {
	private static final Map<String, MsgsTable> tables = new HashMap<String, MsgsTable>();
	private final Map<String, List<AVIMTypedMessage>> msgs = new HashMap<String, List<AVIMTypedMessage>>();

	public static synchronized MsgsTable getInstance(String selfId) {
		MsgsTable table = tables.get(selfId);
		if (table == null) {
			table = new MsgsTable();
			tables.put(selfId, table);
		}
		return table;
	}

	/** the table of the user set up with ChatManager.setupDatabaseWithSelfId */
	public static MsgsTable getCurrentUserInstance() {
		String selfId = ChatManager.getInstance().getSelfId();
		return getInstance(selfId == null ? "" : selfId);
	}

	public synchronized void insertMsg(AVIMTypedMessage msg) {
		List<AVIMTypedMessage> list = msgs.get(msg.getConversationId());
		if (list == null) {
			list = new ArrayList<AVIMTypedMessage>();
			msgs.put(msg.getConversationId(), list);
		}
		list.add(msg);
	}

	/** the conversation's messages, oldest first */
	public synchronized List<AVIMTypedMessage> selectMsgs(String convid) {
		List<AVIMTypedMessage> list = msgs.get(convid);
		return list == null ? new ArrayList<AVIMTypedMessage>() : new ArrayList<AVIMTypedMessage>(list);
	}

	public synchronized void deleteMsgs(String convid) {
		msgs.remove(convid);
	}
}
