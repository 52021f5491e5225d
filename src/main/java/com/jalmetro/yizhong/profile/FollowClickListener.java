/*
 * Toggles following: hides the button while the request runs and passes setFollow a flag that is
 * true for relation 0 or 2, the values bindUser draws as icon_follow_no.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class FollowClickListener implements View.OnClickListener{
	final UserProfileView owner;

	FollowClickListener(UserProfileView owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		owner.followButton.setVisibility(View.INVISIBLE);
		if(owner.userHolder.currentUser!=null){
			owner.userHolder.setFollow(owner.userHolder.currentUser.userId,owner.userHolder.currentUser.relation==0||owner.userHolder.currentUser.relation==2, new FollowResultCallback(this));
		}
	}
}
