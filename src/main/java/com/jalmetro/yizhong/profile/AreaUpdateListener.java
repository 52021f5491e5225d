/*
 * Handles the server reply to an area change. On success it writes the picked province and city
 * into the shared current user and posts SetAreaTextTask. On failure it shows a fixed toast and
 * posts DismissAreaTask.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.jalmetro.yizhong.App;
import com.e.article.ListCallback;
import com.e.article.UserProfile;

class AreaUpdateListener implements ListCallback
{
	final AreaSelectListener owner;
	private final String province;
	private final String city;

	AreaUpdateListener(AreaSelectListener owner, String province, String city)
	{
		this.owner = owner;
		this.province = province;
		this.city = city;
	}

	@Override
	public void onError(int code, String msg)
	{
		ToastUtils.showToast(
				owner.owner.owner.activity,
				"\u4FEE\u6539\u7701\u5E02\u5931\u8D25",
				Toast.LENGTH_SHORT);
		// The owner chain is AreaSelectListener, then AreaPopupClick, then ProfileView; the
		// dismissal goes through flipper.handler and is not done inside the callback.
		owner.owner.owner.flipper.handler.post(new DismissAreaTask(this));
	}

	@Override
	public boolean onData(Object profile)
	{
		// The values stored are the ones the user picked, not any read from the reply.
		App.apiClient.currentUser.province = province;
		App.apiClient.currentUser.city = city;
		owner.owner.owner.flipper.handler.post(new SetAreaTextTask(this));
		return false;
	}
}
