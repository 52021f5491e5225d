/*
 * Handles the school update reply. Success stores the company in the shared current user and posts
 * SchoolSavedTask. Failure always shows one fixed toast, ignoring status and msg, and posts
 * DismissSchoolTask.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.pelsarix.FlipPage;
import com.app.util.ToastUtils;
import com.jalmetro.yizhong.App;
import com.e.article.ListCallback;
import com.e.article.UserProfile;

class SchoolUpdateListener implements ListCallback
{
	final SchoolEditDialog owner;
	private final String school;
	private final FlipPage callback;

	SchoolUpdateListener(SchoolEditDialog owner, String school, FlipPage callback)
	{
		this.owner = owner;
		this.school = school;
		this.callback = callback;
	}

	@Override
	public void onError(int status, String msg)
	{
		ToastUtils.showToast(owner.owner.owner.activity,
				"\u4FEE\u6539\u5B66\u6821\u5931\u8D25",
				Toast.LENGTH_SHORT);
		owner.owner.owner.flipper.handler.post(new DismissSchoolTask(this));
	}

	@Override
	public boolean onData(Object data)
	{
		UserProfile profile = (UserProfile)data;
		// The returned profile's company wins; a null reply falls back to the typed school text.
		if (profile != null)
			App.apiClient.currentUser.company = profile.company;
		else
			App.apiClient.currentUser.company = school;
		owner.owner.owner.flipper.handler.post(new SchoolSavedTask(this,callback));
		return false;
	}
}
