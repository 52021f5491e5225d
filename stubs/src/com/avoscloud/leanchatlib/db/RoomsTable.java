// Stand-in for the leanchatlib module (com.avoscloud.leanchatlib), which can't be had here: a small
// working replacement over the in-process IM stand-in (com.avos.avoscloud.im.v2).
// Each user's recent rooms by conversation id, kept in this process.
package com.avoscloud.leanchatlib.db;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.model.Room;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomsTable {
	private static final Map<String, RoomsTable> tables = new HashMap<String, RoomsTable>();
	private final Map<String, Room> rooms = new LinkedHashMap<String, Room>();

	public static synchronized RoomsTable getInstance(String selfId) {
		RoomsTable table = tables.get(selfId);
		if (table == null) {
			table = new RoomsTable();
			tables.put(selfId, table);
		}
		return table;
	}

	/** the table of the user set up with ChatManager.setupDatabaseWithSelfId */
	public static RoomsTable getCurrentUserInstance() {
		String selfId = ChatManager.getInstance().getSelfId();
		return getInstance(selfId == null ? "" : selfId);
	}

	public synchronized Room select_room(String convid) {
		return rooms.get(convid);
	}

	public synchronized void insertRoom(String convid) {
		if (!rooms.containsKey(convid))
			rooms.put(convid, new Room(convid));
	}

	/** makes msg the last message of its room, adding the room if needed */
	public synchronized void updateRoom(AVIMTypedMessage msg) {
		insertRoom(msg.getConversationId());
		rooms.get(msg.getConversationId()).setLastMsg(msg);
	}

	public synchronized void deleteRoom(String convid) {
		rooms.remove(convid);
	}

	/** the rooms, most recently active first */
	public synchronized List<Room> selectRooms() {
		List<Room> list = new ArrayList<Room>(rooms.values());
		Collections.sort(list, new Comparator<Room>() {
			public int compare(Room a, Room b) {
				return Long.compare(b.getUpdatedAt(), a.getUpdatedAt());
			}
		});
		return list;
	}
}
