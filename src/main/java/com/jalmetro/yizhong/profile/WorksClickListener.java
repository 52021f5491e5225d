/*
 * Opens WeiboCommentView for the loaded user when the works row is tapped; before a user loads,
 * taps do nothing.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class WorksClickListener implements View.OnClickListener{
	final UserProfileView owner;

	WorksClickListener(UserProfileView owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.userHolder.currentUser!=null){
			WeiboCommentView.show(owner.activity,owner.flipper,owner.userHolder.currentUser);
		}
	}
}
