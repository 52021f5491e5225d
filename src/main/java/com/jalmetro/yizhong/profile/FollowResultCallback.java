/*
 * Receives the follow request's outcome and posts each view change to the flipper's handler: on
 * error the button reappears, on data UpdateFollowTask applies the returned relation.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.e.article.ListCallback;

class FollowResultCallback implements ListCallback{
	final FollowClickListener owner;

	FollowResultCallback(FollowClickListener owner) {
		this.owner=owner;
	}

	@Override
	public void onError(int code, String message) {
		ViewUtils.log("add follow error:"+code+" "+message);
		owner.owner.flipper.handler.post(new ShowFollowButtonTask(this));
	}
	
	public boolean onFollowed(Integer state){
		owner.owner.flipper.handler.post(new UpdateFollowTask(this, state));
		return false;
	}

	@Override
	public boolean onData(Object obj) {
		// The data must be an Integer relation; any other type throws ClassCastException.
		return onFollowed((Integer)obj);
	}
}
