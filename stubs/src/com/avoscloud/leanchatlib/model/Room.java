// Stand-in for the leanchatlib module (com.avoscloud.leanchatlib), which can't be had here: a small
// working replacement over the in-process IM stand-in (com.avos.avoscloud.im.v2).
// One recent chat of a user: the conversation id and its last message (null until one comes).
package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class Room {
	private final String convid;
	private volatile AVIMTypedMessage lastMsg;
	/** time of the last message, or of the insert while there is none */
	private volatile long updatedAt;

	public Room(String convid) {
		this.convid = convid;
		this.updatedAt = System.currentTimeMillis();
	}

	public String getConvid() {
		return convid;
	}

	public AVIMTypedMessage getLastMsg() {
		return lastMsg;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	public void setLastMsg(AVIMTypedMessage msg) {
		lastMsg = msg;
		updatedAt = msg.getTimestamp();
	}
}
