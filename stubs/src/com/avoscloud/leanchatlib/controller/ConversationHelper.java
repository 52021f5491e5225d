// Stand-in for the leanchatlib module (com.avoscloud.leanchatlib), which can't be had here: a small
// working replacement over the in-process IM stand-in (com.avos.avoscloud.im.v2).
// Titles a conversation by its other members' names (for a chat between two, the peer's name).
// A member's name is the username the app's UserInfoFactory (ChatManager.setUserInfoFactory)
// gives for the id; the id itself while there is no factory or no name.
package com.avoscloud.leanchatlib.controller;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avoscloud.leanchatlib.model.UserInfo;

public class ConversationHelper {
	public static String titleOfConv(AVIMConversation conversation) {
		String selfId = ChatManager.getInstance().getSelfId();
		StringBuilder title = new StringBuilder();
		for (Object member : conversation.getMembers()) {
			if (!member.equals(selfId)) {
				if (title.length() > 0)
					title.append(",");
				title.append(nameOfMember((String) member));
			}
		}
		return title.toString();
	}

	public static String nameOfMember(String userId) {
		UserInfoFactory factory = ChatManager.getInstance().getUserInfoFactory();
		UserInfo info = factory == null ? null : factory.getUserInfoById(userId);
		return info == null || info.getUsername() == null ? userId : info.getUsername();
	}
}
