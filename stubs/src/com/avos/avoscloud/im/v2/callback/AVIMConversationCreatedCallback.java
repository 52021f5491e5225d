// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), which can't be had here, nor its IM
// server: clients, conversations and messages are kept in this process (see AVIMClient).
// Answers AVIMClient.createConversation (and leanchatlib's fetchConversationWithUserId), on the
// main thread.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;

public abstract class AVIMConversationCreatedCallback {
	public abstract void done(AVIMConversation conversation, AVException e);
}
