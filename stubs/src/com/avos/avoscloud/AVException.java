// Stand-in for the LeanCloud SDK (com.avos.avoscloud), which can't be had here: the error that
// the in-process IM stand-in hands to callbacks, with a code and a message.
package com.avos.avoscloud;

public class AVException extends Exception {
	/** the client was not opened (or was closed) when it was used */
	public static final int CLIENT_NOT_OPEN = 1;
	/** the client is not a member of the conversation it acted on */
	public static final int NOT_A_MEMBER = 2;

	private final int code;

	public AVException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
