// Stand-in for the leanchatlib module (com.avoscloud.leanchatlib), which can't be had here: a small
// working replacement over the in-process IM stand-in (com.avos.avoscloud.im.v2).
// Titles a conversation by its other members' ids (for a chat between two, the peer's id).
package com.avoscloud.leanchatlib.controller;

import com.avos.avoscloud.im.v2.AVIMConversation;

public class ConversationHelper {
	public static String titleOfConv(AVIMConversation conversation) {
		String selfId = ChatManager.getInstance().getSelfId();
		StringBuilder title = new StringBuilder();
		for (Object member : conversation.getMembers()) {
			if (!member.equals(selfId)) {
				if (title.length() > 0)
					title.append(",");
				title.append(member);
			}
		}
		return title.toString();
	}
}
