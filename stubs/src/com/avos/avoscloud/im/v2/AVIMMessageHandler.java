// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), which can't be had here, nor its IM
// server: clients, conversations and messages are kept in this process (see AVIMClient).
// Told of every message sent, once for each member of its conversation (leanchatlib's ChatManager
// registers one to keep each member's rooms and messages).
package com.avos.avoscloud.im.v2;

/**
 * The SDK's handler gets an AVIMMessage; this one gets typed messages.
 */
public abstract class AVIMMessageHandler {
	/**
	 * Called on the sending thread, before the sender's callback; conversation is the member's
	 * own view of it and client the member's client (opened or not).
	 */
	public abstract void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client);
}
