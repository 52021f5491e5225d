/*
 * Handles the nickname update reply. Success stores the nickname in the shared current user and
 * posts NicknameSavedTask. Failure shows a toast and posts DismissNicknameTask, so the edit page
 * stays open for another try.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.pelsarix.FlipPage;
import com.app.util.ToastUtils;
import com.jalmetro.yizhong.App;
import com.e.article.ListCallback;
import com.e.article.UserProfile;

class NicknameUpdateListener implements ListCallback
{
	final NicknameEditDialog owner;
	private final String name;
	private final FlipPage callback;

	NicknameUpdateListener(NicknameEditDialog owner, String name, FlipPage callback)
	{
		this.owner = owner;
		this.name = name;
		this.callback = callback;
	}

	@Override
	public void onError(int code, String msg)
	{
		// Code -1 shows a fixed message, and any other code shows the server's msg as given.
		ToastUtils.showToast(owner.owner.owner.activity,
				code != -1 ? msg
						: "\u4fee\u6539\u6635\u79f0\u5931\u8d25",
				Toast.LENGTH_SHORT);
		owner.owner.owner.flipper.handler.post(new DismissNicknameTask(this));
	}

	@Override
	public boolean onData(Object data)
	{
		UserProfile profile = (UserProfile) data;
		// Prefers the nickname in the returned profile; a null reply stores the typed name
		// instead.
		if (profile != null)
			App.apiClient.currentUser.nickname = profile.nickname;
		else
			App.apiClient.currentUser.nickname = name;
		owner.owner.owner.flipper.handler.post(new NicknameSavedTask(this, callback));
		return false;
	}
}
