// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), which can't be had here, nor its IM
// server: clients, conversations and messages are kept in this process (see AVIMClient).
// A message of some kind; sending it stamps the sender, the conversation and the time.
package com.avos.avoscloud.im.v2;

public abstract class AVIMTypedMessage {
	private final int messageType;
	String from, conversationId;
	long timestamp;

	protected AVIMTypedMessage(int messageType) {
		this.messageType = messageType;
	}

	public int getMessageType() {
		return messageType;
	}

	/** the client id of the sender */
	public String getFrom() {
		return from;
	}

	public String getConversationId() {
		return conversationId;
	}

	/** when it was sent, in milliseconds since the epoch */
	public long getTimestamp() {
		return timestamp;
	}
}
