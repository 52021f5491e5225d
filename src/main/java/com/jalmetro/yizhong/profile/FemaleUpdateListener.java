/*
 * Routes the reply for the female choice through flipper.handler: SetFemaleTask on success,
 * DismissFemaleTask on error, with no toast shown.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.ListCallback;
import com.e.article.UserProfile;

class FemaleUpdateListener implements ListCallback
{
	final FemaleSelectClick owner;

	FemaleUpdateListener(FemaleSelectClick owner)
	{
		this.owner = owner;
	}

	@Override
	public void onError(int code, String msg)
	{
		owner.owner.flipper.handler.post(new DismissFemaleTask(this));
	}

	@Override
	public boolean onData(Object profile)
	{
		// The shared male flag changes only inside SetFemaleTask, never here.
		owner.owner.flipper.handler.post(new SetFemaleTask(this));
		return false;
	}
}
