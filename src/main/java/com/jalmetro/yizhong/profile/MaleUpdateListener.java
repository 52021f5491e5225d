/*
 * Routes the reply for the male choice through flipper.handler: SetMaleTask on success,
 * DismissMaleTask on error, with no toast shown.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ListCallback;
import com.e.article.UserProfile;

class MaleUpdateListener implements ListCallback
{
	final MaleSelectClick owner;

	MaleUpdateListener(MaleSelectClick owner)
	{
		this.owner = owner;
	}

	@Override
	public void onError(int code, String msg)
	{
		owner.owner.flipper.handler.post(new DismissMaleTask(this));
	}

	@Override
	public boolean onData(Object profile)
	{
		owner.owner.flipper.handler.post(new SetMaleTask(this));
		return false;
	}
}
