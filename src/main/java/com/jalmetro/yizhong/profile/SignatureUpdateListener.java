package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.pelsarix.FlipPage;
import com.app.util.ToastUtils;
import com.jalmetro.yizhong.App;
import com.e.article.ListCallback;
import com.e.article.UserProfile;

/**
 * Handles the signature update reply. Success stores aboutMe in the shared current user and posts
 * SignatureSavedTask. Failure shows one fixed toast regardless of code and posts
 * DismissSignatureTask, so the page stays open.
 */
class SignatureUpdateListener implements ListCallback
{
	final SignatureEditDialog owner;
	private final String name;
	private final FlipPage callback;

	SignatureUpdateListener(SignatureEditDialog owner, String name, FlipPage callback)
	{
		this.owner = owner;
		this.name = name;
		this.callback = callback;	
	}

	@Override
	public void onError(int code, String msg)
	{
		ToastUtils.showToast(owner.owner.owner.activity, "\u4FEE\u6539\u4E2A\u6027\u7B7E\u540D\u5931\u8D25", Toast.LENGTH_SHORT);
		owner.owner.owner.flipper.handler.post(new DismissSignatureTask(this));
	}

	@Override
	public boolean onData(Object data)
	{
		UserProfile profile = (UserProfile)data;
		// The returned profile's aboutMe wins; a null reply falls back to the typed text held in
		// name.
		if (profile != null)
			App.apiClient.currentUser.aboutMe = profile.aboutMe;
		else
			App.apiClient.currentUser.aboutMe = name;
		owner.owner.owner.flipper.handler.post(new SignatureSavedTask(this,callback));
		return false;
	}
}
