/*
 * Completes an automatic login for AutoLoginTask. On error it posts LoginLaunchRunnable to
 * flash.container. On success it stores the profile as the current user, saves codes[1] and
 * codes[2] with the token and user id, caches the chat user, opens the chat session and posts
 * OpenMainActivityRunnable.
 */
package com.jalmetro.yizhong;

import com.e.article.ChatUser;
import com.e.article.ListCallback;
import com.e.article.UserProfile;

/** 自动登录回调 */
class RegisterVerifyCallback implements ListCallback {
	final AutoLoginTask owner;
	/**
	 * Needs at least three entries; only indexes 1 and 2 are read, in the positions where
	 * LoginCallback passes phone and password to saveLogin.
	 */
	private final String[] codes;

	RegisterVerifyCallback(AutoLoginTask owner, String[] codes) {
		this.owner = owner;
		this.codes = codes;
	}

	@Override
	public void onError(int status, String message) {
		owner.flash.container.post(new LoginLaunchRunnable(this));
	}

	@Override
	public boolean onData(Object user) {
		App.apiClient.currentUser = (UserProfile) user;

		App.saveLogin(owner.flash.context, codes[1], codes[2],
				App.apiClient.token, App.apiClient.currentUser.userId);
		App.netStore.cacheUser(App.apiClient.currentUser.username, new ChatUser(App.apiClient.currentUser.username,
				App.apiClient.currentUser.nickname, App.apiClient.currentUser.avatarUrl));
		App.netStore.openSession(owner.flash.context, App.apiClient.currentUser.username);

		owner.flash.container.post(new OpenMainActivityRunnable(this));
		return false;
	}
}
