/*
 * Holds one peer's display name and avatar URL.
 */
package com.e.article;

/**
 * A chat peer as the chat list shows it, kept in ChatSessionManager under its username.
 */
public class ChatUser {
	public String name;
	public String avatarUrl;

	public ChatUser(String username, String nickname, String avatarUrl) {
		// name takes the nickname argument.
		this.name = nickname;
		this.avatarUrl = avatarUrl;
	}
}
