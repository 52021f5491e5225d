/*
 * Applies a follow request's result on the handler: stores the new relation on the loaded user,
 * picks the icon with the same 0-or-2 rule as bindUser, and shows the button again.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.jalmetro.yizhong.R;

class UpdateFollowTask implements Runnable{
	
	final FollowResultCallback parent;
	private final Integer state;

	UpdateFollowTask(FollowResultCallback parent,Integer state) {
		this.parent=parent;
		this.state=state;
	}
	@Override
	public void run() {
		// state must be non-null; unboxing a null Integer throws.
		parent.owner.owner.userHolder.currentUser.relation=state.intValue();
		if(parent.owner.owner.userHolder.currentUser.relation==0||parent.owner.owner.userHolder.currentUser.relation==2){
			parent.owner.owner.followButton.setBackgroundResource(R.drawable.icon_follow_no);
		}
		else{
			parent.owner.owner.followButton.setBackgroundResource(R.drawable.icon_follow_yes);
		}
		parent.owner.owner.followButton.setVisibility(View.VISIBLE);
	}
	
}
