/*
 * Handles the login request's outcome. On error it toasts and posts LoginRestoreRunnable to unlock
 * the form. On success it makes the returned profile the current user, saves phone, password,
 * token and user id, caches the chat user, opens the chat session and posts LoginFinishRunnable to
 * close the activity.
 */
package com.jalmetro.yizhong;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.app.util.ViewUtils;
import com.e.article.ChatUser;
import com.e.article.ListCallback;
import com.e.article.UserProfile;

class LoginCallback implements ListCallback {
	final LoginSubmitListener owner;
	private final String phone;
	private final String password;

	LoginCallback(LoginSubmitListener owner, String phone, String password) {
		this.owner = owner;
		// The password here is already the DisplayUtils.md5 value made by LoginSubmitListener, not
		// the typed text.
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onError(int status, String message) {
		// A positive status shows the message as given; zero or a negative status shows a generic
		// retry text.
		if (status > 0) {
			ToastUtils.showToast(owner.owner.context, message, Toast.LENGTH_SHORT);
		} else {
			ToastUtils.showToast(owner.owner.context, "登录失败,请重试", Toast.LENGTH_SHORT);
		}
		owner.owner.switcher.handler.post(new LoginRestoreRunnable(this));
	}

	@Override
	public boolean onData(Object user) {
		App.apiClient.currentUser = (UserProfile) user;
		App.saveLogin(owner.owner.context, phone, password, App.apiClient.token,
				App.apiClient.currentUser.userId);
		ViewUtils.log("uid:" + App.apiClient.currentUser.userId);

		/* 保存登录用户的聊天信息 */
		App.netStore.cacheUser(App.apiClient.currentUser.username,
				new ChatUser(App.apiClient.currentUser.username,
						App.apiClient.currentUser.nickname,
						App.apiClient.currentUser.avatarUrl));
		/* 绑定当前登录用户 */
		App.netStore.openSession(owner.owner.context, App.apiClient.currentUser.username);

		/* 回到登陆前界面 */
		owner.owner.switcher.handler.post(new LoginFinishRunnable(this));

		return false;
	}
}
