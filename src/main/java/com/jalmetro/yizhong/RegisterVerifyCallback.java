package com.jalmetro.yizhong;

import com.e.article.ListCallback;
import com.e.article.UserProfile;

/** 自动登录回调 */
class RegisterVerifyCallback implements ListCallback<UserProfile> {
	final AutoLoginTask owner;
	private final String[] codes;

	RegisterVerifyCallback(AutoLoginTask owner, String[] codes) {
		this.owner = owner;
		this.codes = codes;
	}

	@Override
	public void onError(int status, String message) {
		owner.flash.view.post(new LoginLaunchRunnable(this));
	}

	@Override
	public boolean onSuccess(UserProfile user) {
		App.apiClient.currentUser = user;

		App.saveLogin(owner.flash.context, codes[1], codes[2],
				App.apiClient.session, App.apiClient.currentUser.userId);

		owner.flash.view.post(new OpenMainActivityRunnable(this));
		return false;
	}
}
