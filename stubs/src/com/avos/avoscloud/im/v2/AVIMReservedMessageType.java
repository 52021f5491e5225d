// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), which can't be had here, nor its IM
// server: clients, conversations and messages are kept in this process (see AVIMClient).
// The kinds of typed message; only text messages are made by this stand-in.
package com.avos.avoscloud.im.v2;

public enum AVIMReservedMessageType {
	/**
	 * The SDK numbers these kinds negatively (text -1); this stub counts up from 1.
	 */
	UnsupportedMessageType(0), TextMessageType(1), ImageMessageType(2), AudioMessageType(3), VideoMessageType(4);

	private final int type;

	AVIMReservedMessageType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/** the kind with that number, or UnsupportedMessageType */
	public static AVIMReservedMessageType getAVIMReservedMessageType(int type) {
		for (AVIMReservedMessageType t : values()) {
			if (t.type == type)
				return t;
		}
		return UnsupportedMessageType;
	}
}
